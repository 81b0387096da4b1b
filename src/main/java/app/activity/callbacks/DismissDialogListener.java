/*
 * Click listener that only dismisses the given dialog. The activity argument is accepted but not
 * kept.
 */
package app.activity.callbacks;

import android.app.Dialog;
import android.view.View;

public class DismissDialogListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogListener(NativeAdActivity nativeAdActivity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
