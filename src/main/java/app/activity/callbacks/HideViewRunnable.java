package app.activity.callbacks;

import com.valbefen.videocall.CallActivity;

public final class HideViewRunnable implements Runnable {
    public final CallActivity activity;

    @Override
    public final void run() {
        // 8 is View.GONE, so the centre progress layout also frees its space.
        this.activity.centerProgressLayout.setVisibility(8);
    }

    public HideViewRunnable(CallActivity callActivity) {
        this.activity = callActivity;
    }
}
