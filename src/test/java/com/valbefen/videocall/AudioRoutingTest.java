/*
 * Robolectric tests of how a call routes its audio: the speaker, the earpiece, a wired headset,
 * the proximity sensor and a Bluetooth headset over SCO. They also check what the call restores
 * when it ends. Each test opens a CallActivity with start(), drives it with system broadcasts or
 * sensor events, and lets the main looper run so the receivers see them. end() cleans the activity
 * up after every test.
 */
package com.valbefen.videocall;

import static app.videocall.signal.BluetoothController.State.*;
import static app.videocall.signal.CallAudioManager.AudioDevice.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;

import com.valbefen.videocall.utils.Utils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import app.network.RetrofitClient;
import app.videocall.signal.BluetoothController;
import app.videocall.signal.CallAudioManager;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class AudioRoutingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    private CallActivity activity;

    // Keeps the call's login away from the shared backend.
    static void noBackend() {
        RetrofitClient.retrofit = new Retrofit.Builder().baseUrl("http://localhost:9/")
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    /**
     * Telephony is switched on for each test because an earpiece is only offered with it, as the
     * last check of the proximity test shows.
     */
    @Before
    public void reset() {
        noBackend();
        Utils.adsModel = null;
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
    }

    @After
    public void end() {
        activity.cleanup();
    }

    private CallAudioManager start() {
        activity = Robolectric.buildActivity(CallActivity.class).setup().get();
        activity.startAudioManager();
        return activity.audioManager;
    }

    /**
     * Broadcasts go through the application and are handled on the main looper, so idling the
     * looper right away makes the routing change visible to the next assertion.
     */
    private void send(String action, String extra, int state) {
        app.sendBroadcast(new Intent(action).putExtra(extra, state));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void plug(int state) {
        send(AudioManager.ACTION_HEADSET_PLUG, "state", state);
    }

    private void headset(String action, int state) {
        send(action, BluetoothProfile.EXTRA_STATE, state);
    }

    /**
     * Moves the looper's clock forward, so delayed tasks such as the SCO timeouts run.
     */
    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void callTakesTheSpeakerFollowsTheWiredHeadsetAndStopRestores() {
        // The ringtone mode and the muted microphone are set before the call so that cleanup can
        // be seen putting them back.
        am.setMode(AudioManager.MODE_RINGTONE);
        am.setMicrophoneMute(true);
        // Without telephony the speaker is the only device, which is what the available set
        // asserts below.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
        start();
        // The initiator starts it again when the answer arrives.
        activity.startAudioManager();
        CallAudioManager m = activity.audioManager;
        AudioManager.OnAudioFocusChangeListener focus = m.audioFocusListener;
        assertSame(focus, shadowOf(am).getLastAudioFocusRequest().listener);
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, am.getMode());
        assertFalse(am.isMicrophoneMute());
        assertEquals(EnumSet.of(SPEAKER_PHONE), m.availableDevices);
        assertEquals(SPEAKER_PHONE, m.activeDevice);
        assertTrue(am.isSpeakerphoneOn());
        assertEquals(UNINITIALIZED, m.bluetoothController.bluetoothState);

        List<CallAudioManager.AudioDevice> reported = new ArrayList<>();
        m.audioManagerEvents = (device, all) -> reported.add(device);
        // Plugging in a wired headset moves the call off the speaker, and unplugging it brings the
        // speaker back; reported records each switch in order.
        plug(1);
        assertFalse(am.isSpeakerphoneOn());
        plug(0);
        assertEquals(Arrays.asList(WIRED_HEADSET, SPEAKER_PHONE), reported);

        activity.cleanup();
        assertEquals(AudioManager.MODE_RINGTONE, am.getMode());
        assertTrue(am.isMicrophoneMute());
        assertFalse(am.isSpeakerphoneOn());
        assertSame(focus, shadowOf(am).getLastAbandonedAudioFocusListener());
        // After cleanup a plug broadcast no longer changes routing, so the active device stays the
        // speaker.
        plug(1);
        assertEquals(SPEAKER_PHONE, m.activeDevice);
    }

    @Test
    public void earpieceSettingAndProximityForcingTheSpeaker() {
        // With the speaker flag off the call starts on the earpiece. The proximity sensor is added
        // so the audio manager can register for it.
        Utils.prefs(null).edit().putBoolean(Utils.audioMode, false).apply();
        SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(sm).addSensor(sensor);
        SensorEvent near = SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {0}).build();
        CallAudioManager m = start();
        assertTrue(shadowOf(sm).hasListener(m.proximitySensorManager, sensor));
        assertEquals(EnumSet.of(SPEAKER_PHONE, EARPIECE), m.availableDevices);
        assertEquals(EARPIECE, m.activeDevice);
        assertFalse(am.isSpeakerphoneOn());

        plug(1);
        // A near report while the wired headset is in leaves the headset active. The same report
        // after unplugging moves the call from the earpiece to the speaker.
        shadowOf(sm).sendSensorEventToListeners(near);
        assertEquals(WIRED_HEADSET, m.activeDevice);
        plug(0);
        assertEquals(EARPIECE, m.activeDevice);
        shadowOf(sm).sendSensorEventToListeners(near);
        assertEquals(SPEAKER_PHONE, m.activeDevice);
        assertTrue(am.isSpeakerphoneOn());

        activity.cleanup();
        // Cleanup stops the sensor registration, so no sensor listener remains.
        assertTrue(shadowOf(sm).getListeners().isEmpty());
        // Without telephony there is no earpiece, so the speaker is the default.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
        assertEquals(SPEAKER_PHONE, start().activeDevice);
    }

    private BluetoothDevice device;

    // Starts the call with a Bluetooth headset proxy delivered and one headset connected.
    private CallAudioManager startWithHeadset() {
        // Granting the permission, allowing SCO off call and setting a headset proxy on the
        // adapter are what the call needs before it can offer Bluetooth.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH);
        shadowOf(am).setIsBluetoothScoAvailableOffCall(true);
        BluetoothHeadset proxy = Shadow.newInstanceOf(BluetoothHeadset.class);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, proxy);
        CallAudioManager m = start();
        assertEquals(HEADSET_UNAVAILABLE, m.bluetoothController.bluetoothState);
        // Robolectric hands the proxy over inside getProfileProxy, before start leaves UNINITIALIZED.
        m.bluetoothController.serviceListener.onServiceConnected(BluetoothProfile.HEADSET, proxy);
        device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(proxy).addConnectedDevice(device);
        // A connection broadcast with one connected device makes the controller start SCO at once.
        // The state is then SCO_CONNECTING, and BLUETOOTH is offered before any audio flows.
        headset(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED, BluetoothProfile.STATE_CONNECTED);
        assertEquals(SCO_CONNECTING, m.bluetoothController.bluetoothState);
        assertTrue(am.isBluetoothScoOn());
        assertTrue(m.availableDevices.contains(BLUETOOTH));
        return m;
    }

    @Test
    public void bluetoothHeadsetTakesTheCallOverScoUntilItGoes() {
        CallAudioManager m = startWithHeadset();
        BluetoothController bt = m.bluetoothController;
        // The audio-connected broadcast completes SCO, and only then does Bluetooth become the
        // active device.
        headset(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED, BluetoothHeadset.STATE_AUDIO_CONNECTED);
        assertEquals(SCO_CONNECTED, bt.bluetoothState);
        assertEquals(BLUETOOTH, m.activeDevice);
        assertFalse(am.isSpeakerphoneOn());

        // The device is removed from the proxy before the disconnect broadcast, so the proxy
        // reports no connected headset along with it.
        shadowOf(bt.bluetoothHeadset).removeDevice(device);
        headset(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED, BluetoothProfile.STATE_DISCONNECTED);
        assertEquals(HEADSET_UNAVAILABLE, bt.bluetoothState);
        assertFalse(am.isBluetoothScoOn());
        assertEquals(SPEAKER_PHONE, m.activeDevice);

        // Cleanup takes the controller back to UNINITIALIZED, drops its headset reference and
        // closes the profile proxy.
        activity.cleanup();
        assertEquals(UNINITIALIZED, bt.bluetoothState);
        assertNull(bt.bluetoothHeadset);
        assertFalse(shadowOf(BluetoothAdapter.getDefaultAdapter()).hasActiveProfileProxy(BluetoothProfile.HEADSET));
    }

    @Test
    public void scoTimesOutTwiceThenBluetoothIsDroppedUntilTheHeadsetReconnects() {
        CallAudioManager m = startWithHeadset();
        BluetoothController bt = m.bluetoothController;
        // The test expects the first attempt to time out within 4 seconds and a second attempt to
        // start. After another 4 seconds the second attempt also fails, the controller gives up
        // with the headset still available, and Bluetooth leaves the device set.
        idle(4);
        assertEquals(SCO_CONNECTING, bt.bluetoothState);
        assertEquals(2, bt.scoConnectionAttempts);
        idle(4);
        assertEquals(HEADSET_AVAILABLE, bt.bluetoothState);
        assertFalse(am.isBluetoothScoOn());
        assertEquals(EnumSet.of(SPEAKER_PHONE, EARPIECE), m.availableDevices);

        // A new connection broadcast starts over with one attempt.
        headset(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED, BluetoothProfile.STATE_CONNECTED);
        assertEquals(SCO_CONNECTING, bt.bluetoothState);
        assertEquals(1, bt.scoConnectionAttempts);
    }
}
