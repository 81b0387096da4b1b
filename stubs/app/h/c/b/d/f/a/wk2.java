// Stand-in for Google Mobile Ads' ad loader builder task (shortened name wk2); no ad network here.
package h.c.b.d.f.a;

import android.content.Context;

public class wk2 {
    public wk2(qk2 factory, Context context, String adUnitId, ta adapterCreator) {}

    /** Makes the ad loader builder. */
    public pl2 b(Context context, boolean unused) {
        return new pl2();
    }
}
