// Stand-in for WebRTC's SurfaceTextureHelper: the native media engine cannot load on a JVM.
package org.webrtc;

/** Capture thread helper. Nothing is captured here. */
public class SurfaceTextureHelper {
    private SurfaceTextureHelper() {
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper();
    }
}
