/*
 * Dialog button listener that opens this app's Play Store page. It builds the web URL from the
 * context's package name and leaves it to whatever app handles ACTION_VIEW.
 */
package app.ads;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class PlayStoreClickListener implements DialogInterface.OnClickListener {

    public final Context context;

    public PlayStoreClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String uri = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }
}
