/*
 * Handles a newly created offer SDP after the superclass has logged it. The offer becomes the peer
 * connection's local description and is sent through the signalling client.
 * activity.peerConnection must already be set when this callback runs.
 */
package app.activity.callbacks;

import com.valbefen.videocall.CallActivity;

import app.activity.callbacks.signal.LoggingSdpObserver;

import org.webrtc.SessionDescription;

public class OfferSdpObserver extends LoggingSdpObserver {
    public final CallActivity activity;

    public OfferSdpObserver(CallActivity activity, String tag) {
        super(tag);
        this.activity = activity;
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        super.onCreateSuccess(sessionDescription);
        activity.peerConnection.setLocalDescription(
                new LoggingSdpObserver("localSetLocalDesc"),
                sessionDescription
        );
        activity.signallingClient.sendDescription(sessionDescription);
    }
}
