/*
 * Socket.IO listener for a join event: it logs the arguments and marks the shared session's
 * channel as ready.
 */
package app.videocall.signal;

import android.util.Log;

import com.valbefen.videocall.CallActivity;

import java.util.Arrays;

import io.socket.emitter.Emitter;

public final class CallJoinObserver implements Emitter.Listener {
    public final CallSession session;

    public CallJoinObserver(CallSession session) {
        this.session = session;
    }

    @Override
    public final void call(Object... objArr) {
        CallSession callSession = this.session;
        StringBuilder sb = new StringBuilder();
        sb.append("join call() called with: args = [");
        sb.append(Arrays.toString(objArr));
        sb.append("]");
        Log.e("testing", sb.toString());
        // Set before the cast below, so the flag stays set even if the cast throws.
        callSession.isChannelReady = true;
        // Fails if the session callback is not a CallActivity.
        ((CallActivity) callSession.callback).getClass();
    }
}
