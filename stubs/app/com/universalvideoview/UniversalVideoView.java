// Stand-in for the UniversalVideoView library (not served): a small video view over Android's
// MediaPlayer, with the members the app uses.
package com.universalvideoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class UniversalVideoView extends SurfaceView implements SurfaceHolder.Callback {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    /** Told of playback events; the app listens to none of them. */
    public interface VideoViewCallback {
    }

    /** The player. */
    public MediaPlayer mediaPlayer;
    /** Current state. */
    public int currentState = STATE_IDLE;
    /** State asked for. */
    public int targetState = STATE_IDLE;
    public MediaPlayer.OnCompletionListener completionListener;

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /**
     * This stub ignores the callback, whereas the library's view reports playback events such as
     * start and pause to it.
     */
    public void setVideoViewCallback(VideoViewCallback callback) {
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    /** Opens the video and prepares it in the background. */
    public void setVideoURI(Uri uri) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                currentState = STATE_PREPARED;
                if (targetState == STATE_PLAYING) {
                    start();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                currentState = targetState = STATE_PLAYBACK_COMPLETED;
                if (completionListener != null) {
                    completionListener.onCompletion(mp);
                }
            }
        });
        try {
            mediaPlayer.setDataSource(getContext(), uri);
            if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
                mediaPlayer.setDisplay(getHolder());
            }
            mediaPlayer.prepareAsync();
            currentState = STATE_PREPARING;
        } catch (IOException | IllegalStateException e) {
            currentState = targetState = STATE_ERROR;
        }
    }

    /** Starts playback, at once when prepared, else as soon as it is. */
    public void start() {
        if (mediaPlayer != null && (currentState == STATE_PREPARED || currentState == STATE_PLAYBACK_COMPLETED)) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        targetState = STATE_PLAYING;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
