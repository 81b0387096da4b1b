// Stand-in for Google Mobile Ads' concrete native ad (shortened name a5).
// Every asset is missing: all getters return null and there is no icon.
package h.c.b.d.f.a;

import android.os.RemoteException;

import h.c.b.d.a.v.k_2;
import h.c.b.d.c.l_2;

public class a5 extends k_2 {
    public final x2 a = new x2();
    /** The icon, or null. */
    public c3 c;

    @Override public String a() { return null; }
    @Override public String b() { return null; }
    @Override public String c() { return null; }
    @Override public String d() { return null; }
    @Override public String e() { return null; }
    @Override public Double f() { return null; }
    @Override public String g() { return null; }

    @Override
    public void destroy() {
        try {
            a.destroy();
        } catch (RemoteException e) {
            l_2.R1("", e);
        }
    }
}
