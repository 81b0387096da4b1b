// Stand-in for WebRTC's CameraVideoCapturer: the native media engine cannot load on a JVM.
package org.webrtc;

/** A camera capturer that can switch to the next camera. */
public interface CameraVideoCapturer extends VideoCapturer {
    /** Camera events; none are sent here. */
    interface CameraEventsHandler {
    }

    /** Told the facing of the camera switched to. */
    interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);
    }

    void switchCamera(CameraSwitchHandler handler);
}
