package app.activity.callbacks;

import android.util.Log;
import android.view.View;

import com.startapp.sdk.ads.banner.BannerListener;
import com.valbefen.videocall.CallActivity;

/**
 * The call screen's listener for the StartApp banner: shows the banner when an ad arrives and
 * hides it when none does.
 */
public final class BannerAdListener implements BannerListener {
    public final CallActivity activity;

    public BannerAdListener(CallActivity callActivity) {
        this.activity = callActivity;
    }

    @Override
    public void onReceiveAd(View banner) {
        Log.d("BannerAd", "received");
        banner.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailedToReceiveAd(View banner) {
        Log.d("BannerAd", "failed");
        // GONE rather than INVISIBLE, so a banner without an ad takes no room in the layout.
        banner.setVisibility(View.GONE);
    }
}
