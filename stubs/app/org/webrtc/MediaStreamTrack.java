// Stand-in for WebRTC's MediaStreamTrack: the native media engine cannot load on a JVM.
package org.webrtc;

/** A media track with an id and an enabled flag. */
public class MediaStreamTrack {
    private final String id;
    private volatile boolean enabled = true;

    MediaStreamTrack(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    public boolean enabled() {
        return enabled;
    }

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }
}
