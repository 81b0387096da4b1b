// Stand-in for WebRTC's ThreadUtils: the native media engine cannot load on a JVM.
package org.webrtc;

/** Thread helpers. */
public class ThreadUtils {
    /** Checks that calls come from one thread: the constructing one, or the first after detach. */
    public static class ThreadChecker {
        private Thread thread = Thread.currentThread();

        public void checkIsOnValidThread() {
            if (thread == null) {
                thread = Thread.currentThread();
            }
            if (thread != Thread.currentThread()) {
                throw new IllegalStateException("Wrong thread");
            }
        }

        public void detachThread() {
            thread = null;
        }
    }
}
