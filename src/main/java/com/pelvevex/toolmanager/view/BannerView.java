/*
 * Creates an adaptive banner inside a given FrameLayout and lets the caller destroy it later. The
 * constructor clears the container, adds a new AdView, sets its unit id and size and starts
 * loading at once, so the activity's display must be readable when it runs. releaseBanner destroys
 * that AdView and empties the container.
 */
package com.pelvevex.toolmanager.view;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.pelvevex.toolmanager.R;

public class BannerView {
    private FrameLayout fmBanner;
    private AdView shBanner;

    public BannerView(Activity activity, FrameLayout fl) {
        this.fmBanner = fl;
        // Clearing old children first keeps a second BannerView on the same container from
        // stacking banners.
        fmBanner.removeAllViews();
        shBanner = new AdView(fl.getContext());
        shBanner.setAdUnitId(fmBanner.getContext().getString(R.string.banner_ad));
        fmBanner.addView(shBanner);
        AdRequest.Builder builder = new AdRequest.Builder();
        // The size is set before loadAd is called on the next line.
        shBanner.setAdSize(getAdSize(activity));
        shBanner.loadAd(builder.build());
    }

    public void releaseBanner() {
        if (shBanner != null) {
            shBanner.destroy();
            fmBanner.removeAllViews();
        }
    }

    private AdSize getAdSize(Activity activity) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixels are converted to density-independent units: 1080 pixels at density 2.75 gives
        // 392.7, truncated to 392.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                activity, adWidth);
    }
}
