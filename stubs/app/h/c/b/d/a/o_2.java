// Stand-in for Google Mobile Ads' entry point (shortened name o_2): start-up and a null check.
// No ad network here.
package h.c.b.d.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import h.c.b.d.a.y.b;
import h.c.b.d.a.y.c;

public final class o_2 {
    private o_2() {}

    /** Initialises; the listener gets an empty status later on the main looper. */
    public static void p(Context context, c listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(new b()));
    }

    /** Returns obj, or throws NullPointerException(msg) when it is null. */
    public static <T> T k(T obj, String msg) {
        if (obj == null) {
            throw new NullPointerException(msg);
        }
        return obj;
    }
}
