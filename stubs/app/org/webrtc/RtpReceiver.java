// Stand-in for WebRTC's RtpReceiver: the native media engine cannot load on a JVM.
package org.webrtc;

/** An RTP receiver of one remote track. */
public class RtpReceiver {
    private final MediaStreamTrack track;

    RtpReceiver(MediaStreamTrack track) {
        this.track = track;
    }

    public MediaStreamTrack track() {
        return track;
    }
}
