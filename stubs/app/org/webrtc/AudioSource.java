// Stand-in for WebRTC's AudioSource: the native media engine cannot load on a JVM.
package org.webrtc;

/** Source of the local microphone track. */
public class AudioSource {
    AudioSource() {
    }
}
