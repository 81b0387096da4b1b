/*
 * Socket.IO listener that, on a start event, posts a CallPrepareRunnable for the session's
 * CallActivity onto that activity's UI thread.
 */
package app.videocall.signal;

import com.valbefen.videocall.CallActivity;

import app.activity.callbacks.CallPrepareRunnable;

import io.socket.emitter.Emitter;

public final class CallStartObserver implements Emitter.Listener {
    public final CallSession session;

    public CallStartObserver(CallSession session) {
        this.session = session;
    }

    @Override
    public final void call(Object... objArr) {
        CallSession.Callback callback = this.session.callback;
        // The first argument must be a String or this throws; the value is not used after that.
        String message = (String) objArr[0];
        CallActivity activity = (CallActivity) callback;
        activity.runOnUiThread(new CallPrepareRunnable(activity));
    }
}
