// Stand-in for Google Mobile Ads' unified native ad; no ad network here.
// Every asset is missing: all getters return null and there is no icon.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public String getAdvertiser() { return null; }
    public String getBody() { return null; }
    public String getCallToAction() { return null; }
    public String getHeadline() { return null; }
    public String getPrice() { return null; }
    public Double getStarRating() { return null; }
    public String getStore() { return null; }
    public NativeAd.Image getIcon() { return null; }

    public void destroy() {}

    /** Receives each loaded ad. */
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
