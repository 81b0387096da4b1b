// Stand-in for StartApp's medium-rectangle ad; an empty view.
package com.startapp.sdk.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

public class Mrec extends FrameLayout {
    public Mrec(Activity activity) {
        super(activity);
    }
}
