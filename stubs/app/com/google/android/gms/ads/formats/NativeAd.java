// Stand-in for Google Mobile Ads' native ad base; only its image type is used.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    /** A native ad image; getDrawable() is its drawable. */
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
