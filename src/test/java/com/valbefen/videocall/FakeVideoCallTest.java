/*
 * Drives FakeVideoCall and CallActivity under Robolectric with shadowed media playback: playback
 * to the end, the call controls, emoji overlays and the countdown that picks the next video.
 * Static Utils fields carry the video URL, ads model and emoji names into each activity, so
 * reset() sets them before every test, and asynchronous steps are awaited with Waits.until.
 */
package com.valbefen.videocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.otaliastudios.cameraview.controls.Facing;
import com.squareup.picasso.PicassoProvider;
import com.valbefen.videocall.models.AdsModel;
import com.valbefen.videocall.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.network.RetrofitClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class FakeVideoCallTest {
    private static final String URL = "http://localhost/videos/2.mp4";

    @Before
    public void reset() throws Exception {
        Utils.adsModel = null;
        Utils.videoUrl = URL;
        Utils.emojiNames = new ArrayList<>(Arrays.asList(RuntimeEnvironment.getApplication().getAssets().list("emojis")));
        // The shadow player treats this URL as a 3000 ms video that takes 100 ms to prepare, so
        // playback starts and ends within a test.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(3000, 100));
        // Registers Picasso's provider so image loading has a context; the authority is the
        // application id followed by the library's suffix.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.valbefen.videocall.com.squareup.picasso");
    }

    private static FakeVideoCall open() {
        return Robolectric.buildActivity(FakeVideoCall.class).setup().get();
    }

    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void fakeCallPlaysTheVideoUntilItEnds() {
        // An enabled ads model with a banner id makes the call add an AdView to the banner
        // container.
        Utils.adsModel = new AdsModel();
        Utils.adsModel.status = true;
        Utils.adsModel.banner_ads = "ca-app-pub-1/2";
        FakeVideoCall call = open();
        MediaPlayer player = call.videoView.mediaPlayer;
        Waits.until("the video playing", player::isPlaying);

        String name = call.opponentNameText.getText().toString();
        assertFalse(name.isEmpty());
        assertEquals(name.substring(0, 1), call.firstLetterText.getText().toString());
        int w = call.localVideoLayout.getWidth(), h = call.localVideoLayout.getHeight();
        View preview = call.cameraView;
        // The preview sits at 72% and 3% of the local video area and spans a quarter of each side;
        // for a 1000 by 2000 area that is 720, 60, 250 by 500.
        assertEquals(Arrays.asList(72 * w / 100, 3 * h / 100, 25 * w / 100, 25 * h / 100),
                Arrays.asList(preview.getLeft(), preview.getTop(), preview.getWidth(), preview.getHeight()));
        assertTrue(((ViewGroup) call.findViewById(R.id.linearAdsBanner)).getChildAt(0) instanceof com.google.android.gms.ads.AdView);

        // Mic and camera buttons toggle, so two taps return each to its starting state.
        call.micButton.performClick();
        assertEquals(R.drawable.ic_mic_off_icon, icon(call.micButton));
        call.micButton.performClick();
        assertEquals(R.drawable.ic_mic_on_icon, icon(call.micButton));
        Facing facing = call.cameraView.getFacing();
        call.cameraSwitchButton.performClick();
        assertEquals(facing == Facing.BACK ? Facing.FRONT : Facing.BACK, call.cameraView.getFacing());
        call.cameraSwitchButton.performClick();
        assertEquals(facing, call.cameraView.getFacing());

        // 3724 seconds is 1:02:04; the next tick adds one second and formats 3725 as 01:02:05.
        call.callDuration = 3724;
        Waits.until("the next second", () -> call.durationText.getText().toString().equals("01:02:05"));

        // The 3000 ms video finishing closes the activity and releases the player, leaving its
        // shadow in END.
        Waits.until("the end of the video", call::isFinishing);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void emptyUrlTopBarAndDisconnectCloseTheCall() {
        Utils.videoUrl = "";
        // An empty video URL finishes the activity as soon as it opens.
        assertTrue(open().isFinishing());

        Utils.videoUrl = URL;
        FakeVideoCall call = open();
        assertEquals(0, ((ViewGroup) call.findViewById(R.id.linearAdsBanner)).getChildCount());
        // Tapping the top bar bans the user, shows a toast and closes the call.
        call.topContainer.performClick();
        assertEquals("User banned successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(call.isFinishing());

        call = open();
        MediaPlayer player = call.videoView.mediaPlayer;
        call.disconnectButton.performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertTrue(call.isFinishing());
    }

    @Test
    public void tappedEmojiIsShownAndAnimatedOverTheCall() {
        // The stored emoji count of 3 sets how many overlay layers a tap adds.
        Utils.prefs(null).edit().putInt(Utils.emojiCount, 3).apply();
        FakeVideoCall call = open();
        ViewGroup grid = call.emojiRecyclerView;
        call.likeButton.performClick();
        // Waits for six grid cells and for the last cell's picture, since images arrive
        // asynchronously.
        Waits.until("the emoji pictures", () -> grid.getChildCount() == 6
                && ((ImageView) grid.getChildAt(5).findViewById(R.id.imgEmoji)).getDrawable() != null);
        for (int i = 0; i < 6; i++) {
            assertEquals(0, grid.getChildAt(i).getTop());
        }

        ViewGroup content = call.findViewById(android.R.id.content);
        grid.getChildAt(2).findViewById(R.id.imgEmoji).performClick();
        assertEquals(View.GONE, grid.getVisibility());
        // Content holds the activity's own layout plus the three overlay layers.
        assertEquals(1 + 3, content.getChildCount());
        Waits.until("the emoji shown", () -> call.emojiImageView.getDrawable() != null);
        // Once the layer animations end their layers are removed, leaving only the activity's
        // layout.
        Waits.until("the layers removed", () -> content.getChildCount() == 1);
    }

    @Test
    public void countdownEndCyclesTheVideoNumberAndOpensTheFakeCall() {
        // the login must fail, whatever runs on the backend's port
        RetrofitClient.retrofit = new Retrofit.Builder().baseUrl("http://localhost:1/")
                .addConverterFactory(GsonConverterFactory.create()).build();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("video_c", Context.MODE_PRIVATE);
        prefs.edit().putInt("count", 2).commit();
        Utils.videoUrl = "http://h/v/2.mp4";
        try {
            // With a stored 2 and pendingCount 3, the number goes from 2 to 3, then wraps from 3
            // to 1, and both the URL and the stored count follow it.
            for (int expected : new int[] {3, 1}) {
                CallActivity activity = Robolectric.buildActivity(CallActivity.class).create().get();
                activity.pendingCount = 3;
                // Zero waiting seconds lets the countdown end at once, and its end opens the fake
                // call.
                activity.waitingSeconds = 0;
                Waits.until("the fake call", () -> shadowOf(activity).peekNextStartedActivity() != null);
                assertEquals(FakeVideoCall.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
                assertEquals("http://h/v/" + expected + ".mp4", Utils.videoUrl);
                assertEquals(expected, prefs.getInt("count", 0));
                assertTrue(activity.isFinishing());
            }
        } finally {
            // Resets the static client so the failing base URL does not reach other tests.
            RetrofitClient.retrofit = null;
        }
    }
}
