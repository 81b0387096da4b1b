// Stand-in for Google Mobile Ads' client factory (shortened name qk2); holds nothing.
package h.c.b.d.f.a;

public class qk2 {
}
