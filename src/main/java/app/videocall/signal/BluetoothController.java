/*
 * Tracks the Bluetooth headset through a small state machine in bluetoothState, fed by the headset
 * profile proxy, headset broadcasts and a 4 s SCO timeout. Each listener ignores events while the
 * state is UNINITIALIZED. After changing the state or proxy, they call back into
 * CallAudioManager.updateAudioDeviceState() so the call can re-route its audio. The timeout runs
 * on the main thread's handler, and cancelTimer() removes it whenever SCO stops or its audio
 * connects.
 */
package app.videocall.signal;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

/**
 * Bluetooth headset side of the call's audio routing: the headset proxy, its connection and SCO
 * audio broadcasts, and the SCO link that CallAudioManager starts and stops.
 */
public class BluetoothController {

    public enum State {
        UNINITIALIZED, ERROR, HEADSET_UNAVAILABLE, HEADSET_AVAILABLE, SCO_DISCONNECTING, SCO_CONNECTING, SCO_CONNECTED
    }

    public final Context context;
    public final CallAudioManager callAudioManager;
    public final AudioManager audioManager;
    /**
     * Bound to the main looper, so timeoutRunnable always runs on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public State bluetoothState = State.UNINITIALIZED;
    /**
     * Reset to 0 whenever a headset connects or SCO audio comes up.
     */
    public int scoConnectionAttempts;
    public BluetoothAdapter bluetoothAdapter;
    public BluetoothHeadset bluetoothHeadset;
    public BluetoothDevice bluetoothDevice;

    /**
     * Gives up on an SCO link still connecting after 4 s, unless the headset reports its audio
     * connected by then.
     */
    public final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d("VideoCallBluetoothManager", "bluetoothTimeout: BT state=" + bluetoothState
                    + ", attempts: " + scoConnectionAttempts + ", SCO is on: " + isScoOn());
            // A timeout firing after the state moved on, or after the proxy was lost, does
            // nothing.
            if (bluetoothState != State.SCO_CONNECTING || bluetoothHeadset == null) {
                return;
            }
            List<BluetoothDevice> devices = bluetoothHeadset.getConnectedDevices();
            // Only the first connected headset is checked for live audio.
            if (!devices.isEmpty() && bluetoothHeadset.isAudioConnected(devices.get(0))) {
                bluetoothDevice = devices.get(0);
                bluetoothState = State.SCO_CONNECTED;
                scoConnectionAttempts = 0;
            } else {
                Log.w("VideoCallBluetoothManager", "BT failed to connect after timeout");
                // Moves the state to SCO_DISCONNECTING and turns SCO off in the audio manager.
                stopScoAudio();
            }
            // The audio manager re-evaluates in both outcomes.
            callAudioManager.updateAudioDeviceState();
        }
    };

    public final BluetoothProfile.ServiceListener serviceListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            // Other profiles are ignored; storing the proxy leaves bluetoothState unchanged, so
            // the device update decides what follows.
            if (profile != BluetoothProfile.HEADSET || bluetoothState == State.UNINITIALIZED) {
                return;
            }
            Log.d("VideoCallBluetoothManager", "BluetoothServiceListener.onServiceConnected: BT state=" + bluetoothState);
            bluetoothHeadset = (BluetoothHeadset) proxy;
            callAudioManager.updateAudioDeviceState();
        }

        @Override
        public void onServiceDisconnected(int profile) {
            if (profile != BluetoothProfile.HEADSET || bluetoothState == State.UNINITIALIZED) {
                return;
            }
            Log.d("VideoCallBluetoothManager", "BluetoothServiceListener.onServiceDisconnected: BT state=" + bluetoothState);
            // Runs before the state is overwritten, because stopScoAudio() only acts while it is
            // SCO_CONNECTING or SCO_CONNECTED.
            stopScoAudio();
            bluetoothHeadset = null;
            bluetoothDevice = null;
            bluetoothState = State.HEADSET_UNAVAILABLE;
            callAudioManager.updateAudioDeviceState();
        }
    };

    /**
     * Headset connection changes and SCO audio changes; registered while Bluetooth is started.
     */
    public final BroadcastReceiver bluetoothHeadsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (bluetoothState == State.UNINITIALIZED) {
                return;
            }
            // Both broadcasts carry their state in this extra; a missing extra reads as
            // disconnected, which on a connection change stops SCO.
            int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
            Log.d("VideoCallBluetoothManager", "BluetoothHeadsetBroadcastReceiver.onReceive: a=" + intent.getAction()
                    + ", s=" + stateToString(state) + ", sb=" + isInitialStickyBroadcast()
                    + ", BT state: " + bluetoothState);
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
                if (state == BluetoothHeadset.STATE_CONNECTED) {
                    scoConnectionAttempts = 0;
                    callAudioManager.updateAudioDeviceState();
                } else if (state == BluetoothHeadset.STATE_DISCONNECTED) {
                    stopScoAudio();
                    callAudioManager.updateAudioDeviceState();
                }
            } else if (BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED.equals(intent.getAction())) {
                if (state == BluetoothHeadset.STATE_AUDIO_CONNECTED) {
                    // The timeout is dropped whenever audio connects, even if the state is not
                    // SCO_CONNECTING.
                    cancelTimer();
                    if (bluetoothState == State.SCO_CONNECTING) {
                        bluetoothState = State.SCO_CONNECTED;
                        scoConnectionAttempts = 0;
                        callAudioManager.updateAudioDeviceState();
                    }
                } else if (state == BluetoothHeadset.STATE_AUDIO_DISCONNECTED && !isInitialStickyBroadcast()) {
                    callAudioManager.updateAudioDeviceState();
                }
            }
        }
    };

    public BluetoothController(Context context, CallAudioManager callAudioManager) {
        this.context = context;
        this.callAudioManager = callAudioManager;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Follows the headset proxy: the first connected headset makes Bluetooth available, none makes
     * it unavailable.
     */
    public void updateDevice() {
        // Nothing to read before the proxy arrives or while uninitialized.
        if (bluetoothState == State.UNINITIALIZED || bluetoothHeadset == null) {
            return;
        }
        List<BluetoothDevice> devices = bluetoothHeadset.getConnectedDevices();
        // With two headsets connected, the first in the proxy's list becomes the device.
        if (devices.isEmpty()) {
            bluetoothDevice = null;
            bluetoothState = State.HEADSET_UNAVAILABLE;
        } else {
            bluetoothDevice = devices.get(0);
            bluetoothState = State.HEADSET_AVAILABLE;
        }
        Log.d("VideoCallBluetoothManager", "updateDevice done: BT state=" + bluetoothState);
    }

    public void stopScoAudio() {
        Log.d("VideoCallBluetoothManager", "stopScoAudio: BT state=" + bluetoothState + ", SCO is on: " + isScoOn());
        // Does nothing unless SCO is connecting or connected, so an idle or disconnecting state is
        // left as it is.
        if (bluetoothState != State.SCO_CONNECTING && bluetoothState != State.SCO_CONNECTED) {
            return;
        }
        cancelTimer();
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
        bluetoothState = State.SCO_DISCONNECTING;
    }

    public boolean isScoOn() {
        return audioManager.isBluetoothScoOn();
    }

    public void cancelTimer() {
        handler.removeCallbacks(timeoutRunnable);
    }

    /**
     * Names a state value for the log; any value not listed gives "INVALID".
     */
    public String stateToString(int state) {
        switch (state) {
            case BluetoothAdapter.STATE_DISCONNECTED:
                return "DISCONNECTED";
            case BluetoothAdapter.STATE_CONNECTED:
                return "CONNECTED";
            case BluetoothAdapter.STATE_CONNECTING:
                return "CONNECTING";
            case BluetoothAdapter.STATE_DISCONNECTING:
                return "DISCONNECTING";
            case BluetoothAdapter.STATE_OFF:
                return "OFF";
            case BluetoothAdapter.STATE_ON:
                return "ON";
            case BluetoothAdapter.STATE_TURNING_OFF:
                return "TURNING_OFF";
            case BluetoothAdapter.STATE_TURNING_ON:
                return "TURNING_ON";
            default:
                return "INVALID";
        }
    }
}
