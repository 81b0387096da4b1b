package app.videocall.signal;

import android.util.Log;

import java.util.Arrays;

import j.a.c.a.a_2;

public final class LoggingCallObserver implements a_2 {
    /**
     * Stateless, so this one shared instance can be reused for every registration.
     */
    public static final LoggingCallObserver INSTANCE = new LoggingCallObserver();

    @Override
    public final void a(Object[] objArr) {
        Log.d("SignallingClient", "log call() called with: args = [" + Arrays.toString(objArr) + "]");
    }
}
