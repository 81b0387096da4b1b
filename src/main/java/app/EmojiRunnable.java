/*
 * Loads an emoji bitmap from the app's assets, then for each of count copies adds a full-screen
 * frame to the activity's content view holding a square image of it, and starts a fade-and-fly
 * animation on that image. The animations start 200 ms apart, so the emojis arrive one after
 * another. Each layer holds only a weak reference to the activity and gets a
 * LayerAnimationListener built from the shared options, its index and the layer itself. It adds
 * views, so it runs on the UI thread, where MessageObserver posts it.
 */
package app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.ads.AnimationOptions;
import app.ads.LayerAnimationListener;
import app.ads.OverlayLayer;
import app.ads.RandomPointHelper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Emoji animation: count layers laid over the activity, each holding the emoji, flying from a
 * random point on a screen edge to the middle while fading out, and removed when it ends.
 */
public final class EmojiRunnable implements Runnable {
    public final Activity activity;
    public final int count;
    public final String emojiName;

    public EmojiRunnable(Activity activity, int count, String emojiName) {
        this.activity = activity;
        this.count = count;
        this.emojiName = emojiName;
    }

    @Override
    public final void run() {
        Bitmap bitmap;
        // The try-with-resources closes the asset stream; a missing asset ends run() before any
        // layer is added.
        try (InputStream in = activity.getAssets().open("emojis/" + emojiName)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        AnimationOptions options = new AnimationOptions();
        options.count = count;
        options.repeatCount = 0;
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Each image is a square of the bitmap width times options.scale; with a 64 px bitmap and
        // a scale of 2 it is 128 px.
        int size = (int) (bitmap.getWidth() * options.scale);
        // The image sits at the frame's top-left corner, so these targets centre it: content 1080
        // x 1920 and size 128 give endX 476 and endY 896.
        int endX = (content.getWidth() - size) / 2;
        int endY = (content.getHeight() - size) / 2;
        for (int i = 0; i < count; i++) {
            OverlayLayer layer = new OverlayLayer();
            layer.activityRef = new WeakReference<>(activity);
            layer.offset = new RandomPointHelper().getRandomStartPoint(activity, options.startDirection);
            layer.layer = new FrameLayout(activity);
            ImageView image = new ImageView(activity);
            image.setImageBitmap(bitmap);
            layer.layer.addView(image, new FrameLayout.LayoutParams(size, size));
            content.addView(layer.layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // True makes the move and the fade share one interpolator.
            AnimationSet animation = new AnimationSet(true);
            // The random start point is read as x at index 0 and y at index 1, in pixels from the
            // image's own position.
            animation.addAnimation(new TranslateAnimation(layer.offset[0], endX, layer.offset[1], endY));
            animation.addAnimation(new AlphaAnimation(1f, 0f));
            animation.setDuration(1500);
            // Staggers the copies: the fifth one (i = 4) starts 800 ms after the first.
            animation.setStartOffset(i * 200L);
            // A repeat count of 0 plays each animation once.
            animation.setRepeatCount(options.repeatCount);
            // Keeps the final, fully faded state after the animation ends instead of snapping the
            // image back visible.
            animation.setFillAfter(true);
            animation.setAnimationListener(new LayerAnimationListener(options, i, layer));
            image.startAnimation(animation);
        }
    }
}
