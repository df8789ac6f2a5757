/*
 * RecyclerView holder for a row that shows a unified native ad from Google Mobile Ads. The
 * constructor finds the UnifiedNativeAdView in the row and registers each asset's child view with
 * it, so the ad view knows which child shows the headline, body, icon and so on. Code that fills
 * the row reaches those views through getAdView.
 */
package com.elrivel.mixing.cakes.custom;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cakes.mixing.cakes.R;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class NativeAdViewHolder extends RecyclerView.ViewHolder {
    private UnifiedNativeAdView adView;

    public NativeAdViewHolder(View view) {
        super(view);

        // The row layout must contain an ad_view of type UnifiedNativeAdView, or this cast fails.
        adView = (UnifiedNativeAdView) view.findViewById(R.id.ad_view);

        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        // Register the view used for each individual asset.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
    }

    /**
     * Returns the ad view whose asset views were registered in the constructor.
     */
    public UnifiedNativeAdView getAdView() {
        return adView;
    }
}
