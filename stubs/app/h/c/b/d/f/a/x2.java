// Stand-in for the Google Mobile Ads native ad engine behind a5.a (name x2 is made up here).
package h.c.b.d.f.a;

import android.os.RemoteException;

public class x2 {
    public void destroy() throws RemoteException {}
}
