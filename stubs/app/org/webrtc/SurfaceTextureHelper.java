// Stand-in for WebRTC's SurfaceTextureHelper: the native media engine cannot load on a JVM.
package org.webrtc;

import android.os.HandlerThread;

/** Capture thread helper: starts the capture thread, which dispose ends. Nothing is captured here. */
public class SurfaceTextureHelper {
    private final HandlerThread thread;

    private SurfaceTextureHelper(HandlerThread thread) {
        this.thread = thread;
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        HandlerThread thread = new HandlerThread(threadName);
        thread.start();
        return new SurfaceTextureHelper(thread);
    }

    public void dispose() {
        thread.quitSafely();
    }
}
