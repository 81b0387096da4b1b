// Stand-in for Google Mobile Ads' ad request (shortened name jn2); carries nothing.
package h.c.b.d.f.a;

public class jn2 {
    public jn2(mn2 builder) {}
}
