/*
 * End-to-end Robolectric tests of CallActivity against local servers that start once for the
 * class. Two activities in one process log in, meet in a room and connect, and the tests then
 * drive the call screen by clicks and watch both sides. The device id in secure settings is what
 * each side sends as itself, so the tests switch it before each open or block. Waits.until waits
 * for a named condition.
 */
package com.valbefen.videocall;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.PicassoProvider;
import com.valbefen.videocall.models.AdsModel;
import com.valbefen.videocall.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.webrtc.PeerConnection;
import org.webrtc.VideoTrack;

import app.activity.callbacks.PeerObserver;
import app.network.RetrofitClient;

import server.Servers;

@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {
    private static final String[] PERMS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private static int pairs;
    private final List<ActivityController<CallActivity>> opened = new ArrayList<>();
    private Application app;

    @BeforeClass
    public static void startServers() {
        Servers.start();
    }

    /**
     * Clears static state from an earlier test: the Retrofit instance, the ICE server list and the
     * ad settings. The stored name Ann and the two emoji names are shared by every activity in the
     * process.
     */
    @Before
    public void setUp() {
        RetrofitClient.retrofit = null;
        app = RuntimeEnvironment.getApplication();
        setDeviceId("dev-1");
        Utils.prefs(null).edit().putString(Utils.userName, "Ann").apply();
        Utils.emojiNames = new ArrayList<>(Arrays.asList("clap.png", "heart.png"));
        CallActivity.iceServers.clear();
        Utils.adsModel = null;
        Robolectric.setupContentProvider(PicassoProvider.class);
        shadowOf(app).grantPermissions(PERMS);
        // Adds cameras with facing 0 and 1, the back and the front camera in Camera.CameraInfo, so
        // the call can capture video and switch cameras.
        for (int facing = 0; facing < 2; facing++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
    }

    @After
    public void closeAll() {
        opened.forEach(ActivityController::destroy);
    }

    private void setDeviceId(String id) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    private CallActivity open() {
        ActivityController<CallActivity> controller = Robolectric.buildActivity(CallActivity.class).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Devices "a<n>" and "b<n>", new for each pair; once b has logged in, both send a<n> as their id. */
    private CallActivity[] connectedPair() {
        // The counter gives each pair device ids that no earlier pair used.
        pairs++;
        setDeviceId("a" + pairs);
        CallActivity a = open();
        // a becomes the initiator before b opens, so b is the side that joins.
        Waits.until("the room created", () -> a.signallingClient.isInitiator);
        setDeviceId("b" + pairs);
        CallActivity b = open();
        setDeviceId("a" + pairs);
        Waits.until("both sides connected", () -> connected(a) && connected(b));
        return new CallActivity[]{a, b};
    }

    /**
     * A side counts as connected once ICE is CONNECTED, the first receiver's video track feeds the
     * remote renderer, the call timer has started counting from zero, and the peer's name is
     * shown.
     */
    private static boolean connected(CallActivity c) {
        return c.peerConnection != null && c.peerConnection.iceConnectionState() == PeerConnection.IceConnectionState.CONNECTED
                && !c.peerConnection.getReceivers().isEmpty()
                && ((VideoTrack) c.peerConnection.getReceivers().get(0).track()).sinks.contains(c.remoteRenderer)
                && c.callDurationText.getText().toString().startsWith("00:00:0")
                && c.opponentNameText.getText().length() > 0;
    }

    /**
     * Consumes the next recorded start, unlike peekNextStartedActivity, and returns its class
     * name, or null when no activity was started.
     */
    private static String nextActivity(CallActivity c) {
        Intent next = shadowOf(c).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Camera capture runs on threads named CaptureThread, so their count shows whether a call's
     * capturer has stopped.
     */
    private static long captureThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("CaptureThread")).count();
    }

    private static int layers(CallActivity c) {
        return ((ViewGroup) c.findViewById(android.R.id.content)).getChildCount();
    }

    @Test
    public void twoUsersMeetTalkAndOneBlocksTheOther() {
        CallActivity[] pair = connectedPair();
        CallActivity a = pair[0], b = pair[1];
        for (CallActivity c : pair) {
            // Both sides show Ann because setUp stored that name in the preferences that every
            // activity in this process shares.
            assertEquals("Ann", c.opponentNameText.getText().toString());
            assertEquals("A", c.nameFirstLetterText.getText().toString());
            assertNull(c.waitingTimer);
            assertEquals(View.GONE, c.waitingMessageLayout.getVisibility());
            assertEquals(View.GONE, c.centerProgressLayout.getVisibility());
            assertTrue(((ViewGroup) c.findViewById(R.id.linearAdsBanner)).getChildCount() > 0);
        }
        // The TURN server and its user name arrive in the login answer and are added to the shared
        // ICE server list.
        assertTrue(CallActivity.iceServers.stream().anyMatch(s -> s.uri.equals("turn:localhost:3478") && s.username.equals("testuser")));

        // Tapping the remote video hides both control bars, and tapping the local preview shows
        // the bottom bar again.
        b.remoteRenderer.performClick();
        assertEquals(View.GONE, b.topContainer.getVisibility());
        assertEquals(View.GONE, b.bottomContainer.getVisibility());
        b.localRenderer.performClick();
        assertEquals(View.VISIBLE, b.bottomContainer.getVisibility());

        a.micButton.performClick();
        assertFalse(a.localAudioTrack.enabled());
        assertEquals(R.drawable.ic_mic_off_icon, shadowOf(a.micButton.getDrawable()).getCreatedFromResId());
        a.micButton.performClick();
        assertTrue(a.localAudioTrack.enabled());

        // Switching to the back camera turns the local mirror off, and the peer's remote renderer
        // follows once the message reaches it.
        a.cameraSwitchButton.performClick();
        assertFalse(a.localRenderer.mirror);
        Waits.until("the peer's mirror off", () -> !b.remoteRenderer.mirror);

        a.likeButton.performClick();
        assertEquals(View.VISIBLE, a.emojiRecyclerView.getVisibility());
        Waits.until("the emoji grid", () -> a.emojiRecyclerView.findViewHolderForAdapterPosition(1) != null);
        int before = layers(a);
        AtomicInteger peerLayers = new AtomicInteger();
        ((ViewGroup) b.findViewById(android.R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) {
                peerLayers.incrementAndGet();
            }

            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // Picking the second emoji closes the grid and adds one view per animated emoji. With no
        // stored count that is Utils.defaultEmojiCount, 5, on this side, and 5 on the other side,
        // counted by the peer's content listener.
        a.emojiRecyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgEmoji).performClick();
        assertEquals(View.GONE, a.emojiRecyclerView.getVisibility());
        assertEquals(before + Utils.defaultEmojiCount, layers(a));
        Waits.until("the emoji played on the peer", () -> peerLayers.get() == Utils.defaultEmojiCount && b.emojiImageView.getDrawable() != null);

        // The device id is switched to b's before the block, so the report names b as the blocker
        // and a as the one blocked.
        setDeviceId("b" + pairs);
        b.topContainer.performClick();
        Waits.until("the block answered", () -> b.isFinishing());
        assertTrue(Servers.blocks().contains("b" + pairs + " -> a" + pairs));
        assertEquals("User banned successfully", ShadowToast.getTextOfLatestToast());
        // The blocked side is sent on to a new CallActivity.
        Waits.until("the peer's next call", () -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(CallActivity.class.getName(), nextActivity(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void hangingUpEndsTheCallAndIceDisconnectedStartsTheNext() {
        CallActivity[] pair = connectedPair();
        long captureThreads = captureThreads();
        // Hanging up finishes that side without starting another call, and its capture thread
        // ends.
        pair[1].disconnectButton.performClick();
        assertTrue(pair[1].isFinishing());
        Waits.until("the capture thread ended", () -> captureThreads() == captureThreads - 1);
        assertNull(nextActivity(pair[1]));
        // the WebRTC stand-in never reports DISCONNECTED itself
        new PeerObserver(pair[0], "test").onIceConnectionChange(PeerConnection.IceConnectionState.DISCONNECTED);
        assertEquals(CallActivity.class.getName(), nextActivity(pair[0]));
        assertTrue(pair[0].isFinishing());
    }

    @Test
    public void withoutACameraTheCallIsSetUpAndAFailedBlockSaysSo() {
        // With no cameras registered the call still builds audio and video tracks, and a camera
        // switch leaves the mirror off.
        ShadowCamera.clearCameraInfo();
        CallActivity c = open();
        Waits.until("the call set up", () -> c.localAudioTrack != null);
        assertNotNull(c.localVideoTrack);
        c.cameraSwitchButton.performClick();
        assertFalse(c.localRenderer.mirror);

        // After Retrofit is pointed at localhost port 9, the test expects the block to fail, show
        // its toast and finish the activity.
        RetrofitClient.retrofit = RetrofitClient.getRetrofit().newBuilder().baseUrl("http://localhost:9/").build();
        c.topContainer.performClick();
        Waits.until("the block failed", c::isFinishing);
        assertEquals("Could not ban the user", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPeerDenyingPermissionsLeavesTheOtherToTheFakeCall() {
        Utils.adsModel = new AdsModel();
        Utils.adsModel.status = true;
        Utils.adsModel.native_ads = "ca-app-pub-1";
        Utils.admobAd = null;
        // With both permissions denied, the activity asks for camera and microphone together under
        // request code 1, and a denial finishes it.
        shadowOf(app).denyPermissions(PERMS);
        CallActivity denied = open();
        Waits.until("a native ad loaded", () -> Utils.admobAd != null);
        Waits.until("the permission request", () -> shadowOf(denied).getLastRequestedPermission() != null);
        assertEquals(1, shadowOf(denied).getLastRequestedPermission().requestCode);
        assertArrayEquals(PERMS, shadowOf(denied).getLastRequestedPermission().requestedPermissions);
        // Discards a start already recorded, so the later checks see only newer starts.
        shadowOf(denied).getNextStartedActivity();
        denied.onRequestPermissionsResult(1, PERMS, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        assertTrue(denied.isFinishing());

        shadowOf(app).grantPermissions(PERMS);
        // With count 1 in the video_c preferences, the test expects the fake call to play video 2
        // from the local server.
        app.getSharedPreferences("video_c", 0).edit().putInt("count", 1).commit();
        CallActivity alone = open();
        // The native ad loaded for the first activity is still cached, so this one shows it at
        // once.
        assertEquals(1, alone.adsLayout.getChildCount());
        Waits.until("the room created", () -> alone.signallingClient.isInitiator);
        // The waiting countdown starts between 41 and 59 seconds and is shown with two digits.
        // Setting it to 1 lets it run out, which opens FakeVideoCall.
        assertTrue(alone.waitingSeconds > 40 && alone.waitingSeconds < 60);
        assertEquals(String.format("%02d", alone.waitingSeconds), alone.waitingTimeText.getText().toString());
        alone.waitingSeconds = 1;
        Waits.until("the countdown's end", () -> shadowOf(alone).peekNextStartedActivity() != null);
        assertEquals(FakeVideoCall.class.getName(), nextActivity(alone));
        assertEquals("http://localhost:18080/videos/2.mp4", Utils.videoUrl);
        assertTrue(alone.isFinishing());
    }
}
