// Stand-in for WebRTC's EGL factory (the app's shortened name): the native engine cannot load on a JVM.
package o.b;

import org.webrtc.EglBase;

/** Creates the EGL base shared by the renderers. */
public class k0 {
    public static EglBase a() {
        return EglBase.create();
    }
}
