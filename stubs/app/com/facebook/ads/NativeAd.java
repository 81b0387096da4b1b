// Stand-in for Facebook Audience Network's native ad; every text asset is null.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {}

    /**
     * Null here; the SDK returns the loaded ad's text.
     */
    public String getAdvertiserName() { return null; }
    public String getAdBodyText() { return null; }
    public String getAdCallToAction() { return null; }
    public String getSponsoredTranslation() { return null; }

    public void registerViewForInteraction(View view, MediaView media, MediaView icon,
            List<View> clickableViews) {}

    public void unregisterView() {}
}
