/*
 * Shared, stateless Socket.IO listener that only logs a full event's arguments at error level.
 */
package app.videocall.signal;

import android.util.Log;

import java.util.Arrays;

import io.socket.emitter.Emitter;

public final class FullCallObserver implements Emitter.Listener {
    public static final FullCallObserver INSTANCE = new FullCallObserver();

    @Override
    public final void call(Object... objArr) {
        Log.e("testing", "full call() called with: args = [" + Arrays.toString(objArr) + "]");
    }
}
