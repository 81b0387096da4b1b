package app.activity.callbacks;

import com.valbefen.videocall.CallActivity;

/**
 * 8 is View.GONE, so the layout stops taking space. onProgressHidden then runs.
 */
public final class HideProgressRunnable implements Runnable {
    public final CallActivity activity;

    @Override
    public final void run() {
        CallActivity callActivity = this.activity;
        callActivity.progressLayout.setVisibility(8);
        callActivity.onProgressHidden();
    }

    public HideProgressRunnable(CallActivity callActivity) {
        this.activity = callActivity;
    }
}
