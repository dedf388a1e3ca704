/*
 * Binds a loaded native ad into a layout that holds a UnifiedNativeAdView with fixed child ids, or
 * hides that layout when there is no ad. Each asset is copied into its child view, and that view
 * is then registered with the ad view. The ad itself is attached last, after the media view, so
 * every registration is already in place when it is bound. Missing text assets become empty
 * strings, and a missing icon or low star rating hides its view instead.
 */
package com.pelvevex.toolmanager.util;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.pelvevex.toolmanager.R;

public class ViewUtils {
    @SuppressLint("SetTextI18n")
    public static void showNativeAdmob(UnifiedNativeAd unifiedNativeAd, View adView) {
        // A null ad hides the whole container; otherwise the container is made visible before the
        // inner ad view is even looked up.
        if (unifiedNativeAd != null) {
            adView.setVisibility(View.VISIBLE);
            UnifiedNativeAdView unifiedNativeAdView = adView.findViewById(R.id.mainAds);
            // When the layout has no mainAds view nothing is bound, but the container still stays
            // visible.
            if (unifiedNativeAdView != null) {
                RatingBar ratingbar = unifiedNativeAdView.findViewById(R.id.appinstall_stars);
                TextView priceView = unifiedNativeAdView
                        .findViewById(R.id.appinstall_price);
                ImageView icon = unifiedNativeAdView
                        .findViewById(R.id.appinstall_app_icon);
                TextView starsValueView = unifiedNativeAdView
                        .findViewById(R.id.stars_value);
                TextView headline = unifiedNativeAdView
                        .findViewById(R.id.appinstall_headline);
                TextView body = unifiedNativeAdView
                        .findViewById(R.id.appinstall_body);
                Button callToAction = unifiedNativeAdView
                        .findViewById(R.id.appinstall_call_to_action);
                MediaView mediaView = unifiedNativeAdView
                        .findViewById(R.id.appinstall_media);
                if (unifiedNativeAd.getHeadline() != null)
                    headline.setText(unifiedNativeAd.getHeadline().toUpperCase());
                else
                    headline.setText("");
                unifiedNativeAdView.setHeadlineView(headline);
                // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to check
                // before trying to display them.
                if (unifiedNativeAd.getBody() != null)
                    body.setText(unifiedNativeAd.getBody());
                else
                    body.setText("");
                unifiedNativeAdView.setBodyView(body);

                if (unifiedNativeAd.getCallToAction() != null)
                    callToAction.setText(unifiedNativeAd.getCallToAction());
                else
                    callToAction.setText("");
                unifiedNativeAdView.setCallToActionView(callToAction);

                if (unifiedNativeAd.getIcon() != null) {
                    icon.setVisibility(View.VISIBLE);
                    if (unifiedNativeAd.getIcon().getDrawable() != null)
                        icon.setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                } else
                    icon.setVisibility(View.GONE);
                unifiedNativeAdView.setIconView(icon);

                // Advertiser and price are joined into one line: advertiser "A" and price "1.99"
                // give "A - 1.99", either one alone gives just that value, and neither gives an
                // empty string.
                String price = "";
                if (unifiedNativeAd.getAdvertiser() != null && !unifiedNativeAd.getAdvertiser().equals(""))
                    price = unifiedNativeAd.getAdvertiser();
                if (unifiedNativeAd.getPrice() != null && !unifiedNativeAd.getPrice().equals("")) {
                    if (!price.equals(""))
                        price += " - ";
                    price += unifiedNativeAd.getPrice();
                }
                priceView.setText(price);
                unifiedNativeAdView.setPriceView(priceView);

                // The rating bar shows only ratings above 3.7, and it receives the rating divided
                // by 5 minus 0.08, so a 4.5 rating sets the bar to 0.82 while the text view shows
                // the raw "4.5".
                if (unifiedNativeAd.getStarRating() != null && unifiedNativeAd.getStarRating() > 3.7f) {
                    ratingbar.setVisibility(View.VISIBLE);
                    ratingbar.setRating((float) (unifiedNativeAd.getStarRating() / 5) - 0.08f);
                    // The stars_value view is null-checked because the layout may lack it, unlike
                    // the other children, which are used without a check.
                    if (starsValueView != null)
                        starsValueView.setText(unifiedNativeAd.getStarRating() + "");
                } else {
                    ratingbar.setVisibility(View.GONE);
                    if (starsValueView != null)
                        starsValueView.setText("");
                }
                unifiedNativeAdView.setStarRatingView(ratingbar);
                // Media binding and attaching the ad share one try block, so if setting the media
                // content throws, the ad is never attached to the view and the error is only
                // printed.
                try {
                    mediaView.setMediaContent(unifiedNativeAd.getMediaContent());
                    unifiedNativeAdView.setMediaView(mediaView);
                    unifiedNativeAdView.setNativeAd(unifiedNativeAd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else
            adView.setVisibility(View.GONE);
    }

}
