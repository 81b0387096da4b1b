// Stand-in for Google Mobile Ads' wrapper of an ad listener (shortened name xj2).
package h.c.b.d.f.a;

import h.c.b.d.a.c;

public class xj2 {
    public xj2(c listener) {
    }
}
