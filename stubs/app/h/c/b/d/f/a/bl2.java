// Stand-in for Google Mobile Ads' client registry (shortened name bl2); j.b is the client factory.
package h.c.b.d.f.a;

public class bl2 {
    public static final bl2 j = new bl2();

    public final qk2 b = new qk2();
}
