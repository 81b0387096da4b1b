// Stand-in for the Google Mobile Ads ad loader that pl2.S5() builds (name ol2 is made up here).
// A load hands an ad with no assets to the listener, later on the main looper; no network.
package h.c.b.d.f.a;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public class ol2 {
    private final i5 listener;

    public ol2(i5 listener) {
        this.listener = listener;
    }

    /** Loads one ad. */
    public void F5(jn2 request) throws RemoteException {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.a.p(new a5()));
        }
    }
}
