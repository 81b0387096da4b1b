// Stand-in for Google Mobile Ads' ad size (shortened name f_2); f is the standard banner.
package h.c.b.d.a;

public final class f_2 {
    public static final f_2 f = new f_2();

    private f_2() {}
}
