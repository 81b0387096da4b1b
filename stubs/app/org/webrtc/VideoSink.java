// Stand-in for WebRTC's VideoSink: the native media engine cannot load on a JVM.
package org.webrtc;

/** Consumer of video frames; no frames flow here. */
public interface VideoSink {
}
