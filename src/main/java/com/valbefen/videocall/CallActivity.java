/*
 * Runs one video call screen with WebRTC media and a socket.io signalling session. On creation it
 * shows a waiting countdown of 45 to 59 seconds with a native ad, and logs the device in through
 * the API. Once two permissions come back granted, initializeCall builds the renderers, connects
 * the signalling socket, and creates the peer connection factory with local camera and microphone
 * tracks. The later steps are public methods: onPeerJoined builds the peer connection,
 * applyRemoteDescription applies the remote SDP and calls startAudioManager, and handlePeerInfo
 * shows the peer's name and adds ICE candidates. cleanup releases everything and always finishes
 * the screen.
 */
package com.valbefen.videocall;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valbefen.videocall.utils.Utils;

import app.activity.callbacks.AudioRecordErrorListener;
import app.activity.callbacks.AudioTrackErrorListener;
import app.activity.callbacks.BlockUserCallback;
import app.activity.callbacks.CallCountdownTask;
import app.activity.callbacks.CallDurationTask;
import app.activity.callbacks.CreatePeerConnectionRunnable;
import app.activity.callbacks.HideProgressRunnable;
import app.activity.callbacks.HideViewRunnable;
import app.activity.callbacks.LoadBannerAdRunnable;
import app.activity.callbacks.NativeAdActivity;
import app.activity.callbacks.PipLayoutRunnable;
import app.activity.callbacks.VideoUserCallback;
import app.network.ApiService;
import app.network.RetrofitClient;
import app.activity.callbacks.signal.AudioFocusListener;
import app.videocall.signal.BluetoothController;
import app.videocall.signal.CallAudioManager;
import app.videocall.signal.CallJoinObserver;
import app.videocall.signal.CallStartObserver;
import app.videocall.signal.CallSession;
import app.videocall.signal.CreatedCallObserver;
import app.videocall.signal.FullCallObserver;
import app.videocall.signal.JoinedCallObserver;
import app.activity.callbacks.signal.LoggingSdpObserver;
import app.videocall.signal.LoggingCallObserver;
import app.activity.callbacks.signal.MessageObserver;
import app.EmojiRunnable;
import app.stickers.StickerAdapter;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.Logging;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;
import org.webrtc.audio.AudioDeviceModule;
import org.webrtc.audio.JavaAudioDeviceModule;

/**
 * Also serves as the CallSession.Callback that initializeCall registers on the session, and as the
 * click listener for each control wired up in onCreate.
 */
public class CallActivity extends NativeAdActivity implements View.OnClickListener, CallSession.Callback {


    public RelativeLayout waitingMessageLayout;
    public TextView waitingTimeText;
    public LinearLayout adsLayout;
    public RecyclerView emojiRecyclerView;
    public StickerAdapter emojiAdapter;
    public ImageView likeButton;
    /**
     * Seconds left on the waiting countdown; onCreate sets it to 45 plus nextInt(15), so 45 to 59.
     */
    public long waitingSeconds;
    /**
     * This timer and waitingTask run CallCountdownTask once a second; stopWaitingTimer cancels
     * both and nulls them.
     */
    public Timer waitingTimer;
    public TimerTask waitingTask;
    /**
     * Peer connection --> knows how to connect with remote peers
     * via ICE Servers.
     */
    public PeerConnection peerConnection;
    /**
     * One EGL context shared by both renderers, the codec factories and the capture helper.
     */
    public EglBase eglBase;
    public SurfaceViewRenderer localRenderer;
    public SurfaceViewRenderer remoteRenderer;
    /**
     * Whether the top and bottom control bars are shown; tapping either video view flips it.
     */
    public boolean controlsVisible = true;
    /**
     * Handles camera stuff
     */
    public PeerConnectionFactory peerConnectionFactory;
    public ImageView disconnectButton;
    public ImageView micButton;
    public ImageView cameraSwitchButton;
    public boolean micEnabled = true;
    public VideoTrack localVideoTrack;
    /**
     * Null when no camera could be opened; each use of it checks for that.
     */
    public VideoCapturer videoCapturer;
    public AudioTrack localAudioTrack;
    public SurfaceTextureHelper surfaceTextureHelper;
    /**
     * Static, so the list outlives this screen: a later CallActivity reuses whatever servers are
     * already in it, and initializeCall adds the defaults only when it is null or empty.
     */
    public static List<PeerConnection.IceServer> iceServers = new ArrayList<>();
    public RelativeLayout bottomContainer;
    public RelativeLayout topContainer;
    public TextView opponentNameText;
    public TextView callDurationText;
    public TextView nameFirstLetterText;
    public ProgressBar progressBar;
    /**
     * Get a handler that can be used to post to the main thread
     */
    public final Handler handler = new Handler();
    public Timer durationTimer;
    public TimerTask durationTask;
    /**
     * Seconds counter of the running call; startAudioManager sets it back to 0 each time it
     * restarts the duration timer.
     */
    public long callDuration = 0;
    /**
     * Set only by the disconnect button; when true, onDestroy skips cleanup because it has already
     * run.
     */
    public boolean disconnectedByUser = false;
    /**
     * The camera the user last asked for; it starts true, is flipped by the switch button and is
     * sent to the peer as cameraFlag.
     */
    public boolean cameraFront = true;
    public RelativeLayout centerProgressLayout;
    /**
     * Like handler, built with the no-argument constructor, so it posts to the looper of the
     * thread that constructs the activity.
     */
    public final Handler timerHandler = new Handler();
    /**
     * Created in onCreate and connected in initializeCall; cleanup closes it without a null check,
     * so it must exist before cleanup runs.
     */
    public CallSession signallingClient;
    public MediaConstraints videoConstraints;
    public int callState;
    public int waitingState;
    /** Number of numbered videos the fake call cycles through. */
    public int pendingCount;
    /** Grid position of the emoji last picked. */
    public int selectedEmojiIndex;
    public MediaConstraints sdpConstraints;
    /** Shows the emoji last picked or received. */
    public ImageView emojiImageView;
    /** The process-wide crash handler when this screen was created. */
    public Thread.UncaughtExceptionHandler crashHandler;

    /**
     * Scales by the screen's horizontal physical dpi divided by the 160-dpi baseline and rounds to
     * the nearest pixel; for example 10 dp with an xdpi of 320 gives round(10 * 2.0) = 20 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Start the call once the requested permissions are granted
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 must come back with exactly two results, both granted; a single denial, a
        // cancelled dialog with zero results, or any other request code closes the screen instead
        // of starting the call.
        if (requestCode == 1 && grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            initializeCall();
        } else {
            finish();
        }
    }

    /**
     * Clean up the peer connections and free up the memory
     */
    public final void cleanup() {
        // Each resource is nulled after release, so later null checks skip it. The steps run in a
        // fixed order: the timers, then the peer connection and the signalling session, the
        // renderers, the capturer, the capture helper, the factory, the EGL context, the audio
        // manager, and last the tracing. An exception stops the remaining steps, but the finally
        // block still closes the screen.
        try {
            if (durationTimer != null) {
                durationTimer.cancel();
                durationTimer = null;
            }
            if (durationTask != null) {
                durationTask.cancel();
                durationTask = null;
            }
            stopWaitingTimer();
            if (peerConnection != null) {
                peerConnection.close();
                peerConnection = null;
            }
            signallingClient.close();

            if (localRenderer != null) {
                localRenderer.release();
                localRenderer = null;
            }
            if (remoteRenderer != null) {
                remoteRenderer.release();
                remoteRenderer = null;
            }


            if (videoCapturer != null) {
                videoCapturer.stopCapture();
                videoCapturer.dispose();
                videoCapturer = null;
            }
            if (surfaceTextureHelper != null) {
                surfaceTextureHelper.dispose();
                surfaceTextureHelper = null;
            }
            // The factory is disposed after the peer connection and capture objects it created,
            // and before the EGL context its codec factories were built on.
            if (peerConnectionFactory != null) {
                peerConnectionFactory.dispose();
                peerConnectionFactory = null;
            }
            // Released after the renderers that share it.
            if (eglBase != null) {
                eglBase.release();
                eglBase = null;
            }
            if (audioManager!=null){
                audioManager.stop();
                audioManager=null;
            }
            // Stops the internal tracing that initializeCall enabled through
            // setEnableInternalTracer.
            PeerConnectionFactory.stopInternalTracingCapture();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            finish();
        }


    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // The local view case has no break, so tapping either video view toggles the controls the
        // same way.
        switch (v.getId()) {
            case R.id.local_gl_surface_view:

            case R.id.remote_gl_surface_view: {
                controlsVisible = !controlsVisible;
                // The transaction carries no fragment operations; it only sets the fade transition
                // and commits.
                FragmentTransaction supportTransaction = getSupportFragmentManager().beginTransaction();
                if (controlsVisible) {
                    topContainer.setVisibility(View.VISIBLE);
                    bottomContainer.setVisibility(View.VISIBLE);
                } else {
                    topContainer.setVisibility(View.GONE);
                    bottomContainer.setVisibility(View.GONE);
                }
                // fade transition
                supportTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                supportTransaction.commit();
                break;
            }

            case R.id.imgDisconnectCall:
                // Set before cleanup, whose finish() leads to onDestroy, so onDestroy does not
                // clean up a second time.
                disconnectedByUser = true;
                cleanup();
                break;
            // Tapping the top bar sends a block request with this device's id and the stored peer
            // id; BlockUserCallback handles the reply asynchronously.
            case R.id.relTopContainer:
                // Blocks the device id stored in Utils.unusedText by handlePeerInfo. Until peer
                // info arrives, it holds the empty id that onCreate set.
                RetrofitClient.getRetrofit().create(ApiService.class).blockUser(Utils.getAndroidId(), Utils.unusedText).enqueue(new BlockUserCallback(this));
                break;
            case R.id.imgMic:
                // The audio track exists only after initializeCall, so until then the mic button
                // does nothing; micEnabled and the icon change together with the track's enabled
                // flag.
                if (localAudioTrack != null) {
                    if (micEnabled) {
                        micEnabled = false;
                        micButton.setImageResource(R.drawable.ic_mic_off_icon);
                        localAudioTrack.setEnabled(false);
                    } else {
                        micEnabled = true;
                        micButton.setImageResource(R.drawable.ic_mic_on_icon);
                        localAudioTrack.setEnabled(true);
                    }
                }
                break;
            case R.id.imgLike:
                // Only shows or hides the six-column emoji grid built in onCreate.
                if (emojiRecyclerView.getVisibility()==View.VISIBLE){
                    emojiRecyclerView.setVisibility(View.GONE);
                }else{
                    emojiRecyclerView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.imgCameraSwitch: {
                // The flag flips and the local preview's mirroring follows it, so the preview is
                // mirrored when the flag is true; the new flag is then sent to the peer as a
                // message of type camera, and the capturer switches last.
                cameraFront = !cameraFront;
                localRenderer.setMirror(cameraFront);
                CallSession session = signallingClient;
                boolean cameraFlag = cameraFront;
                Log.d("SignallingClient", "ChatMessage() called with: message = [" + cameraFlag + "]");
                try {
                    JSONObject message = new JSONObject();
                    message.put("type", "camera");
                    message.put("cameraFlag", cameraFlag);
                    // Send failures, such as a socket that was never created, are caught and only
                    // printed, and the local switch still happens.
                    session.socket.emit("message", message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (videoCapturer != null) {
                    ((CameraVideoCapturer) videoCapturer).switchCamera(null);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Created lazily by startAudioManager and stopped and nulled by cleanup.
     */
    public CallAudioManager audioManager;

    /**
     * Start local audio manager and communicate with remote peer
     */
    public void startAudioManager() {
        // runOnUiThread runs these at once when already on the main thread and otherwise queues
        // them, so they may finish after the audio set-up below.
        runOnUiThread(new HideProgressRunnable(this));
        runOnUiThread(new LoadBannerAdRunnable(this));
        runOnUiThread(new HideViewRunnable(this));
        Context context = getApplicationContext();
        // A repeated call (the initiator's, once the answer arrives) keeps the running manager.
        if (audioManager == null) {
            audioManager = new CallAudioManager(context);
        }
        Log.d(Utils.appName, "Starting the audio manager...");
        CallAudioManager manager = audioManager;
        // The device-change callback is empty, so changes of audio route are ignored here.
        CallAudioManager.AudioManagerEvents events = new CallAudioManager.AudioManagerEvents() {
            @Override
            public void onAudioDeviceChanged(CallAudioManager.AudioDevice selectedAudioDevice, Set<CallAudioManager.AudioDevice> availableAudioDevices) {}
        };
        Log.d("AppRTCAudioManager", "start");
        // A manager that is already RUNNING is left as it is, and only the duration timer below is
        // restarted.
        if (manager.audioState == CallAudioManager.AudioManagerState.RUNNING) {
            Log.e("AppRTCAudioManager", "AudioManager is already active");
        } else {
            Log.d("AppRTCAudioManager", "AudioManager starts...");
            manager.audioManagerEvents = events;
            manager.audioState = CallAudioManager.AudioManagerState.RUNNING;
            // The current mode, speakerphone and microphone-mute states are stored on the manager
            // before the steps below change them.
            manager.savedAudioMode = manager.audioManager.getMode();
            manager.savedIsSpeakerPhoneOn = manager.audioManager.isSpeakerphoneOn();
            manager.savedIsMicrophoneMute = manager.audioManager.isMicrophoneMute();
            boolean wiredHeadset = false;
            // From API 23 the device list is scanned, and the first wired headset or USB audio
            // device counts as a headset; older versions fall back to isWiredHeadsetOn.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (AudioDeviceInfo device : manager.audioManager.getDevices(AudioManager.GET_DEVICES_ALL)) {
                    int type = device.getType();
                    if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                        Log.d("AppRTCAudioManager", "hasWiredHeadset: found wired headset");
                        wiredHeadset = true;
                        break;
                    } else if (type == AudioDeviceInfo.TYPE_USB_DEVICE) {
                        Log.d("AppRTCAudioManager", "hasWiredHeadset: found USB audio device");
                        wiredHeadset = true;
                        break;
                    }
                }
            } else {
                wiredHeadset = manager.audioManager.isWiredHeadsetOn();
            }
            manager.wiredHeadsetConnected = wiredHeadset;
            AudioFocusListener focusListener = new AudioFocusListener(manager);
            manager.audioFocusListener = focusListener;
            // Transient focus on the voice-call stream; a refusal is only logged and set-up goes
            // on.
            if (manager.audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                Log.d("AppRTCAudioManager", "Audio focus request granted for VOICE_CALL streams");
            } else {
                Log.e("AppRTCAudioManager", "Audio focus request failed");
            }
            // Communication mode is the audio mode for two-way calls; a muted microphone is
            // unmuted so the local track carries sound.
            manager.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            if (manager.audioManager.isMicrophoneMute()) {
                manager.audioManager.setMicrophoneMute(false);
            }
            // The active device and the user-chosen device both start as NONE with an empty device
            // set, before updateAudioDeviceState runs below.
            manager.activeDevice = manager.userSelectedDevice = CallAudioManager.AudioDevice.NONE;
            manager.availableDevices.clear();
            BluetoothController bluetooth = manager.bluetoothController;
            Log.d("VideoCallBluetoothManager", "start");
            // Bluetooth set-up is skipped, with only a log line, when the BLUETOOTH permission is
            // missing, the controller is not UNINITIALIZED, the device has no adapter, SCO audio
            // is unavailable off call, or the headset profile proxy cannot be requested; audio
            // still starts in each of these cases.
            if (bluetooth.context.checkPermission("android.permission.BLUETOOTH", android.os.Process.myPid(),
                    android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                Log.w("VideoCallBluetoothManager",
                        "Process (pid=" + android.os.Process.myPid() + ") lacks BLUETOOTH permission");
            } else if (bluetooth.bluetoothState != BluetoothController.State.UNINITIALIZED) {
                Log.w("VideoCallBluetoothManager", "Invalid BT state");
            } else {
                bluetooth.bluetoothHeadset = null;
                bluetooth.bluetoothDevice = null;
                bluetooth.scoConnectionAttempts = 0;
                bluetooth.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (bluetooth.bluetoothAdapter == null) {
                    Log.w("VideoCallBluetoothManager", "Device does not support Bluetooth");
                } else if (!bluetooth.audioManager.isBluetoothScoAvailableOffCall()) {
                    Log.e("VideoCallBluetoothManager", "Bluetooth SCO audio is not available off call");
                } else {
                    BluetoothAdapter adapter = bluetooth.bluetoothAdapter;
                    Log.d("VideoCallBluetoothManager",
                            "BluetoothAdapter: enabled=" + adapter.isEnabled() + ", state="
                            + bluetooth.stateToString(adapter.getState()) + ", name=" + adapter.getName()
                            + ", address=" + adapter.getAddress());
                    // Paired devices are only logged.
                    Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
                    if (!bondedDevices.isEmpty()) {
                        Log.d("VideoCallBluetoothManager", "paired devices:");
                        for (BluetoothDevice device : bondedDevices) {
                            Log.d("VideoCallBluetoothManager",
                                    " name=" + device.getName() + ", address=" + device.getAddress());
                        }
                    }
                    if (!bluetooth.bluetoothAdapter.getProfileProxy(bluetooth.context, bluetooth.serviceListener, BluetoothProfile.HEADSET)) {
                        Log.e("VideoCallBluetoothManager", "BluetoothAdapter.getProfileProxy(HEADSET) failed");
                    } else {
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
                        filter.addAction("android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED");
                        // The receiver gets headset connection and audio-state broadcasts, and the
                        // state moves to HEADSET_UNAVAILABLE only after the proxy request
                        // succeeds.
                        bluetooth.context.registerReceiver(bluetooth.bluetoothHeadsetReceiver, filter);
                        Log.d("VideoCallBluetoothManager",
                                "HEADSET profile state: " + bluetooth.stateToString(bluetooth.bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET)));
                        Log.d("VideoCallBluetoothManager", "Bluetooth proxy for headset profile has started");
                        bluetooth.bluetoothState = BluetoothController.State.HEADSET_UNAVAILABLE;
                        Log.d("VideoCallBluetoothManager", "start done: BT state=" + bluetooth.bluetoothState);
                    }
                }
            }
            // Runs after the wired and Bluetooth states are set, so it sees both.
            manager.updateAudioDeviceState();
            IntentFilter headsetPlugFilter = new IntentFilter("android.intent.action.HEADSET_PLUG");
            // From here on, headset plug broadcasts reach wiredHeadsetReceiver.
            manager.context.registerReceiver(manager.wiredHeadsetReceiver, headsetPlugFilter);
            Log.d("AppRTCAudioManager", "AudioManager started");
        }
        // Runs on every call, including repeated ones: the old timer and task are cancelled, the
        // count goes back to 0, and CallDurationTask runs at once and then every 1000 ms, so by
        // the 5-second mark it has run 6 times.
        if (durationTimer != null) {
            durationTimer.cancel();
            durationTimer = null;
        }
        if (durationTask != null) {
            durationTask.cancel();
            durationTask = null;
        }
        callDuration = 0;
        durationTimer = new Timer();
        durationTask = new CallDurationTask(this);
        durationTimer.schedule(durationTask, 0, 1000);
    }

    /**
     * Calling it again, or before the timer exists, does nothing.
     */
    public void stopWaitingTimer() {
        if (waitingTimer != null) {
            waitingTimer.cancel();
            waitingTimer = null;
        }
        if (waitingTask != null) {
            waitingTask.cancel();
            waitingTask = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, which is why the window set-up
        // comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.call_activity);
        remoteRenderer = findViewById(R.id.remote_gl_surface_view);
        localRenderer = findViewById(R.id.local_gl_surface_view);
        centerProgressLayout = findViewById(R.id.relProgressCenter);
        progressBar = findViewById(R.id.videoCallProgress);
        Drawable d = new h.b.b.a.a.c.a();
        progressBar.setIndeterminateDrawable(d);
        opponentNameText = findViewById(R.id.txtNameOfOpponent);
        opponentNameText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        callDurationText = findViewById(R.id.txtCallDuration);
        nameFirstLetterText = findViewById(R.id.txtNameFirstLetter);
        bottomContainer = findViewById(R.id.relBottomContainer);
        topContainer = findViewById(R.id.relTopContainer);
        disconnectButton = findViewById(R.id.imgDisconnectCall);
        micButton = findViewById(R.id.imgMic);
        cameraSwitchButton = findViewById(R.id.imgCameraSwitch);
        likeButton = findViewById(R.id.imgLike);
        emojiImageView = findViewById(R.id.imgSelectedEmoji);
        LinearLayoutManager messageLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        messageLayoutManager.setStackFromEnd(true);
        emojiRecyclerView = findViewById(R.id.recylerViewSelectEmoji);
        // Six emoji per row, filled from Utils.emojiNames by StickerAdapter.
        emojiRecyclerView.setLayoutManager(new GridLayoutManager(this, 6));

        emojiAdapter = new StickerAdapter(this, Utils.emojiNames);
        emojiRecyclerView.setAdapter(emojiAdapter);


        waitingMessageLayout = findViewById(R.id.relWaitingMessage);
        adsLayout = findViewById(R.id.linearAdsNative);
        waitingTimeText = findViewById(R.id.txtWaitingTimeCounter);
        // Show/hide call control fragment on view click
        remoteRenderer.setOnClickListener(this);
        localRenderer.setOnClickListener(this);
        disconnectButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        micButton.setOnClickListener(this);
        cameraSwitchButton.setOnClickListener(this);
        // The top bar is clickable too; onClick sends a block request from it.
        topContainer.setOnClickListener(this);
        centerProgressLayout.setVisibility(View.VISIBLE);

        // The session is created here but only connected in initializeCall.
        signallingClient = new CallSession();
        // Clearing the shared static peer id means a block tap cannot use the id of a previous
        // call's peer.
        Utils.unusedText = "";
        crashHandler = Thread.getDefaultUncaughtExceptionHandler();

        waitingMessageLayout.setVisibility(View.VISIBLE);
        // A fresh activity has no timer yet, so these checks only matter if the fields were
        // already set.
        if (waitingTimer != null) {
            waitingTimer.cancel();
            waitingTimer = null;
        }
        if (waitingTask != null) {
            waitingTask.cancel();
            waitingTask = null;
        }
        String displayName = Utils.appName;
        Random random = new Random();
        // nextInt(15) returns 0 to 14, so the countdown starts between 45 and 59 seconds; for
        // example, 45 + 7 = 52.
        waitingSeconds = 45 + (random.nextInt(15));
        waitingTimer = new Timer();
        waitingTask = new CallCountdownTask(this);
        // CallCountdownTask runs immediately and then once a second.
        waitingTimer.schedule(waitingTask, 0, 1000);
        showNativeAd(adsLayout, this);
        // The login request runs asynchronously, and VideoUserCallback receives the response.
        RetrofitClient.getRetrofit().create(ApiService.class).login(Utils.getAndroidId(),Utils.getNickname(this)).enqueue(new VideoUserCallback(this));
    }

    /**
     * Apply the remote session description and start the call
     */
    public void applyRemoteDescription(JSONObject object) {
        try {
            // The type string is lowercased before fromCanonicalForm, so a type sent as ANSWER
            // becomes answer. A missing type or sdp key throws JSONException, which is caught, so
            // the layout change and audio start below are skipped as well. peerConnection must
            // already exist, because it is used without a null check.
            peerConnection.setRemoteDescription(new LoggingSdpObserver("localSetRemote"), new SessionDescription(SessionDescription.Type.fromCanonicalForm(object.getString("type").toLowerCase()), object.getString("sdp")));
            // The layout change is queued for the main thread with true, while the audio manager
            // starts on the caller's thread.
            runOnUiThread(new PipLayoutRunnable(this, true));
            startAudioManager();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * initRenderers comes first because the EGL context it creates is needed by the codec
     * factories and the capture helper below.
     */
    public void initializeCall() {
        initRenderers();
        // The defaults are one STUN and one TURN server, added only when no servers are set yet.
        if (iceServers == null || iceServers.size() == 0) {
            iceServers = new ArrayList<>();
            PeerConnection.IceServer iceServer = PeerConnection.IceServer.builder("stun:stun.l.google.com:19302").createIceServer();
            iceServers.add(iceServer);
            PeerConnection.IceServer iceServerTurn = PeerConnection.IceServer.builder("turn:numb.viagenie.ca").setUsername("TURN_USERNAME").setPassword("TURN_PASSWORD").createIceServer();
            iceServers.add(iceServerTurn);
        }
        CallSession session = signallingClient;
        // The activity becomes the session's callback before the socket connects.
        session.callback = this;
        try {
            // The TLS context is initialised with the session's trust managers. A failure here, or
            // a bad socket URL, is printed and skips the rest of the socket set-up, while the
            // WebRTC set-up below still runs.
            SSLContext.getInstance("TLS").init(null, session.trustManagers, null);
            Socket socket = session.socket = IO.socket(Utils.getSocketUrl());
            socket.connect();
            Log.d("SignallingClient", "init() called");
            // The room is joined right away only when the session already has a room name.
            if (!session.roomName.isEmpty()) {
                session.joinRoom(session.roomName);
            }
            // Listeners are attached by event name: created, full, join, an event named after the
            // room, log, bye and message.
            session.socket.on("created", new CreatedCallObserver(session));
            session.socket.on("full", FullCallObserver.INSTANCE);
            session.socket.on("join", new JoinedCallObserver(session));
            session.socket.on(session.roomName, new CallJoinObserver(session));
            session.socket.on("log", LoggingCallObserver.INSTANCE);
            session.socket.on("bye", new CallStartObserver(session));
            session.socket.on("message", new MessageObserver(session));
        } catch (URISyntaxException | NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }
        // Create peer connection client.
        PeerConnectionFactory.InitializationOptions initializationOptions = PeerConnectionFactory.InitializationOptions.builder(this).setFieldTrials("WebRTC-IntelVP8/Enabled/").setEnableInternalTracer(true).createInitializationOptions();
        // initialize must run before the builder creates the factory; the internal tracing enabled
        // here is stopped in cleanup.
        PeerConnectionFactory.initialize(initializationOptions);
        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
        // The two true flags enable the Intel VP8 encoder and the H.264 High profile, and both
        // codec factories share the renderers' EGL context.
        DefaultVideoEncoderFactory defaultVideoEncoderFactory = new DefaultVideoEncoderFactory(eglBase.getEglBaseContext(), true, true);
        DefaultVideoDecoderFactory defaultVideoDecoderFactory = new DefaultVideoDecoderFactory(eglBase.getEglBaseContext());
        AudioRecordErrorListener audioRecordErrorCallback = new AudioRecordErrorListener(this);
        AudioTrackErrorListener audioTrackErrorCallback = new AudioTrackErrorListener(this);

        // Hardware echo cancelling and noise suppression are turned off; recording and playback
        // errors go to the two listeners.
        AudioDeviceModule audioDeviceModule = JavaAudioDeviceModule.builder(this)
                .setUseHardwareAcousticEchoCanceler(false)
                .setUseHardwareNoiseSuppressor(false)
                .setAudioRecordErrorCallback(audioRecordErrorCallback)
                .setAudioTrackErrorCallback(audioTrackErrorCallback)
                .createAudioDeviceModule();

        peerConnectionFactory = PeerConnectionFactory.builder()
                .setOptions(options)
                .setAudioDeviceModule(audioDeviceModule)
                .setVideoEncoderFactory(defaultVideoEncoderFactory)
                .setVideoDecoderFactory(defaultVideoDecoderFactory)
                .createPeerConnectionFactory();

        // false makes the capturers deliver byte-buffer frames rather than textures.
        CameraEnumerator enumerator = new Camera1Enumerator(false);
        final String[] deviceNames = enumerator.getDeviceNames();
        CameraVideoCapturer capturer = null;

        // First, try to find front facing camera
        Logging.d(Utils.appName, "Looking for front facing cameras.");
        // The first front-facing camera whose capturer can be created is used; failing that, the
        // first other camera that works; with no camera, videoCapturer stays null.
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                Logging.d(Utils.appName, "Creating front facing camera capturer.");
                CameraVideoCapturer frontCapturer = enumerator.createCapturer(deviceName, null);
                if (frontCapturer != null) {
                    capturer = frontCapturer;
                    break;
                }
            }
        }
        // Front facing camera not found, try something else
        if (capturer == null) {
            for (String deviceName : deviceNames) {
                if (!enumerator.isFrontFacing(deviceName)) {
                    CameraVideoCapturer otherCapturer = enumerator.createCapturer(deviceName, null);
                    if (otherCapturer != null) {
                        capturer = otherCapturer;
                        break;
                    }
                }
            }
        }
        videoCapturer = capturer;
        audioConstraints = new MediaConstraints();
        MediaConstraints videoConstraints = new MediaConstraints();
        // The capture thread and capturer set-up exist only when a camera was found; without one,
        // the video track gets a source that nothing feeds.
        if (videoCapturer != null) {
            surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", eglBase.getEglBaseContext());
            videoSource = peerConnectionFactory.createVideoSource(videoCapturer.isScreencast());
            videoCapturer.initialize(surfaceTextureHelper, this, videoSource.getCapturerObserver());
        } else {
            videoSource = peerConnectionFactory.createVideoSource(false);
        }
        // Track ids are fixed strings: 100 for video and 101 for audio.
        localVideoTrack = peerConnectionFactory.createVideoTrack("100",
                videoSource);
        audioSource = peerConnectionFactory.createAudioSource(audioConstraints);
        localAudioTrack = peerConnectionFactory.createAudioTrack("101", audioSource);
        if (videoCapturer != null) {
            // Asks for 1024 by 720 at 30 frames per second; the capturer uses the closest format
            // the camera supports.
            videoCapturer.startCapture(1024, 720, 30);
        }

        // The local track feeds the local preview renderer.
        localVideoTrack.addSink(localRenderer);
        // And localRender view.
        localRenderer.setMirror(true);

        // And remote view.
        remoteRenderer.setMirror(true);

        // If we are the initiator, we create the peerConnection
        if (signallingClient.isInitiator) {
            onPeerJoined();
        }
    }

    public AudioSource audioSource;
    public VideoSource videoSource;
    public MediaConstraints audioConstraints;

    /**
     * Must run before anything uses eglBase; both renderers share the one context, which cleanup
     * releases after them.
     */
    public final void initRenderers() {
        eglBase = EglBase.create();
        localRenderer.init(eglBase.getEglBaseContext(), null);
        localRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        remoteRenderer.init(eglBase.getEglBaseContext(), null);
        remoteRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
        // Puts the local surface above the remote one, so the preview can overlap it.
        localRenderer.setZOrderMediaOverlay(true);
        localRenderer.setEnableHardwareScaler(true /* enabled */);
        // The second call overrides the first, so the hardware scaler ends up off.
        localRenderer.setEnableHardwareScaler(false /* enabled */);
    }

    /**
     * Show the opponent's name and add the received ICE candidate
     */
    public void handlePeerInfo(final JSONObject data) {
        // The name update is queued for the main thread, while the ICE candidate is added right
        // away on the caller's thread, so the candidate may be added before the name appears.
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Reads the key nikename as spelled; a missing key is printed and stops
                        // the rest of the UI update.
                        String userName = data.getString("nikename");
                        Utils.unusedText = data.getString("device_id");
                        // Only a non-empty name gets an initial, uppercased, so anna shows A; an
                        // empty name leaves the previous initial in place.
                        if (userName != null && !userName.equals("")) {
                            char firstLetter = userName.charAt(0);
                            nameFirstLetterText.setText(String.valueOf(firstLetter).toUpperCase());
                        }
                        opponentNameText.setText(userName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // The candidate is dropped when no peer connection exists yet; id, label and candidate
            // map to sdpMid, sdpMLineIndex and the candidate line.
            if (peerConnection != null) {
                peerConnection.addIceCandidate(new IceCandidate(
                        data.getString("id"),
                        data.getInt("label"),
                        data.getString("candidate")
                ));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    public void onPeerJoined() {
        // Queues peer-connection creation on the main thread, unlike createPeerConnection below,
        // which runs it on the caller's thread.
        runOnUiThread(new CreatePeerConnectionRunnable(this));
    }

    /**
     * Builds the peer connection at once, as CreatePeerConnectionRunnable does.
     */
    public void createPeerConnection() {
        new CreatePeerConnectionRunnable(this).run();
    }

    /**
     * Plays the animation of the emoji picked in the grid.
     */
    public void onEmojiSelected() {
        // selectedEmojiIndex must be a valid index into Utils.emojiNames, or get throws before
        // anything is queued.
        runOnUiThread(new EmojiRunnable(this, Utils.getEmojiCount(this), Utils.emojiNames.get(selectedEmojiIndex)));
    }

    /**
     * Moves on to the next call with a new peer, the way the countdown opens the fake call. Runs
     * once, however many ends of this call are reported.
     */
    public void startCall() {
        // The finish() inside cleanup makes isFinishing true, so a second call returns here.
        if (isFinishing()) {
            return;
        }
        // The new screen starts before this one is cleaned up and finished.
        startActivity(new Intent(this, CallActivity.class));
        cleanup();
    }

    public void onIdle() {

    }

    @Override
    public void onDestroy() {
        // Puts back the process-wide default handler that was set when this screen was created.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        // After a user disconnect, cleanup has already run; otherwise it runs here.
        if (!disconnectedByUser) {
            cleanup();
        }
        super.onDestroy();
    }

    public final void noOp() {

    }
}
