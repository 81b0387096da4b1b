// Stand-in for Google Mobile Ads' banner view (shortened name h_2).
// An empty view: loading fetches nothing and nothing is drawn.
package h.c.b.d.a;

import android.content.Context;
import android.widget.FrameLayout;

public class h_2 extends FrameLayout {
    public h_2(Context context) {
        super(context);
    }

    public void setAdSize(f_2 size) {}

    public void setAdUnitId(String adUnitId) {}

    /** Load. */
    public void b(e request) {}

    /** Destroy. */
    public void a() {}

    /** Pause. */
    public void c() {}

    /** Resume. */
    public void d() {}
}
