package app.activity.callbacks;

import android.view.View;

import com.valbefen.videocall.CallActivity;

public final class HideViewRunnable implements Runnable {
    public final CallActivity activity;

    @Override
    public final void run() {
        // GONE, so the centre progress layout also frees its space.
        this.activity.centerProgressLayout.setVisibility(View.GONE);
    }

    public HideViewRunnable(CallActivity callActivity) {
        this.activity = callActivity;
    }
}
