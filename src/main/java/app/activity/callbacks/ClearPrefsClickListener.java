/*
 * Dialog button handler that records in the app's private preferences that the first launch is
 * over. It then hands the activity to connectActivity.
 */
package app.activity.callbacks;

import android.content.Context;
import android.content.DialogInterface;

import com.valbefen.videocall.MyApplication;
import com.valbefen.videocall.NightTalkMainActivity;
import com.valbefen.videocall.utils.Utils;

public class ClearPrefsClickListener implements DialogInterface.OnClickListener {
    public final NightTalkMainActivity activity;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Falls back to the application context when the activity is null, so the preference write
        // still happens.
        Context context = this.activity;
        (context == null ? MyApplication.appContext : context)
                .getSharedPreferences(Utils.prefsName, Context.MODE_PRIVATE).edit().putBoolean(Utils.FIRST_LAUNCH_KEY, false).apply();
        NightTalkMainActivity.connectActivity(this.activity);
    }

    public ClearPrefsClickListener(NightTalkMainActivity nightTalkMainActivity) {
        this.activity = nightTalkMainActivity;
    }
}
