// Stand-in for WebRTC's SdpObserver: the native media engine cannot load on a JVM.
package org.webrtc;

/** Result of createOffer/createAnswer and setLocal/RemoteDescription. */
public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
