// Stand-in for WebRTC's Logging: the native media engine cannot load on a JVM.
package org.webrtc;

import android.util.Log;

/** WebRTC's logger, forwarding to android.util.Log. */
public class Logging {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
