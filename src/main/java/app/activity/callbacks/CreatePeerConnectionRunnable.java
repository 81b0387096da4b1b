/*
 * Sets up the WebRTC peer connection for a call. It configures the connection, attaches a peer
 * observer, adds the local audio and video tracks as one stream, and marks the shared CallSession
 * started. Only the initiator then requests an offer, which an OfferSdpObserver handles. The local
 * video track must exist and the channel must be ready first.
 */
package app.activity.callbacks;

import com.valbefen.videocall.CallActivity;

import app.videocall.signal.CallSession;

import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;

public final class CreatePeerConnectionRunnable implements Runnable {
   public final CallActivity activity;

   @Override
   public final void run() {
      CallActivity callActivity = this.activity;
      CallSession session = callActivity.signallingClient;
      // Nothing is built once isStarted is true, or while the local video track is missing or the
      // channel is not ready. In those cases a later run can try again.
      if (!session.isStarted && callActivity.localVideoTrack != null && session.isChannelReady) {
         PeerConnection.RTCConfiguration configuration = new PeerConnection.RTCConfiguration(CallActivity.iceServers);
         // No TCP candidates are gathered, and all media shares one bundled transport with RTCP
         // muxed onto it.
         configuration.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
         configuration.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
         configuration.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
         configuration.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
         configuration.keyType = PeerConnection.KeyType.ECDSA;
         callActivity.peerConnection = callActivity.peerConnectionFactory.createPeerConnection(configuration,
               new PeerObserver(callActivity, "localPeerCreation"));
         MediaStream stream = callActivity.peerConnectionFactory.createLocalMediaStream("102");
         stream.addTrack(callActivity.localAudioTrack);
         stream.addTrack(callActivity.localVideoTrack);
         callActivity.peerConnection.addStream(stream);
         CallSession currentSession = callActivity.signallingClient;
         // Set right after the stream is added, so a repeat run cannot create a second connection.
         currentSession.isStarted = true;
         // only the initiating side sends the offer
         if (currentSession.isInitiator) {
            callActivity.sdpConstraints = new MediaConstraints();
            callActivity.sdpConstraints.mandatory
                  .add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
            callActivity.sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
            callActivity.peerConnection.createOffer(new OfferSdpObserver(callActivity, "localCreateOffer"),
                  callActivity.sdpConstraints);
         }
      }
   }

   public CreatePeerConnectionRunnable(CallActivity callActivity) {
      this.activity = callActivity;
   }
}
