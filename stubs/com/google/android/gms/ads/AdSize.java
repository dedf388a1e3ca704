// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members this app
// calls. It shows no ads; every load ends in onAdFailedToLoad (no fill).
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int mWidth;

    private AdSize(int width) {
        mWidth = width;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width);
    }
}
