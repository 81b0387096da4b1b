// Stand-in for WebRTC's DataChannel: the native media engine cannot load on a JVM.
package org.webrtc;

/** A data channel. The app only logs it. */
public class DataChannel {
}
