/*
 * Keeps one native ad in static state and draws it into whichever view was passed last. getView
 * first shows the cached ad, which hides the view when there is none yet, then may start a new
 * request. When the new ad arrives, the old ad is destroyed and the new one is drawn into the view
 * from the latest getView. The last-request time throttles requests and is reset on failure so the
 * next getView retries at once.
 */
package com.pelvevex.toolmanager.view;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.pelvevex.toolmanager.R;
import com.pelvevex.toolmanager.util.ViewUtils;

import java.lang.ref.WeakReference;

//Current strategy
//Request a new native ad at most every 30 secs
public class NativeAdView {
    private static UnifiedNativeAd mUnifiedNativeAd;
    private static long mLastRequestTime;
    private static final long refreshTime = 30000;
    /**
     * A weak reference, so remembering the latest view does not keep it from being garbage
     * collected after its screen is gone.
     */
    private static WeakReference<View> mAdView;

    public static void getView(View adView) {
        mAdView = new WeakReference<>(adView);
        ViewUtils.showNativeAdmob(mUnifiedNativeAd, adView);
        loadAdmobAds(adView);
    }

    private static void loadAdmobAds(View adView) {
        // With the 30000 ms window, a getView 10 seconds after a request reuses the cached ad,
        // while one 31 seconds after it starts a new request.
        if (mLastRequestTime + refreshTime < System.currentTimeMillis()) {
            AdLoader.Builder builder = new AdLoader.Builder(adView.getContext(), adView.getContext().getString(R.string.native_ad));
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // Replace the previous ad with the newly loaded one and show it.
                    releaseAdmob();
                    // The new ad goes into the view passed by the latest getView, if it still exists.
                    mUnifiedNativeAd = unifiedNativeAd;
                    View latestView = mAdView.get();
                    if (latestView != null)
                        ViewUtils.showNativeAdmob(mUnifiedNativeAd, latestView);
                }
            });
            AdListener adListener = new AdListener() {
                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // Resetting to zero makes the throttle check pass on the very next getView.
                    mLastRequestTime = 0;
                    super.onAdFailedToLoad(i);
                }
            };

            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            NativeAdOptions adOptions;
            adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).
                    setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                    .build();

            builder.withAdListener(adListener).withNativeAdOptions(adOptions);

            builder.build().loadAd(new AdRequest.Builder().build());
            // The time is stamped when the request starts rather than when it completes, so an ad
            // still loading also holds off new requests.
            mLastRequestTime = System.currentTimeMillis();
        }
    }

    private static void releaseAdmob() {
        if (mUnifiedNativeAd != null) {
            mUnifiedNativeAd.destroy();
        }
        // The field is cleared even when it was already null, so it never refers to a destroyed
        // ad.
        mUnifiedNativeAd = null;
    }

}
