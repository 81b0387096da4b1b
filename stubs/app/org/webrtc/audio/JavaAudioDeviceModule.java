// Stand-in for WebRTC's JavaAudioDeviceModule: the native media engine cannot load on a JVM.
package org.webrtc.audio;

import android.content.Context;

/** Audio device module over AudioRecord/AudioTrack; no audio runs here, so no error is reported. */
public class JavaAudioDeviceModule implements AudioDeviceModule {
    /** Why starting a recording failed. */
    public enum AudioRecordStartErrorCode { AUDIO_RECORD_START_EXCEPTION, AUDIO_RECORD_START_STATE_MISMATCH }

    /** Why starting playback failed. */
    public enum AudioTrackStartErrorCode { AUDIO_TRACK_START_EXCEPTION, AUDIO_TRACK_START_STATE_MISMATCH }

    /** Recording errors. */
    public interface AudioRecordErrorCallback {
        void onWebRtcAudioRecordInitError(String message);

        void onWebRtcAudioRecordStartError(AudioRecordStartErrorCode code, String message);

        void onWebRtcAudioRecordError(String message);
    }

    /** Playback errors. */
    public interface AudioTrackErrorCallback {
        void onWebRtcAudioTrackInitError(String message);

        void onWebRtcAudioTrackStartError(AudioTrackStartErrorCode code, String message);

        void onWebRtcAudioTrackError(String message);
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    /** Builder of the module. */
    public static class Builder {
        public Builder setUseHardwareAcousticEchoCanceler(boolean use) {
            return this;
        }

        public Builder setUseHardwareNoiseSuppressor(boolean use) {
            return this;
        }

        public Builder setAudioRecordErrorCallback(AudioRecordErrorCallback callback) {
            return this;
        }

        public Builder setAudioTrackErrorCallback(AudioTrackErrorCallback callback) {
            return this;
        }

        /**
         * All builder settings are dropped, so unlike WebRTC no error callback ever fires and the
         * echo-canceler and noise-suppressor choices have no effect.
         */
        public AudioDeviceModule createAudioDeviceModule() {
            return new JavaAudioDeviceModule();
        }
    }
}
