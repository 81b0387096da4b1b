// Stand-in for WebRTC's AudioTrack: the native media engine cannot load on a JVM.
package org.webrtc;

/** An audio track. No samples flow. */
public class AudioTrack extends MediaStreamTrack {
    AudioTrack(String id) {
        super(id);
    }
}
