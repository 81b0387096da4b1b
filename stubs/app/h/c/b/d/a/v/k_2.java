// Stand-in for Google Mobile Ads' unified native ad (shortened name k_2); no ad network here.
package h.c.b.d.a.v;

public abstract class k_2 {
    /** Advertiser. */
    public abstract String a();

    /** Body. */
    public abstract String b();

    /** Call to action. */
    public abstract String c();

    /** Headline. */
    public abstract String d();

    /** Price. */
    public abstract String e();

    /** Star rating. */
    public abstract Double f();

    /** Store. */
    public abstract String g();

    public abstract void destroy();

    /** Receives each loaded ad. */
    public interface a {
        void p(k_2 ad);
    }
}
