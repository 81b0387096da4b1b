// Stand-in for Google Mobile Ads' ad loader builder (shortened name pl2); no ad network here.
package h.c.b.d.f.a;

import android.os.RemoteException;

public class pl2 {
    private i5 listener;

    /** Sets the listener that receives loaded native ads. */
    public void H5(i5 l) throws RemoteException {
        listener = l;
    }

    /** Sets the ad listener; kept nowhere, as no ad is ever opened or closed. */
    public void Z4(xj2 l) throws RemoteException {}

    /** Builds the loader. */
    public ol2 S5() throws RemoteException {
        return new ol2(listener);
    }
}
