/*
 * Socket.IO listener for a created event: it logs the arguments, marks this side as the call's
 * initiator and sends a fixed message through the activity's signalling client.
 */
package app.videocall.signal;

import android.util.Log;

import com.valbefen.videocall.CallActivity;

import java.util.Arrays;

import io.socket.emitter.Emitter;

public final class CreatedCallObserver implements Emitter.Listener {
    public final CallSession session;

    public CreatedCallObserver(CallSession session) {
        this.session = session;
    }

    @Override
    public final void call(Object... objArr) {
        CallSession callSession = this.session;
        StringBuilder sb = new StringBuilder();
        sb.append("created call() called with: args = [");
        sb.append(Arrays.toString(objArr));
        sb.append("]");
        Log.e("testing", sb.toString());
        // The flag is set before the cast that requires the callback to be a CallActivity, and
        // before the send.
        callSession.isInitiator = true;
        ((CallActivity) callSession.callback).signallingClient.sendMessage("got user media");
    }
}
