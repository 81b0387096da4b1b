/*
 * Dialog button listener whose click does nothing, for buttons that only need to close.
 */
package app.ads;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // nothing to do
    }
}
