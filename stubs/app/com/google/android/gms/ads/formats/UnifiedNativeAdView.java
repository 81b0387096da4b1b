// Stand-in for Google Mobile Ads' native ad container view.
// A plain FrameLayout: asset views are not tracked and the ad is not bound.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {
    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaView(MediaView v) {}
    public void setHeadlineView(View v) {}
    public void setBodyView(View v) {}
    public void setCallToActionView(View v) {}
    public void setIconView(View v) {}
    public void setPriceView(View v) {}
    public void setStarRatingView(View v) {}
    public void setStoreView(View v) {}
    public void setAdvertiserView(View v) {}
    public void setNativeAd(UnifiedNativeAd ad) {}
}
