// Stand-in for WebRTC's VideoSource: the native media engine cannot load on a JVM.
package org.webrtc;

/** Source of the local camera track. */
public class VideoSource {
    private final CapturerObserver capturerObserver = new CapturerObserver() {
    };

    VideoSource() {
    }

    public CapturerObserver getCapturerObserver() {
        return capturerObserver;
    }
}
