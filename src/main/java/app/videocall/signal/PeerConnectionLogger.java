package app.videocall.signal;

import android.util.Log;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;

/**
 * Logs each peer connection callback under logTag and nothing more. It is abstract: a subclass
 * handles the connection-state, candidate and stream-added callbacks, and may override the rest.
 */
public abstract class PeerConnectionLogger implements PeerConnection.Observer {
    public String logTag;

    public PeerConnectionLogger(String tag) {
        String canonicalName = getClass().getCanonicalName();
        this.logTag = canonicalName;
        // Overwrites the previous assignment. The tag becomes the canonical class name, a space,
        // and the given tag, e.g. "app.activity.callbacks.PeerObserver remote". For an
        // anonymous subclass, getCanonicalName returns null, giving "null remote".
        this.logTag = canonicalName + " " + tag;
    }

    @Override
    public void onRenegotiationNeeded() {
        Log.d(this.logTag, "onRenegotiationNeeded() called");
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState signalingState) {
        Log.d(this.logTag, "onSignalingChange() called with: signalingState = [" + signalingState + "]");
    }

    @Override
    public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreamArr){
        Log.d(this.logTag, "onAddTrack() called with: rtpReceiver = [" + rtpReceiver + "], mediaStreams = [" + mediaStreamArr + "]");
    }
    @Override
    public void onIceConnectionReceivingChange(boolean receiving) {
        Log.d(this.logTag, "onIceConnectionReceivingChange() called with: b = [" + receiving + "]");
    }

    @Override // org.webrtc.PeerConnection.Observer
    public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        Log.d(this.logTag, "onIceGatheringChange() called with: iceGatheringState = [" + iceGatheringState + "]");
    }

    @Override // org.webrtc.PeerConnection.Observer
    public void onDataChannel(DataChannel dataChannel) {
        Log.d(this.logTag, "onDataChannel() called with: dataChannel = [" + dataChannel + "]");
    }

    @Override // org.webrtc.PeerConnection.Observer
    public void onRemoveStream(MediaStream mediaStream) {
        Log.d(this.logTag, "onRemoveStream() called with: mediaStream = [" + mediaStream + "]");
    }

    @Override // org.webrtc.PeerConnection.Observer
    public void onIceCandidatesRemoved(IceCandidate[] iceCandidateArr) {
        Log.d(this.logTag, "onIceCandidatesRemoved() called with: iceCandidates = [" + iceCandidateArr + "]");
    }
}
