// Stand-in for the push-notification service (shortened name p2); nothing is registered or sent.
package h.g;

import android.content.Context;

public final class p2 {
    private p2() {}

    /** Initialises. */
    public static void x(Context c) {
    }

    /** Sets the app id. */
    public static void K(String id) {
    }
}
