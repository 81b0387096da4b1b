/*
 * Receives the WebRTC audio module's recording errors for init, start and runtime failures, and
 * ignores all three. The activity is not kept, so these errors change no call state.
 */
package app.activity.callbacks;

import com.valbefen.videocall.CallActivity;

import org.webrtc.audio.JavaAudioDeviceModule;

public class AudioRecordErrorListener implements JavaAudioDeviceModule.AudioRecordErrorCallback{

    public AudioRecordErrorListener(CallActivity activity) {

    }

    @Override
    public void onWebRtcAudioRecordInitError(String s) {

    }

    @Override
    public void onWebRtcAudioRecordStartError(JavaAudioDeviceModule.AudioRecordStartErrorCode audioRecordStartErrorCode, String s) {

    }

    @Override
    public void onWebRtcAudioRecordError(String s) {

    }
}
