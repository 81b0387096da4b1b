/*
 * Reacts to peer connection events for the call. The first video track of a remote stream is
 * handed to the UI thread for display. Each local ICE candidate is sent to the peer as a JSON
 * message over the signalling socket. A change to DISCONNECTED schedules CallStartRunnable on the
 * UI thread, and other events are left to the superclass.
 */
package app.activity.callbacks;

import android.util.Log;

import com.valbefen.videocall.CallActivity;
import com.valbefen.videocall.utils.Utils;

import app.videocall.signal.PeerConnectionLogger;
import app.videocall.signal.CallSession;

import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.VideoTrack;

public class PeerObserver extends PeerConnectionLogger {
    public final CallActivity activity;

    public PeerObserver(CallActivity activity, String tag) {
        super(tag);
        this.activity = activity;
    }

    @Override
    public void onAddStream(MediaStream mediaStream) {
        Log.d(logTag, "onAddStream() called with: mediaStream = [" + mediaStream + "]");
        // A stream without a video track, such as audio only, has no video to show.
        if (!mediaStream.videoTracks.isEmpty()) {
            // Only the first video track is shown; any further tracks in the stream are ignored.
            VideoTrack videoTrack = mediaStream.videoTracks.get(0);
            // The view work is posted with runOnUiThread because WebRTC delivers observer
            // callbacks on its own thread, not the UI thread.
            activity.runOnUiThread(new AddRemoteSinkRunnable(activity, videoTrack));
        }
    }

    @Override
    public void onIceCandidate(IceCandidate iceCandidate) {
        Log.d(logTag, "onIceCandidate() called with: iceCandidate = [" + iceCandidate + "]");
        CallSession signallingClient = activity.signallingClient;
        try {
            JSONObject message = new JSONObject();
            message.put("type", "candidate");
            // label and id carry the candidate's m-line index and mid; together with the sdp
            // string these are the values needed to rebuild an IceCandidate.
            message.put("label", iceCandidate.sdpMLineIndex);
            message.put("id", iceCandidate.sdpMid);
            message.put("candidate", iceCandidate.sdp);
            message.put("nikename", Utils.getNickname(null));
            message.put("device_id", Utils.getAndroidId());
            signallingClient.socket.emit("message", message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        Log.d(logTag, "onIceConnectionChange() called with: iceConnectionState = [" + iceConnectionState + "]");
        if (iceConnectionState == null) {
            return;
        }

        // Compares the state's name, so only DISCONNECTED triggers CallStartRunnable; FAILED and
        // CLOSED do not.
        if (iceConnectionState.toString().equals("DISCONNECTED")) {
            activity.runOnUiThread(new CallStartRunnable(activity));
        }
    }


}
