// Stand-in for Google Mobile Ads' wrapper of a native ad loaded listener (shortened name i5).
package h.c.b.d.f.a;

import h.c.b.d.a.v.k_2;

public class i5 {
    public final k_2.a a;

    public i5(k_2.a listener) {
        this.a = listener;
    }
}
