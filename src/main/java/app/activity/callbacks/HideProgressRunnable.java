package app.activity.callbacks;

import com.valbefen.videocall.CallActivity;

/**
 * 8 is View.GONE, so the layout stops taking space. The waiting countdown then stops.
 */
public final class HideProgressRunnable implements Runnable {
    public final CallActivity activity;

    @Override
    public final void run() {
        CallActivity callActivity = this.activity;
        callActivity.waitingMessageLayout.setVisibility(8);
        callActivity.stopWaitingTimer();
    }

    public HideProgressRunnable(CallActivity callActivity) {
        this.activity = callActivity;
    }
}
