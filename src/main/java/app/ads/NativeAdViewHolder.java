package app.ads;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.valbefen.videocall.R;

/**
 * Row holder for an AdMob native ad. The layout must contain ad_view, and every asset id below
 * must sit inside it.
 */
public class NativeAdViewHolder extends RecyclerView.ViewHolder {
    public UnifiedNativeAdView adView;
    /**
     * If the layout lacks ad_view, adView is null and the first adView call below throws.
     */
    public NativeAdViewHolder(View view) {
        super(view);

        // The UnifiedNativeAdView is the top level of the AdMob native ad view
        // hierarchy.
        adView = (UnifiedNativeAdView) view.findViewById(R.id.ad_view);

        // The MediaView will display a video asset if one is present in the ad,
        // and the
        // first image asset otherwise.
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        // Register the view used for each individual asset.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        // Each asset view is looked up on adView rather than on the whole row.
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
    }
}
