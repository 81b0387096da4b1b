// Stand-in for WebRTC's Camera1Enumerator: the native media engine cannot load on a JVM.
package org.webrtc;

import android.content.Context;
import android.hardware.Camera;
import java.util.Arrays;

/** Lists the cameras android.hardware.Camera reports, named "Camera N, Facing front|back". */
@SuppressWarnings("deprecation")
public class Camera1Enumerator implements CameraEnumerator {
    /**
     * captureToTexture is ignored here; WebRTC uses it to choose texture or byte-buffer frames.
     */
    public Camera1Enumerator(boolean captureToTexture) {
    }

    @Override
    public String[] getDeviceNames() {
        String[] names = new String[Camera.getNumberOfCameras()];
        for (int i = 0; i < names.length; i++) {
            names[i] = "Camera " + i + ", Facing " + (isFront(i) ? "front" : "back");
        }
        return names;
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        int index = Arrays.asList(getDeviceNames()).indexOf(deviceName);
        return index >= 0 && isFront(index);
    }

    /** Returns null for an unknown name. */
    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler handler) {
        int index = Arrays.asList(getDeviceNames()).indexOf(deviceName);
        return index < 0 ? null : new Capturer(index);
    }

    static boolean isFront(int index) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(index, info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /** Capturer bound to one camera index; produces no frames. */
    private static class Capturer implements CameraVideoCapturer {
        private int index;

        Capturer(int index) {
            this.index = index;
        }

        @Override
        public void initialize(SurfaceTextureHelper helper, Context context, CapturerObserver observer) {
        }

        @Override
        public void startCapture(int width, int height, int framerate) {
        }

        @Override
        public void stopCapture() {
        }

        @Override
        public boolean isScreencast() {
            return false;
        }

        @Override
        public void dispose() {
        }

        @Override
        public void switchCamera(CameraSwitchHandler handler) {
            index = (index + 1) % Camera.getNumberOfCameras();
            if (handler != null) {
                handler.onCameraSwitchDone(isFront(index));
            }
        }
    }
}
