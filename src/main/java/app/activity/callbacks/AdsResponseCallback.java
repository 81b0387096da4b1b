/*
 * Handles the Retrofit reply for the ads model. It stores the parsed body in the shared
 * Utils.adsModel, then lets the start activity route onward or show a network error.
 */
package app.activity.callbacks;

import com.valbefen.videocall.StartActivity;
import com.valbefen.videocall.models.AdsModel;
import com.valbefen.videocall.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdsResponseCallback implements Callback<AdsModel> {
    public final StartActivity activity;

    public AdsResponseCallback(StartActivity startActivity) {
        this.activity = startActivity;
    }

    @Override
    public void onResponse(Call<AdsModel> call, Response<AdsModel> response) {
        // On a non-success reply Retrofit's body() is null, and that null is stored as is.
        Utils.adsModel = response.body();
        if (Utils.isNetworkAvailable(this.activity)) {
            this.activity.checkVersionAndRoute();
        } else {
            this.activity.showNetworkErrorDialog();
        }
    }

    @Override
    public void onFailure(Call<AdsModel> call, Throwable th) {
        // A failed request skips the network check and routes on, leaving adsModel unchanged.
        this.activity.checkVersionAndRoute();
    }
}
