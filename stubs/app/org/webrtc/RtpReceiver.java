// Stand-in for WebRTC's RtpReceiver: the native media engine cannot load on a JVM.
package org.webrtc;

/** An RTP receiver. The app only logs it. */
public class RtpReceiver {
}
