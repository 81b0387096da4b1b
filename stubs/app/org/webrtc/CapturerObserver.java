// Stand-in for WebRTC's CapturerObserver: the native media engine cannot load on a JVM.
package org.webrtc;

/** Receives captured frames; none are produced here. */
public interface CapturerObserver {
}
