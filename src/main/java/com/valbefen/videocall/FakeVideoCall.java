/*
 * Runs a simulated video call screen: a clip from Utils.videoUrl plays full-screen under a
 * randomly generated caller name, while the device camera shows in a small inset. onCreate binds
 * the views, starts playback and a one-second timer task, wires the call buttons and optionally
 * loads a banner ad. The disconnect button and video completion both go through endCall, which
 * releases the player before finish. onPause, onResume and onDestroy then manage the banner,
 * camera and timer that onCreate created.
 */
package com.valbefen.videocall;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.github.javafaker.Faker;
import com.google.android.gms.ads.AdRequest;
import com.valbefen.videocall.utils.Utils;
import com.otaliastudios.cameraview.CameraLogger;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Facing;
import com.universalvideoview.UniversalVideoView;

import app.activity.callbacks.CallTimerTask;
import app.activity.callbacks.NativeAdActivity;
import app.stickers.StickerAdapter;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements VideoViewCallback so onCreate can register this activity with
 * setVideoViewCallback(this).
 */
public class FakeVideoCall extends NativeAdActivity implements UniversalVideoView.VideoViewCallback {

    /**
     * Flipped by the mic button; in the code shown it only chooses which mic icon is displayed.
     */
    public boolean micMuted = false;
    public TextView durationText, firstLetterText;
    public AdView facebookAdView;
    public ImageView disconnectButton, cameraSwitchButton, micButton, likeButton;
    public PercentFrameLayout localVideoLayout;
    public CameraView cameraView;
    public UniversalVideoView videoView;
    public int counter;
    public TextView opponentNameText;
    public RecyclerView emojiRecyclerView;
    public StickerAdapter emojiAdapter;
    public ImageView emojiImageView;
    public int selectedEmojiIndex;
    public RelativeLayout topContainer;
    public TimerTask durationTask;
    public Timer timer;
    public final Handler handler = new Handler();
    /**
     * Reset to 0 in onCreate just before the timer task is scheduled.
     */
    public long callDuration = 0;
    public com.google.android.gms.ads.AdView bannerAdView;

    /**
     * Picks at most one ad network: AdMob when the banner setting resolves to admobName, otherwise
     * Facebook when the rectangle setting resolves to facebookName, which also loads with the
     * banner unit id. Neither matching leaves the container empty.
     */
    public void loadBannerAd() {
        if (Utils.canShowAds(this)) {
            final LinearLayout linearAdsBanner = findViewById(R.id.linearAdsBanner);
            // Clearing first makes a repeated call replace the banner rather than stack a second
            // one.
            linearAdsBanner.removeAllViews();

            String banner_ads = Utils.getAdProvider(Utils.adsModel.getBanner_ads());
            String rectangle_ads = Utils.getAdProvider(Utils.adsModel.getRectangle_ads());

            if (banner_ads.equals(Utils.admobName)) {
                bannerAdView = new com.google.android.gms.ads.AdView(this);
                this.bannerAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                this.bannerAdView.setAdUnitId(Utils.adsModel.getBanner_ads());

                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest adRequest = builder.build();

                linearAdsBanner.addView(this.bannerAdView);
                this.bannerAdView.loadAd(adRequest);
            } else if (rectangle_ads.equals(Utils.facebookName)) {
                // BANNER_HEIGHT_50 gives a fixed 50dp-high Facebook banner.
                this.facebookAdView = new AdView(this, Utils.adsModel.getBanner_ads(), AdSize.BANNER_HEIGHT_50);
                linearAdsBanner.addView(this.facebookAdView);
                this.facebookAdView.loadAd();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (this.bannerAdView != null) {
            this.bannerAdView.destroy();
        }
        if (this.facebookAdView != null) {
            this.facebookAdView.destroy();
        }
        if (this.cameraView != null) {
            cameraView.destroy();

        }
        // cancel stops future runs of the timer task; nulling the field makes a second onDestroy
        // skip this block.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();

    }

    @Override
    public void onPause() {
        if (this.bannerAdView != null) {
            this.bannerAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // resume banner
        if (this.bannerAdView != null) {
            this.bannerAdView.resume();
        }
    }

    /**
     * Stops and releases the player, then clears the view's player reference and resets its states,
     * so the view keeps no released player. finish runs even when no player exists.
     */
    public void endCall() {
        // Stop and release the video player before leaving
        if (videoView != null) {
            MediaPlayer mediaPlayer = videoView.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                videoView.mediaPlayer = null;
                videoView.currentState = UniversalVideoView.STATE_IDLE;
                videoView.targetState = UniversalVideoView.STATE_IDLE;
            }
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_SECURE stops screenshots and screen recording of this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fake_video_activity);
        // A missing or empty URL ends the activity before any view is bound, which leaves the
        // view, camera and timer fields null for onDestroy.
        if (Utils.videoUrl == null || Utils.videoUrl.equals("")) {
            finish();
            return;
        }
        Log.e("EEE", Utils.videoUrl);
        CameraLogger.setLogLevel(CameraLogger.LEVEL_VERBOSE);

        cameraView = findViewById(R.id.camera);
        // Tying the camera to this activity's lifecycle lets CameraView open and close the camera
        // on resume and pause by itself.
        cameraView.setLifecycleOwner(this);

        opponentNameText = findViewById(R.id.txtNameOfOpponent);
        durationText = findViewById(R.id.txtCallDuration);
        firstLetterText = findViewById(R.id.txtNameFirstLetter);
        topContainer = findViewById(R.id.relTopContainer);

        // Random first name shown as the caller
        String firstName = new Faker().name().firstName();
        opponentNameText.setText(firstName);
        // substring(0, 1) needs a non-empty name, or it throws StringIndexOutOfBoundsException.
        firstLetterText.setText(firstName.substring(0, 1));

        micButton = findViewById(R.id.imgMic);
        disconnectButton = findViewById(R.id.imgDisconnectCall);
        cameraSwitchButton = findViewById(R.id.imgCameraSwitch);
        likeButton = findViewById(R.id.imgLike);
        emojiImageView = findViewById(R.id.imgSelectedEmoji);

        // Place the local camera preview in the top-right corner
        localVideoLayout = findViewById(R.id.local_video_layout);
        // With left 72 and width 25, the preview's right edge sits at 97%, which mirrors the 3%
        // top margin; top 3 plus height 25 puts its bottom at 28%.
        localVideoLayout.percentLeft = 72;
        localVideoLayout.percentTop = 3;
        localVideoLayout.percentWidth = 25;
        localVideoLayout.percentHeight = 25;
        cameraView.setBackgroundResource(R.drawable.fram_drable_show);

        emojiRecyclerView = findViewById(R.id.recylerViewSelectEmoji);
        // Six emoji per row in the selection grid.
        emojiRecyclerView.setLayoutManager(new GridLayoutManager(this, 6));
        emojiAdapter = new StickerAdapter(this, Utils.emojiNames);
        emojiRecyclerView.setAdapter(emojiAdapter);

        videoView = findViewById(R.id.videoView);

        Uri video = Uri.parse(Utils.videoUrl);
        videoView.setVideoURI(video);

        Log.e("VideoURL", Utils.videoUrl);
        videoView.start();
        videoView.setVideoViewCallback(this);
        // Raises the camera inset above the full-screen video so the preview stays visible.
        localVideoLayout.bringToFront();
        // setSecure exists only from API 17, so older devices rely on FLAG_SECURE alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            videoView.setSecure(true);
        }


        // When the clip ends, the call ends too, through the same path as the disconnect button.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                endCall();
            }
        });

        // Ad setup errors are caught and logged so they cannot abort onCreate.
        if (Utils.canShowAds(this)) {
            try {
                loadBannerAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        micButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(micMuted){
                    micMuted = false;
                    micButton.setImageResource(R.drawable.ic_mic_on_icon);
                }else {
                    micMuted = true;
                    micButton.setImageResource(R.drawable.ic_mic_off_icon);
                }
            }
        });

        disconnectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                endCall();
            }
        });

        cameraSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Returns without switching while a picture or a video is being taken.
                if (FakeVideoCall.this.cameraView.isTakingPicture()) {
                    return;
                }
                if (FakeVideoCall.this.cameraView.isTakingVideo()) {
                    return;
                }

                CameraView cameraView = FakeVideoCall.this.cameraView;
                // Ordinal 0 switches the camera to FRONT, ordinal 1 switches it to BACK, and any
                // other value leaves the facing unchanged.
                int ordinal = cameraView.getFacing().ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        cameraView.setFacing(Facing.BACK);
                    }
                } else {
                    cameraView.setFacing(Facing.FRONT);
                }
            }
        });

        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Anything other than VISIBLE, including INVISIBLE, makes the grid visible, so the
                // button alternates between shown and GONE.
                if (emojiRecyclerView.getVisibility() == View.VISIBLE)
                    emojiRecyclerView.setVisibility(View.GONE);
                else
                    emojiRecyclerView.setVisibility(View.VISIBLE);
            }
        });

        callDuration = 0;
        timer = new Timer();
        durationTask = new CallTimerTask(this);
        // The task first runs with no delay, then every 1000 ms on the Timer's background thread,
        // until onDestroy cancels the timer.
        timer.schedule(durationTask, 0, 1000);

        topContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen directly with finish, without going through endCall.
                Toast.makeText(FakeVideoCall.this, "User banned successfully", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
