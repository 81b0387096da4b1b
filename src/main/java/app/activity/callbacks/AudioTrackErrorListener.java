/*
 * Receives the WebRTC audio module's playback errors for init, start and runtime failures, and
 * ignores all three. The activity is not kept, so these errors change no call state.
 */
package app.activity.callbacks;

import com.valbefen.videocall.CallActivity;

import org.webrtc.audio.JavaAudioDeviceModule;

public class AudioTrackErrorListener implements JavaAudioDeviceModule.AudioTrackErrorCallback{
    public AudioTrackErrorListener(CallActivity activity) {

    }

    @Override
    public void onWebRtcAudioTrackInitError(String s) {

    }

    @Override
    public void onWebRtcAudioTrackStartError(JavaAudioDeviceModule.AudioTrackStartErrorCode audioTrackStartErrorCode, String s) {

    }

    @Override
    public void onWebRtcAudioTrackError(String s) {

    }
}
