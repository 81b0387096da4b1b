// Stand-in for Google Mobile Ads' internal logger (shortened name l_2): writes to Logcat.
package h.c.b.d.c;

import android.util.Log;

public final class l_2 {
    private l_2() {}

    /** Logs an error. */
    public static void R1(String msg, Throwable t) {
        Log.e("Ads", msg, t);
    }

    /** Logs a warning. */
    public static void V1(String msg, Throwable t) {
        Log.w("Ads", msg, t);
    }
}
