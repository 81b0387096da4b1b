// Stand-in for WebRTC's VideoCapturer: the native media engine cannot load on a JVM.
package org.webrtc;

import android.content.Context;

/** A video capturer. */
public interface VideoCapturer {
    void initialize(SurfaceTextureHelper helper, Context context, CapturerObserver observer);

    void startCapture(int width, int height, int framerate);

    void stopCapture() throws InterruptedException;

    boolean isScreencast();

    void dispose();
}
