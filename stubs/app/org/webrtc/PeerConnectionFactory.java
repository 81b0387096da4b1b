// Stand-in for WebRTC's PeerConnectionFactory: the native media engine cannot load on a JVM.
package org.webrtc;

import android.content.Context;
import org.webrtc.audio.AudioDeviceModule;

/** Creates peer connections, streams, sources and tracks. */
public class PeerConnectionFactory {
    /** Global initialization options; nothing here needs them. */
    public static class InitializationOptions {
        public static Builder builder(Context context) {
            return new Builder();
        }

        /** Builder of InitializationOptions. */
        public static class Builder {
            public Builder setFieldTrials(String fieldTrials) {
                return this;
            }

            public Builder setEnableInternalTracer(boolean enable) {
                return this;
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions();
            }
        }
    }

    /** Factory options. */
    public static class Options {
    }

    /** Builder of the factory; the media modules are not used here. */
    public static class Builder {
        public Builder setOptions(Options options) {
            return this;
        }

        public Builder setAudioDeviceModule(AudioDeviceModule module) {
            return this;
        }

        public Builder setVideoEncoderFactory(DefaultVideoEncoderFactory factory) {
            return this;
        }

        public Builder setVideoDecoderFactory(DefaultVideoDecoderFactory factory) {
            return this;
        }

        public PeerConnectionFactory createPeerConnectionFactory() {
            // WebRTC throws here if initialize was not called first; this stub skips that check.
            return new PeerConnectionFactory();
        }
    }

    public static void initialize(InitializationOptions options) {
    }

    public static void stopInternalTracingCapture() {
    }

    public static Builder builder() {
        return new Builder();
    }

    /** No native factory or threads are held here to free. */
    public void dispose() {
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration config, PeerConnection.Observer observer) {
        return new PeerConnection(observer);
    }

    public MediaStream createLocalMediaStream(String id) {
        return new MediaStream(id);
    }

    public VideoSource createVideoSource(boolean isScreencast) {
        return new VideoSource();
    }

    /** As in WebRTC, the track needs a source. */
    public VideoTrack createVideoTrack(String id, VideoSource source) {
        java.util.Objects.requireNonNull(source);
        return new VideoTrack(id);
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource();
    }

    public AudioTrack createAudioTrack(String id, AudioSource source) {
        // A null source is accepted here; WebRTC fails on it.
        return new AudioTrack(id);
    }
}
