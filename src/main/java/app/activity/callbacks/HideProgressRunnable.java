package app.activity.callbacks;

import android.view.View;

import com.valbefen.videocall.CallActivity;

/**
 * Hides the waiting layout with GONE, so it stops taking space. The waiting countdown then stops.
 */
public final class HideProgressRunnable implements Runnable {
    public final CallActivity activity;

    @Override
    public final void run() {
        this.activity.waitingMessageLayout.setVisibility(View.GONE);
        this.activity.stopWaitingTimer();
    }

    public HideProgressRunnable(CallActivity callActivity) {
        this.activity = callActivity;
    }
}
