/*
 * Runnable handed to the proximity sensor manager; it switches call audio to the speakerphone.
 */
package app.videocall.signal;

public final class SpeakerRoutingTask implements Runnable {
    public final CallAudioManager audioManager;

    public SpeakerRoutingTask(CallAudioManager audioManager) {
        this.audioManager = audioManager;
    }

    @Override
    public final void run() {
        CallAudioManager audioManager = this.audioManager;
        // Acts only when the available set is exactly EARPIECE and SPEAKER_PHONE, that is, with no
        // wired headset or Bluetooth on a telephony device. The thread check runs before the
        // switch.
        if (audioManager.availableDevices.size() == 2 && audioManager.availableDevices.contains(CallAudioManager.AudioDevice.EARPIECE) && audioManager.availableDevices.contains(CallAudioManager.AudioDevice.SPEAKER_PHONE)) {
            audioManager.proximitySensorManager.threadChecker.checkIsOnValidThread();
            audioManager.setAudioDeviceInternal2(CallAudioManager.AudioDevice.SPEAKER_PHONE);
        }
    }
}
