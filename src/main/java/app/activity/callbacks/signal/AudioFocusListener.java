package app.activity.callbacks.signal;

import android.media.AudioManager;
import android.util.Log;

import app.videocall.signal.CallAudioManager;

/**
 * Logs the audio focus changes of a running call; the call keeps its routing whatever the focus.
 */
public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final CallAudioManager manager;

    public AudioFocusListener(CallAudioManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // This only logs. No focus loss pauses or reroutes the call, and activeDevice is read only
        // for the message.
        Log.d("AppRTCAudioManager", "onAudioFocusChange: " + focusChange + ", device: " + manager.activeDevice);
    }
}
