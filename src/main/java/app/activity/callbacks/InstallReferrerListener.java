package app.activity.callbacks;

import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.valbefen.videocall.NightTalkMainActivity;
import com.valbefen.videocall.utils.Utils;

/**
 * Codes 0 and 2 mark loading as done. Code 1 only logs, and any other code is ignored. Each code
 * then ends the client's connection.
 */
public class InstallReferrerListener implements InstallReferrerStateListener {
    public final NightTalkMainActivity activity;
    public final InstallReferrerClient referrerClient;

    @Override
    public void onInstallReferrerSetupFinished(int i) {
        if (i == 0) {
            Log.d("Install_Reffer", " Connection established");
            Utils.setLoaded(this.activity, true);
        } else if (i == 1) {
            Log.d("Install_Reffer", " Connection couldn't be established.");
        } else if (i == 2) {
            Log.d("Install_Reffer", " API not available on the current Play Store app.");
            Utils.setLoaded(this.activity, true);
        }
        this.referrerClient.endConnection();
    }

    /**
     * The referrer is asked again on the next launch, as isLoaded stays unset.
     */
    @Override
    public void onInstallReferrerServiceDisconnected() {
        Log.d("Install_Reffer", " Service disconnected.");
    }

    public InstallReferrerListener(NightTalkMainActivity nightTalkMainActivity, InstallReferrerClient referrerClient) {
        this.activity = nightTalkMainActivity;
        this.referrerClient = referrerClient;
    }
}
