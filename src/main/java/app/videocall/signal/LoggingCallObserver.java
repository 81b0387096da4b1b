/*
 * Shared, stateless Socket.IO listener that writes each event's arguments to the debug log under
 * the SignallingClient tag.
 */
package app.videocall.signal;

import android.util.Log;

import java.util.Arrays;

import io.socket.emitter.Emitter;

public final class LoggingCallObserver implements Emitter.Listener {
    public static final LoggingCallObserver INSTANCE = new LoggingCallObserver();

    @Override
    public final void call(Object... objArr) {
        Log.d("SignallingClient", "log call() called with: args = [" + Arrays.toString(objArr) + "]");
    }
}
