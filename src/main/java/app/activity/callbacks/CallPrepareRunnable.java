/*
 * Wraps a call to startCall on the held call activity so that it can run as a Runnable.
 */
package app.activity.callbacks;

import com.valbefen.videocall.CallActivity;

public final class CallPrepareRunnable implements Runnable {
    public final CallActivity activity;

    @Override
    public final void run() {
        this.activity.startCall();
    }

    public CallPrepareRunnable(CallActivity callActivity) {
        this.activity = callActivity;
    }
}
