/*
 * Click listener that dismisses the dialog first and then finishes the activity, so one tap closes
 * both.
 */
package app.activity.callbacks;

import android.app.Dialog;
import android.view.View;

public class DismissAndFinishListener implements View.OnClickListener {
    public final Dialog dialog;
    public final NativeAdActivity activity;

    public DismissAndFinishListener(NativeAdActivity nativeAdActivity, Dialog dialog) {
        this.activity = nativeAdActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.activity.finish();
    }
}
