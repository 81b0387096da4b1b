// Stand-in for Google Mobile Ads' ad request (shortened name e) and its builder e.a.
package h.c.b.d.a;

public class e {
    public e(a builder) {}

    public static class a {
    }
}
