// Stand-in for Google Mobile Ads' ad listener (shortened name c).
// i() is the "ad closed" callback; the stand-in never closes an ad, so it is never called.
package h.c.b.d.a;

public abstract class c {
    public void i() {}
}
