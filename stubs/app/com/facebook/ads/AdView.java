// Stand-in for Facebook Audience Network's banner view.
// An empty view: loading fetches nothing and nothing is drawn.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void loadAd() {}

    public void destroy() {}
}
