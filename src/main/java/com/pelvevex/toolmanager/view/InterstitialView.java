/*
 * Keeps a single interstitial ad in static state and shows it at most once a minute.
 * LoadInterstitial must run before ShowInterstitial has anything to show; it creates the ad once
 * and requests a load only when none is loaded or loading. Closing an ad starts the next load, so
 * a fresh one can be ready for the next show.
 */
package com.pelvevex.toolmanager.view;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.pelvevex.toolmanager.R;

public class InterstitialView {
    private static final long SHOW_TIME = 60000;
    private static long mLastShowTime;
    private static InterstitialAd admob;

    public static void LoadInterstitial(Context context) {
        if (admob == null) {
            // The ad and its close listener keep the context from this first call, and every
            // reload after a close reuses it.
            admob = new InterstitialAd(context);
            admob.setAdUnitId(context.getString(R.string.full_ad));
            admob.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdClosed() {
                    LoadInterstitial(context);
                    super.onAdClosed();
                }
            });
        }
        // Skipping the request while an ad is loaded or still loading stops repeated calls from
        // stacking requests.
        if (!admob.isLoaded() && !admob.isLoading()) {
            AdRequest.Builder builder = new AdRequest.Builder();
            admob.loadAd(builder.build());
        }
    }

    public static void ShowInterstitial() {
        // mLastShowTime starts at 0, so the first loaded ad shows at once. After a show at time t,
        // the next one waits until after t + 60000.
        if (admob != null && admob.isLoaded() && mLastShowTime + SHOW_TIME < System.currentTimeMillis()) {//1minute
            mLastShowTime = System.currentTimeMillis();
            admob.show();
        }
    }

}
