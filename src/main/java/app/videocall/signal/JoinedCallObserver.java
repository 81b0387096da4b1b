/*
 * Socket.IO listener for a joined event: it marks the session's channel as ready, sends a fixed
 * message through the activity's signalling client, then starts the activity's audio manager.
 */
package app.videocall.signal;

import android.util.Log;

import com.valbefen.videocall.CallActivity;

import java.util.Arrays;

import io.socket.emitter.Emitter;

public final class JoinedCallObserver implements Emitter.Listener {
    public final CallSession session;

    public JoinedCallObserver(CallSession session) {
        this.session = session;
    }

    @Override
    public final void call(Object... objArr) {
        CallSession callSession = this.session;
        StringBuilder sb = new StringBuilder();
        sb.append("joined call() called with: args = [");
        sb.append(Arrays.toString(objArr));
        sb.append("]");
        Log.e("testing", sb.toString());
        // The steps run in this order: set the flag, send the message, then start audio.
        callSession.isChannelReady = true;
        CallActivity activity = (CallActivity) callSession.callback;
        activity.signallingClient.sendMessage("got user media");
        activity.startAudioManager();
    }
}
