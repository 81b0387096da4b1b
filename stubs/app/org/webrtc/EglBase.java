// Stand-in for WebRTC's EglBase: the native media engine cannot load on a JVM.
package org.webrtc;

/** An EGL context holder shared by the renderers and codec factories. */
public interface EglBase {
    /** Opaque EGL context handle. */
    interface Context {
    }

    Context getEglBaseContext();

    /** Nothing is held here to release. */
    default void release() {
    }

    static EglBase create() {
        Context context = new Context() {
        };
        return () -> context;
    }
}
