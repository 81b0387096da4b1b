// Stand-in for Google Mobile Ads' ad listener.
// onAdClosed() is never called: the stand-in never opens an ad, so none is closed.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {}
}
