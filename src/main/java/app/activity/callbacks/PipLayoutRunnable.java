/*
 * Switches the local video renderer between a small corner window and full screen by setting its
 * FrameLayout parameters. Nothing happens when the renderer is null.
 */
package app.activity.callbacks;

import android.view.Gravity;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.valbefen.videocall.CallActivity;

public final class PipLayoutRunnable implements Runnable {
    public final CallActivity activity;
    public final boolean pip;

    public PipLayoutRunnable(CallActivity callActivity, boolean pip) {
        this.activity = callActivity;
        this.pip = pip;
    }

    @Override
    public final void run() {
        CallActivity callActivity = this.activity;
        boolean small = this.pip;
        SurfaceView view = callActivity.localRenderer;
        if (view != null) {
            // The cast needs the renderer to sit in a FrameLayout. The small case edits these same
            // params in place.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            if (small) {
                // Sets a window 100 dp wide and 150 dp tall. The margins of 10 are raw pixels, not
                // dp. END with no vertical gravity puts the window in the top end corner.
                layoutParams.height = callActivity.dpToPx(150);
                layoutParams.width = callActivity.dpToPx(100);
                layoutParams.setMargins(10, 10, 10, 10);
                layoutParams.gravity = Gravity.END;
            } else {
                // New params fill the parent and drop the small window's margins and gravity.
                layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            }
            callActivity.localRenderer.setLayoutParams(layoutParams);
        }
    }
}
