/*
 * Adds a Banner ad view into the activity's banner container, but only when the network is
 * available. With no network nothing is added. Failures while building or adding the banner are
 * printed and ignored.
 */
package app.activity.callbacks;

import android.widget.LinearLayout;

import com.valbefen.videocall.CallActivity;
import com.valbefen.videocall.R;
import com.valbefen.videocall.utils.Utils;
import com.startapp.sdk.ads.banner.Banner;

public final class LoadBannerAdRunnable implements Runnable {
    public final CallActivity activity;

    @Override
    public final void run() {
        CallActivity callActivity = this.activity;
        if (Utils.isNetworkAvailable(callActivity)) {
            try {
                ((LinearLayout) callActivity.findViewById(R.id.linearAdsBanner))
                        .addView(new Banner(callActivity, new BannerAdListener(callActivity)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public LoadBannerAdRunnable(CallActivity callActivity) {
        this.activity = callActivity;
    }
}
