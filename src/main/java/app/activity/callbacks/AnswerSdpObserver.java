/*
 * Handles a newly created answer SDP after the superclass has logged it. The answer becomes the
 * peer connection's local description and is then sent through the signalling client. When the
 * activity has no peer connection, nothing is set or sent.
 */
package app.activity.callbacks;

import android.util.Log;

import com.valbefen.videocall.CallActivity;

import app.activity.callbacks.signal.LoggingSdpObserver;

import org.webrtc.SessionDescription;

public class AnswerSdpObserver extends LoggingSdpObserver {
    public final CallActivity activity;

    public AnswerSdpObserver(CallActivity activity, String tag) {
        super(tag);
        this.activity = activity;
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        super.onCreateSuccess(sessionDescription);
        if (activity.peerConnection != null){
            Log.e("testing", "doAnswer : onCreateSuccess "+sessionDescription);
            activity.peerConnection.setLocalDescription(
                    new LoggingSdpObserver("localSetLocal"),
                    sessionDescription
            );
            // Sending does not wait for setLocalDescription to finish, because that WebRTC call
            // completes asynchronously.
            activity.signallingClient.sendDescription(sessionDescription);
        }
    }


}
