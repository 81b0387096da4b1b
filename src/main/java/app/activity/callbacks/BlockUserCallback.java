package app.activity.callbacks;

import android.widget.Toast;

import com.valbefen.videocall.CallActivity;
import com.valbefen.videocall.models.BlockUserModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Success and failure each show their own toast and end the call with cleanup. The response body
 * is never read.
 */
public class BlockUserCallback implements Callback<BlockUserModel> {
    public final CallActivity activity;

    public BlockUserCallback(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<BlockUserModel> apiCall, Response<BlockUserModel> response) {
        Toast.makeText(activity, "User banned successfully", Toast.LENGTH_SHORT).show();
        activity.cleanup();
    }

    @Override
    public void onFailure(Call<BlockUserModel> apiCall, Throwable throwable) {
        Toast.makeText(activity, "Could not ban the user", Toast.LENGTH_SHORT).show();
        activity.cleanup();
    }
}
