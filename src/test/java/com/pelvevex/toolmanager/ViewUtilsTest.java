/*
 * Robolectric tests for how a native ad reaches the screen. ViewUtils.showNativeAdmob fills a
 * card's headline, advertiser-price line, star bar and rating text, hides the parts whose data is
 * missing, and hides the whole card for a null ad. NativeAdView routes an ad that arrives late to
 * the card asked for last. ad(...) builds an ad with fixed headline and body and a chosen
 * advertiser, price and rating; card() inflates the native_ad layout into a hidden FrameLayout. A
 * shadow of AdLoader.Builder keeps the native-ad listener so a test can hand over an ad itself.
 */
package com.pelvevex.toolmanager;

import static com.pelvevex.toolmanager.TestSupport.app;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.pelvevex.toolmanager.util.ViewUtils;
import com.pelvevex.toolmanager.view.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Shadows are set per test here, so only the late-ad test replaces AdLoader.Builder.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {

    /** An ad as the SDK would hand it over. */
    private static UnifiedNativeAd ad(final String advertiser, final String price, final Double rating) {
        // Icon and media content are null, so the icon view is expected GONE; the lower-case
        // headline lets the test check that it is shown upper-cased.
        return new UnifiedNativeAd() {
            public String getHeadline() { return "great app"; }
            public String getBody() { return "body"; }
            public String getCallToAction() { return "Install"; }
            public NativeAd.Image getIcon() { return null; }
            public String getAdvertiser() { return advertiser; }
            public String getPrice() { return price; }
            public Double getStarRating() { return rating; }
            public MediaContent getMediaContent() { return null; }
            public void destroy() { }
        };
    }

    /**
     * Throws if the id is missing from the card or is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static FrameLayout card() {
        // Inflating through an AppTheme context lets theme attributes used by the layout resolve.
        FrameLayout card = new FrameLayout(new ContextThemeWrapper(app(), R.style.AppTheme));
        LayoutInflater.from(card.getContext()).inflate(R.layout.native_ad, card);
        // Starting hidden lets tests tell a card that was filled and shown from one left alone.
        card.setVisibility(View.GONE);
        return card;
    }

    /** The SDK's loader, keeping the native-ad listener for the test to call. */
    @Implements(AdLoader.Builder.class)
    public static class ShadowAdLoaderBuilder {
        /**
         * Static, so each forUnifiedNativeAd call overwrites it and the test reads the listener
         * from the latest builder.
         */
        static UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;
        /**
         * The builder instance being shadowed, returned so chained builder calls keep working.
         */
        @RealObject
        AdLoader.Builder builder;

        /**
         * Keeps the listener instead of passing it on, and returns the real builder so calls
         * chained after it still run.
         */
        @Implementation
        protected AdLoader.Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            ShadowAdLoaderBuilder.listener = listener;
            return builder;
        }
    }

    /**
     * instrumentedPackages makes Robolectric instrument the ads package, without which the builder
     * shadow would not apply.
     */
    @Test
    @Config(shadows = ShadowAdLoaderBuilder.class, instrumentedPackages = "com.google.android.gms.ads")
    public void nativeAdThatLandsAfterAScreenChangeGoesIntoTheLatestCard() {
        FrameLayout first = card();
        FrameLayout latest = card();
        // Two getView calls stand for two screens asking for an ad; neither request is answered
        // until both have asked.
        NativeAdView.getView(first);
        NativeAdView.getView(latest);
        // The captured listener is the one from the second getView, since each builder call
        // overwrites the static field.
        ShadowAdLoaderBuilder.listener.onUnifiedNativeAdLoaded(ad("Acme", "Free", 4.5));
        assertEquals(View.VISIBLE, latest.getVisibility());
        assertEquals(View.GONE, first.getVisibility());
    }

    @Test
    public void nativeAdFillsItsViewsOrHidesTheCard() {
        FrameLayout card = card();

        // Advertiser and price are expected joined as "Acme - Free", and the headline upper-cased.
        ViewUtils.showNativeAdmob(ad("Acme", "Free", 4.5), card);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("GREAT APP", text(card, R.id.appinstall_headline));
        assertEquals("Acme - Free", text(card, R.id.appinstall_price));
        assertEquals(View.VISIBLE, card.findViewById(R.id.appinstall_stars).getVisibility());
        // For a 4.5 rating the bar is expected to read about 0.82, within 0.01.
        assertEquals(0.82f, ((RatingBar) card.findViewById(R.id.appinstall_stars)).getRating(), 0.01f);
        assertEquals("4.5", text(card, R.id.stars_value));
        assertEquals(View.GONE, card.findViewById(R.id.appinstall_app_icon).getVisibility());

        // Reusing one card checks that each call rewrites what the last set: with no advertiser
        // the price stands alone, and a 3.7 rating hides the stars and empties the value text.
        ViewUtils.showNativeAdmob(ad(null, "Free", 3.7), card);
        assertEquals("Free", text(card, R.id.appinstall_price));
        assertEquals(View.GONE, card.findViewById(R.id.appinstall_stars).getVisibility());
        assertEquals("", text(card, R.id.stars_value));

        // An empty price leaves only the advertiser, and a null rating must not throw.
        ViewUtils.showNativeAdmob(ad("Acme", "", null), card);
        assertEquals("Acme", text(card, R.id.appinstall_price));

        // A null ad hides the whole card, undoing the VISIBLE state left by the earlier calls.
        ViewUtils.showNativeAdmob(null, card);
        assertEquals(View.GONE, card.getVisibility());
    }
}
