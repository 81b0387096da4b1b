package app.activity.callbacks;

import android.Manifest;
import android.content.pm.PackageManager;

import com.valbefen.videocall.CallActivity;
import com.valbefen.videocall.models.StunModel;
import com.valbefen.videocall.models.VideoCallUserModel;
import com.valbefen.videocall.utils.Utils;

import java.util.ArrayList;

import org.webrtc.PeerConnection;

/**
 * Handles the call setup response by storing the video link, room id, video count and ICE servers,
 * then starting the call or asking for permissions.
 */
public class VideoUserCallback implements q.f_2<VideoCallUserModel> {

    public final CallActivity activity;

    public VideoUserCallback(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(q.d<VideoCallUserModel> apiCall, q.a0<VideoCallUserModel> response) {
        VideoCallUserModel videoUserModel = response.b;
        // A null body changes nothing and starts no call. The failure callback b does nothing
        // either.
        if (videoUserModel != null) {
            // CallCountdownTask later rewrites this value to point at the next numbered file.
            Utils.emptyString = videoUserModel.getVideo_link();
            activity.signallingClient.roomId = videoUserModel.getRoom_id();
            ArrayList<StunModel> stunModelArrayList = videoUserModel.getStun_server();
            activity.pendingCount = videoUserModel.getVideo_count();
            if (stunModelArrayList != null && stunModelArrayList.size() > 0) {
                for (int i = 0; i < stunModelArrayList.size(); i++) {
                    StunModel sResp = stunModelArrayList.get(i);
                    PeerConnection.IceServer peerIceServer = PeerConnection.IceServer.builder(sResp.getUrl()).setUsername(sResp.getUnm()).setPassword(sResp.getPsw()).createIceServer();
                    // Appended to the static CallActivity.iceServers, so each response adds to
                    // servers from earlier responses.
                    CallActivity.iceServers.add(peerIceServer);
                }
            }

            // Call it when we get all the ice servers
            if (g.i.c.a.a(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                    g.i.c.a.a(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                // Runs only after every ICE server above is added, so the call starts with the
                // full list.
                activity.initializeCall();
            } else {
                // Request code 1 identifies this request when the permission result comes back.
                g.i.b.a.d(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 1);
            }
        }
    }

    @Override
    public void b(q.d<VideoCallUserModel> apiCall, Throwable throwable) {

    }
}
