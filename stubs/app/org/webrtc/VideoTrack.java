// Stand-in for WebRTC's VideoTrack: the native media engine cannot load on a JVM.
package org.webrtc;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A video track that keeps its sinks. No frames flow. */
public class VideoTrack extends MediaStreamTrack {
    /** The sinks added, in order. */
    public final List<VideoSink> sinks = new CopyOnWriteArrayList<>();

    VideoTrack(String id) {
        super(id);
    }

    /**
     * A null sink is ignored here, while WebRTC's VideoTrack throws IllegalArgumentException for
     * it.
     */
    public void addSink(VideoSink sink) {
        if (sink != null && !sinks.contains(sink)) {
            sinks.add(sink);
        }
    }
}
