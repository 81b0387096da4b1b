package app.activity.callbacks;

import android.widget.Toast;

import com.valbefen.videocall.CallActivity;
import com.valbefen.videocall.models.BlockUserModel;

/**
 * Success and failure both show the same toast and end the call with cleanup. The response body is
 * never read.
 */
public class BlockUserCallback implements q.f_2<BlockUserModel> {
    public final CallActivity activity;

    public BlockUserCallback(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(q.d<BlockUserModel> apiCall, q.a0<BlockUserModel> response) {
        Toast.makeText(activity, "User banned successfully", Toast.LENGTH_SHORT).show();
        activity.cleanup();
    }

    @Override
    public void b(q.d<BlockUserModel> apiCall, Throwable throwable) {
        Toast.makeText(activity, "User banned successfully", Toast.LENGTH_SHORT).show();
        activity.cleanup();
    }
}
