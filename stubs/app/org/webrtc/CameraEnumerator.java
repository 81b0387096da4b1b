// Stand-in for WebRTC's CameraEnumerator: the native media engine cannot load on a JVM.
package org.webrtc;

/** Lists the device cameras and makes capturers for them. */
public interface CameraEnumerator {
    String[] getDeviceNames();

    boolean isFrontFacing(String deviceName);

    CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler handler);
}
