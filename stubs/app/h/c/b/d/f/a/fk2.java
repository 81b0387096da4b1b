// Stand-in for Google Mobile Ads' request converter (shortened name fk2).
package h.c.b.d.f.a;

import android.content.Context;

public final class fk2 {
    private fk2() {}

    /** Makes the argument for a load; here the request itself. */
    public static jn2 a(Context context, jn2 request) {
        return request;
    }
}
