/*
 * Applies a remote offer on the answering side. If this side is not the initiator and has not
 * started, it builds the peer connection first. It then sets the offer's sdp as the remote
 * description, asks for an answer through an AnswerSdpObserver, and shrinks the local video on the
 * UI thread.
 */
package app.activity.callbacks;

import com.valbefen.videocall.CallActivity;

import app.videocall.signal.CallSession;
import app.activity.callbacks.signal.LoggingSdpObserver;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

public final class SetRemoteOfferRunnable implements Runnable {
   public final CallActivity activity;
   public final JSONObject offer;

   @Override
   public final void run() {
      CallActivity callActivity = this.activity;
      JSONObject remoteOffer = this.offer;
      CallSession session = callActivity.signallingClient;
      if (!session.isInitiator && !session.isStarted) {
         callActivity.createPeerConnection();
      }
      try {
         PeerConnection connection = callActivity.peerConnection;
         // If no connection exists at this point, the offer is dropped and no answer is made.
         if (connection != null) {
            // A missing sdp key throws JSONException before the remote description is set. The
            // exception is printed, and no answer follows.
            connection.setRemoteDescription(new LoggingSdpObserver("localSetRemote"),
                  new SessionDescription(SessionDescription.Type.OFFER, remoteOffer.getString("sdp")));
            callActivity.peerConnection.createAnswer(new AnswerSdpObserver(callActivity, "localCreateAns"),
                  new MediaConstraints());
            callActivity.runOnUiThread(new PipLayoutRunnable(callActivity, true));
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }

   public SetRemoteOfferRunnable(CallActivity callActivity, JSONObject remoteOffer) {
      this.activity = callActivity;
      this.offer = remoteOffer;
   }
}
