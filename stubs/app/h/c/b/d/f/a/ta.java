// Stand-in for Google Mobile Ads' mediation adapter creator (shortened name ta); holds nothing.
package h.c.b.d.f.a;

public class ta {
}
