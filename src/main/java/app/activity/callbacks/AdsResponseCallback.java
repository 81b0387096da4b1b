package app.activity.callbacks;

import com.valbefen.videocall.StartActivity;
import com.valbefen.videocall.models.AdsModel;
import com.valbefen.videocall.utils.Utils;

/**
 * Routes onward whether the ads request succeeds or fails.
 */
public class AdsResponseCallback implements q.f_2<AdsModel> {
    public final StartActivity activity;

    public AdsResponseCallback(StartActivity startActivity) {
        this.activity = startActivity;
    }

    @Override
    public void a(q.d<AdsModel> call, q.a0<AdsModel> response) {
        // The stored model comes from the response even before the network check.
        Utils.adsModel = response.b;
        if (Utils.isNetworkConnected(this.activity)) {
            this.activity.checkVersionAndRoute();
        } else {
            this.activity.showNetworkErrorDialog();
        }
    }

    @Override
    public void b(q.d<AdsModel> call, Throwable th) {
        // On failure routing goes ahead with no network check, and adsModel keeps its previous
        // value.
        this.activity.checkVersionAndRoute();
    }
}
