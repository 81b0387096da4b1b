/*
 * Chooses where call audio plays (speakerphone, earpiece, wired headset or Bluetooth) and puts the
 * phone's audio settings back afterwards. Wired-headset broadcasts call updateAudioDeviceState.
 * That method rebuilds the set of available devices, starts or stops Bluetooth SCO through the
 * shared BluetoothController, picks a device, applies it with setAudioDeviceInternal2 and then
 * tells audioManagerEvents. stop undoes this, but only from the RUNNING state: it unregisters the
 * receiver, tears down the controller's Bluetooth fields, restores the saved speaker, microphone
 * and mode values, drops audio focus and stops the proximity sensor.
 */
package app.videocall.signal;

import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.util.Log;

import com.valbefen.videocall.utils.Utils;

import java.util.HashSet;
import java.util.Set;

import app.util.DebugUtils;

public class CallAudioManager {

    /**
     * NONE serves as "no choice" for userSelectedDevice; setAudioDeviceInternal2 treats it as an
     * invalid selection.
     */
    public enum AudioDevice { SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, BLUETOOTH, NONE
    }

    public enum AudioManagerState {
        UNINITIALIZED,
        PREINITIALIZED,
        RUNNING,
    }

    /**
     * Device last applied by setAudioDeviceInternal2. updateAudioDeviceState compares its new pick
     * against this to decide whether to switch and notify.
     */
    public AudioDevice activeDevice;

    public BroadcastReceiver wiredHeadsetReceiver;

    public final Context context;
    public AudioManager audioManager;

    /**
     * stop puts these back: speaker and microphone only when they differ from the current state,
     * the mode always. savedAudioMode starts as MODE_INVALID, and stop passes that value to
     * setMode unless the field has been assigned.
     */
    public boolean savedIsMicrophoneMute;
    public boolean savedIsSpeakerPhoneOn;
    public int savedAudioMode = AudioManager.MODE_INVALID;

    /**
     * Set by WiredHeadsetReceiver, and true only when the broadcast's state extra is exactly 1.
     */
    public boolean wiredHeadsetConnected;

    public AudioManagerState audioState;

    /**
     * Each updateAudioDeviceState call replaces this with a new set. The only later edit removes
     * BLUETOOTH when SCO cannot start. SpeakerRoutingTask reads it.
     */
    public Set<AudioDevice> availableDevices = new HashSet<>();

    /**
     * Read from shared preferences in the constructor. Together with defaultDevice it sets the
     * fallback used when neither Bluetooth SCO nor a wired headset is active.
     */
    public boolean defaultIsSpeakerPhoneOn;
    public AudioDevice defaultDevice;
    /**
     * Only steers whether SCO is started or stopped, and is remapped between wired headset and
     * speaker as the headset comes and goes. The device picked at the end of
     * updateAudioDeviceState does not read it.
     */
    public AudioDevice userSelectedDevice;
    public final BluetoothController bluetoothController;

    public AudioManager.OnAudioFocusChangeListener audioFocusListener;
    public ProximitySensorManager proximitySensorManager;

    /**
     * Told of the device chosen and of the devices available after each change.
     */
    public interface AudioManagerEvents {
        void onAudioDeviceChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);
    }

    public AudioManagerEvents audioManagerEvents;
    public CallAudioManager(Context context) {
        Log.d("AppRTCAudioManager", "ctor");
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        Log.d("VideoCallBluetoothManager", "create" + DebugUtils.getThreadInfo());

        // The controller receives this manager. stop and updateAudioDeviceState read and write its
        // state, adapter, headset, timer and attempt count directly.
        this.bluetoothController = new BluetoothController(context, this);
        this.wiredHeadsetReceiver = new WiredHeadsetReceiver();

        this.audioState = AudioManagerState.UNINITIALIZED;

        // Speaker is the default when the preference is absent, and on a device without the
        // earpiece that telephony brings.
        this.defaultIsSpeakerPhoneOn = context.getSharedPreferences(Utils.prefsName, Context.MODE_PRIVATE).getBoolean(Utils.audioMode, true);
        // Example: a stored false on a phone with telephony gives EARPIECE, while a stored false
        // on a device without it still gives SPEAKER_PHONE.
        this.defaultDevice = defaultIsSpeakerPhoneOn || !context.getPackageManager().hasSystemFeature("android.hardware.telephony") ? AudioDevice.SPEAKER_PHONE : AudioDevice.EARPIECE;

        // The proximity sensor manager holds a SpeakerRoutingTask bound to this manager; stop
        // stops it and drops the reference.
        proximitySensorManager = new ProximitySensorManager(context, new SpeakerRoutingTask(this));
        Log.d("AppRTCAudioManager", "defaultAudioDevice: " + defaultDevice);
        Log.d("AppRTCAudioManager",
                "Android SDK: " + Build.VERSION.SDK_INT + ", "
                        + "Release: " + Build.VERSION.RELEASE + ", "
                        + "Brand: " + Build.BRAND + ", "
                        + "Device: " + Build.DEVICE + ", "
                        + "Id: " + Build.ID + ", "
                        + "Hardware: " + Build.HARDWARE + ", "
                        + "Manufacturer: " + Build.MANUFACTURER + ", "
                        + "Model: " + Build.MODEL + ", "
                        + "Product: " + Build.PRODUCT);
    }
    /**
     * Routes audio by toggling only the speakerphone: on for SPEAKER_PHONE, off for earpiece,
     * wired headset and Bluetooth. The device is expected to be in availableDevices, which is
     * checked through DebugUtils. NONE falls to the default branch and is logged as an error, yet
     * it is still stored in activeDevice.
     */
    public final void setAudioDeviceInternal2(AudioDevice audioDevice) {
        Log.d("AppRTCAudioManager", "setAudioDeviceInternal(device=" + audioDevice + ")");
        DebugUtils.assertIsTrue(availableDevices.contains(audioDevice));
        switch (audioDevice) {
            case EARPIECE:
                setSpeakerphoneOn(false);
                break;
            case WIRED_HEADSET:
                setSpeakerphoneOn(false);
                break;
            case SPEAKER_PHONE:
                setSpeakerphoneOn(true);
                break;
            case BLUETOOTH:
                setSpeakerphoneOn(false);
                break;
            default:
                Log.e("AppRTCAudioManager", "Invalid audio device selection");
                break;
        }
        activeDevice = audioDevice;
    }
    /**
     * Calls the platform setter only when the state would change, so repeated calls with the same
     * value do nothing.
     */
    public final void setSpeakerphoneOn(boolean on) {
        if (audioManager.isSpeakerphoneOn() != on) {
            audioManager.setSpeakerphoneOn(on);
        }
    }
    /**
     * Unless the state is RUNNING, this only logs an error, so a second call returns early. The
     * state is reset first, before any teardown.
     */
    public void stop() {
        Log.d("AppRTCAudioManager", "stop");
        if (this.audioState != AudioManagerState.RUNNING) {
            Log.e("AppRTCAudioManager", "Trying to stop AudioManager in incorrect state: " + this.audioState);
            return;
        }
        this.audioState = AudioManagerState.UNINITIALIZED;
        context.unregisterReceiver(wiredHeadsetReceiver);

        BluetoothController bluetoothController = this.bluetoothController;
        Log.d("VideoCallBluetoothManager", "stop: BT state=" + bluetoothController.bluetoothState);
        // SCO audio is stopped whenever an adapter exists. The receiver, timer and headset proxy
        // are released only if the controller had left UNINITIALIZED, and its state then ends as
        // UNINITIALIZED.
        if (bluetoothController.bluetoothAdapter != null) {
            bluetoothController.stopScoAudio();
            if (bluetoothController.bluetoothState != BluetoothController.State.UNINITIALIZED) {
                bluetoothController.context.unregisterReceiver(bluetoothController.bluetoothHeadsetReceiver);
                bluetoothController.cancelTimer();
                BluetoothHeadset headset = bluetoothController.bluetoothHeadset;
                if (headset != null) {
                    // 1 is the headset profile
                    bluetoothController.bluetoothAdapter.closeProfileProxy(1, headset);
                    bluetoothController.bluetoothHeadset = null;
                }
                bluetoothController.bluetoothAdapter = null;
                bluetoothController.bluetoothDevice = null;
                bluetoothController.bluetoothState = BluetoothController.State.UNINITIALIZED;
                Log.d("VideoCallBluetoothManager", "stop done: BT state=" + bluetoothController.bluetoothState);
            }
        }

        // Saved values are restored after the Bluetooth teardown. The speaker goes through
        // setSpeakerphoneOn, so both it and the microphone change only when they differ from the
        // saved value.
        setSpeakerphoneOn(this.savedIsSpeakerPhoneOn);
        if (audioManager.isMicrophoneMute() != this.savedIsMicrophoneMute) {
            audioManager.setMicrophoneMute(this.savedIsMicrophoneMute);
        }
        audioManager.setMode(this.savedAudioMode);

        // Focus is abandoned with the same listener object that is stored here, and the field is
        // cleared afterwards.
        audioManager.abandonAudioFocus(this.audioFocusListener);
        this.audioFocusListener = null;
        Log.d("AppRTCAudioManager", "Abandoned audio focus for VOICE_CALL streams");

        ProximitySensorManager proximitySensorManager = this.proximitySensorManager;
        if (proximitySensorManager != null) {
            // The thread check runs before the sensor is stopped, and the field is nulled after
            // it.
            proximitySensorManager.threadChecker.checkIsOnValidThread();
            Log.d("VideocallProximitry", "stop" + DebugUtils.getThreadInfo());
            proximitySensorManager.stop();
            this.proximitySensorManager = null;
        }
        // With the listener cleared, later updateAudioDeviceState calls find it null and notify no
        // one.
        this.audioManagerEvents = null;
        Log.d("AppRTCAudioManager", "AudioManager stopped");
    }

    /**
     * Receiver for wired headset broadcasts; it is created in the constructor and unregistered in
     * stop.
     */
    public class WiredHeadsetReceiver extends BroadcastReceiver {
        private WiredHeadsetReceiver() {

        }
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing state or microphone extra reads as 0, which counts as unplugged and no
            // mic.
            int intExtra = intent.getIntExtra("state", 0);
            int intExtra2 = intent.getIntExtra("microphone", 0);
            String stringExtra = intent.getStringExtra("name");

            StringBuilder builder = new StringBuilder("WiredHeadsetReceiver.onReceive");
            builder.append(DebugUtils.getThreadInfo());
            builder.append(": a=");
            builder.append(intent.getAction());
            builder.append(", s=");
            builder.append(intExtra == 0 ? "unplugged" : "plugged");
            builder.append(", m=");
            builder.append(intExtra2 == 1 ? "mic" : "no mic");
            builder.append(", n=");
            builder.append(stringExtra);
            builder.append(", sb=");
            builder.append(isInitialStickyBroadcast());
            Log.d("AppRTCAudioManager", builder.toString());
            // Only state 1 marks the headset as connected, although the log above shows any
            // non-zero state as plugged.
            wiredHeadsetConnected = intExtra == 1;
            updateAudioDeviceState();
        }
    }

    /**
     * Works in this order: refresh Bluetooth device info for some states, rebuild the device set,
     * adjust the user's choice, start or stop SCO, then pick and apply a device. Listeners are
     * notified only if the device or the set changed.
     */
    public void updateAudioDeviceState() {
        // Used as a constant: the Bluetooth state is compared against HEADSET_UNAVAILABLE below.
        BluetoothController.State state = BluetoothController.State.HEADSET_UNAVAILABLE;
        boolean needBtAudioStop = false;
        boolean needBtAudioStart = false;

        Log.d("AppRTCAudioManager", "--- updateAudioDeviceState: "
                + "wired headset=" + wiredHeadsetConnected + ", "
                + "BT state=" + bluetoothController.bluetoothState);
        Log.d("AppRTCAudioManager", "Device status: "
                + "available=" + availableDevices + ", "
                + "selected=" + activeDevice + ", "
                + "user selected=" + userSelectedDevice);

        BluetoothController.State state2 = bluetoothController.bluetoothState;
        // updateDevice runs for HEADSET_AVAILABLE, HEADSET_UNAVAILABLE or SCO_DISCONNECTING. The
        // state field is then read again below instead of reusing state2.
        if (state2 == BluetoothController.State.HEADSET_AVAILABLE || state2 == state
                || state2 == BluetoothController.State.SCO_DISCONNECTING) {
            bluetoothController.updateDevice();
        }

        Set<AudioDevice> newAudioDevices = new HashSet();

        BluetoothController.State state3 = bluetoothController.bluetoothState;

        // Bluetooth counts as available while a headset is available or SCO is connecting or
        // connected.
        if (state3 == BluetoothController.State.SCO_CONNECTED
                || state3 == BluetoothController.State.SCO_CONNECTING
                || state3 == BluetoothController.State.HEADSET_AVAILABLE) {
            newAudioDevices.add(AudioDevice.BLUETOOTH);
        }

        // A wired headset replaces speaker and earpiece. With it plugged in, the set is
        // WIRED_HEADSET plus possibly BLUETOOTH. Without it, the set is SPEAKER_PHONE, plus
        // EARPIECE on devices with telephony.
        if (wiredHeadsetConnected) {
            newAudioDevices.add(AudioDevice.WIRED_HEADSET);
        } else {
            newAudioDevices.add(AudioDevice.SPEAKER_PHONE);
            if (context.getPackageManager().hasSystemFeature("android.hardware.telephony")) {
                newAudioDevices.add(AudioDevice.EARPIECE);
            }
        }

        // Compared before the field is replaced; HashSet equality ignores order, so only a change
        // in membership counts.
        boolean audioDeviceSetUpdated = !availableDevices.equals(newAudioDevices);

        availableDevices = newAudioDevices;

        BluetoothController.State state4 = bluetoothController.bluetoothState;

        // A Bluetooth choice drops to NONE once the headset is unavailable.
        if (state4 == state && userSelectedDevice == AudioDevice.BLUETOOTH) {
            userSelectedDevice = AudioDevice.NONE;
        }

        // Speaker and wired-headset choices swap as the headset is plugged in or unplugged.
        if (wiredHeadsetConnected && userSelectedDevice == AudioDevice.SPEAKER_PHONE) {
            userSelectedDevice = AudioDevice.WIRED_HEADSET;
        }

        if (!wiredHeadsetConnected && userSelectedDevice == AudioDevice.WIRED_HEADSET) {
            userSelectedDevice = AudioDevice.SPEAKER_PHONE;
        }

        // SCO should start when a headset is present but SCO is not up yet, and the user chose
        // Bluetooth or nothing.
        if (state4 == BluetoothController.State.HEADSET_AVAILABLE) {
            AudioDevice audioDevice = userSelectedDevice;
            if (audioDevice == AudioDevice.NONE || audioDevice == AudioDevice.BLUETOOTH) {
                needBtAudioStart = true;
            }
        }

        // SCO should stop when it is connecting or connected but the user chose another device.
        if (state4 == BluetoothController.State.SCO_CONNECTED || state4 == BluetoothController.State.SCO_CONNECTING) {
            AudioDevice audioDevice = userSelectedDevice;
            if (audioDevice != AudioDevice.NONE && audioDevice != AudioDevice.BLUETOOTH) {
                needBtAudioStop = true;
            }
        }

        if (state4 == BluetoothController.State.HEADSET_AVAILABLE || state4 == BluetoothController.State.SCO_CONNECTING || state4 == BluetoothController.State.SCO_CONNECTED) {
            Log.d("AppRTCAudioManager", "Need BT audio: "
                    + "start=" + needBtAudioStart + ", "
                    + "stop=" + needBtAudioStop + ", "
                    + "BT state=" + bluetoothController.bluetoothState);
        }

        // After SCO is stopped, the device info is refreshed. The two flags can never both be set,
        // because each needs a different Bluetooth state.
        if (needBtAudioStop) {
            bluetoothController.stopScoAudio();
            bluetoothController.updateDevice();
        }

        if (needBtAudioStart && !needBtAudioStop) {
            boolean scoStarted = false;
            Log.d("VideoCallBluetoothManager", "startSco: BT state=" + bluetoothController.bluetoothState
                    + ", attempts: " + bluetoothController.scoConnectionAttempts
                    + ", SCO is on: " + bluetoothController.isScoOn());
            // At most two SCO attempts are made. With scoConnectionAttempts at 0 or 1, a start
            // proceeds and raises the count; at 2 it fails. The state becomes SCO_CONNECTING
            // before startBluetoothSco, and timeoutRunnable is posted for 4000 ms.
            if (bluetoothController.scoConnectionAttempts < 2) {
                if (bluetoothController.bluetoothState == BluetoothController.State.HEADSET_AVAILABLE) {
                    Log.d("VideoCallBluetoothManager", "Starting Bluetooth SCO and waits for ACTION_AUDIO_STATE_CHANGED...");
                    bluetoothController.bluetoothState = BluetoothController.State.SCO_CONNECTING;
                    bluetoothController.audioManager.startBluetoothSco();
                    bluetoothController.audioManager.setBluetoothScoOn(true);
                    bluetoothController.scoConnectionAttempts++;

                    Log.d("VideoCallBluetoothManager", "startTimer");
                    bluetoothController.handler.postDelayed(bluetoothController.timeoutRunnable, 4000);
                    Log.d("VideoCallBluetoothManager", "startScoAudio done: BT state=" + bluetoothController.bluetoothState
                            + ", SCO is on: " + bluetoothController.isScoOn());
                    scoStarted = true;
                } else {
                    Log.e("VideoCallBluetoothManager", "BT SCO connection fails - no headset available");
                }
            } else {
                Log.e("VideoCallBluetoothManager", "BT SCO connection fails - no more attempts");
            }
            // A failed start removes Bluetooth from the new set and marks the set changed. The
            // device is then re-applied and listeners told, even if the active device stays the
            // same.
            if (!scoStarted) {
                availableDevices.remove(AudioDevice.BLUETOOTH);
                audioDeviceSetUpdated = true;
            }
        }

        // Update selected audio device.
        AudioDevice newAudioDevice = activeDevice;

        // Example: if SCO is still connecting and no wired headset is plugged in, defaultDevice is
        // chosen, not BLUETOOTH, until SCO reaches SCO_CONNECTED.
        if (bluetoothController.bluetoothState == BluetoothController.State.SCO_CONNECTED) {
            // If a Bluetooth is connected, then it should be used as output audio
            // device. Note that it is not sufficient that a headset is available;
            // an active SCO channel must also be up and running.
            newAudioDevice = AudioDevice.BLUETOOTH;
        } else if (wiredHeadsetConnected) {
            // If a wired headset is connected, but Bluetooth is not, then wired headset is used as
            // audio device.
            newAudioDevice = AudioDevice.WIRED_HEADSET;
        } else {
            // No wired headset and no Bluetooth, hence the audio-device list can contain speaker
            // phone (on a tablet), or speaker phone and earpiece (on mobile phone).
            newAudioDevice = defaultDevice;
        }
        // Switch to new device but only if there has been any changes.
        if (newAudioDevice != activeDevice || audioDeviceSetUpdated) {
            // Do the required device switch.
            setAudioDeviceInternal2(newAudioDevice);
            Log.d("AppRTCAudioManager", "New device status: "
                    + "available=" + availableDevices + ", "
                    + "selected=" + newAudioDevice);
            // Notify a listening client that the audio device has changed.
            if (this.audioManagerEvents != null) {
                // Passes activeDevice, which setAudioDeviceInternal2 has just set to
                // newAudioDevice, along with the live set object.
                audioManagerEvents.onAudioDeviceChanged(activeDevice, availableDevices);
            }
        }
        Log.d("AppRTCAudioManager", "--- updateAudioDeviceState done");
    }
}
