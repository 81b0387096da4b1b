/*
 * Prepares the activity for a call from the server's reply. It stores the video link, room id and
 * video count, and appends each returned ICE server entry to CallActivity's shared static list. It
 * then starts the call if camera and microphone permissions are granted, and otherwise asks for
 * them.
 */
package app.activity.callbacks;

import android.Manifest;
import android.content.pm.PackageManager;

import com.valbefen.videocall.CallActivity;
import com.valbefen.videocall.models.StunModel;
import com.valbefen.videocall.models.VideoCallUserModel;
import com.valbefen.videocall.utils.Utils;

import java.util.ArrayList;

import org.webrtc.PeerConnection;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoUserCallback implements Callback<VideoCallUserModel> {

    public final CallActivity activity;

    public VideoUserCallback(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<VideoCallUserModel> apiCall, Response<VideoCallUserModel> response) {
        VideoCallUserModel videoUserModel = response.body();
        // A null body changes nothing and starts no call. The failure callback onFailure does
        // nothing either.
        if (videoUserModel != null) {
            Utils.videoUrl = videoUserModel.getVideo_link();
            activity.signallingClient.roomName = videoUserModel.getRoom_id();
            ArrayList<StunModel> stunModelArrayList = videoUserModel.getStun_server();
            // pendingCount is the upper bound at which CallCountdownTask wraps the numbered
            // fallback video back to 1.
            activity.pendingCount = videoUserModel.getVideo_count();
            // Entries are appended to a static list that nothing here clears, so a second response
            // adds its servers again after the first. An empty or null list adds none.
            if (stunModelArrayList != null && stunModelArrayList.size() > 0) {
                for (int i = 0; i < stunModelArrayList.size(); i++) {
                    StunModel sResp = stunModelArrayList.get(i);
                    // Each entry's url, unm and psw become the server URL, username and password.
                    PeerConnection.IceServer peerIceServer = PeerConnection.IceServer.builder(sResp.getUrl()).setUsername(sResp.getUnm()).setPassword(sResp.getPsw()).createIceServer();
                    CallActivity.iceServers.add(peerIceServer);
                }
            }

            // Call it when we get all the ice servers
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                // This runs only after the loop, so every returned server is already in the list
                // when the call is initialised.
                activity.initializeCall();
            } else {
                // Request code 1 marks this request in the activity's permission result callback.
                // When a permission is missing, the call is not started here.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 1);
            }
        }
    }

    @Override
    public void onFailure(Call<VideoCallUserModel> apiCall, Throwable throwable) {

    }
}
