// Stand-in for Google Mobile Ads' initialization status (shortened name b); holds nothing.
package h.c.b.d.a.y;

public class b {
}
