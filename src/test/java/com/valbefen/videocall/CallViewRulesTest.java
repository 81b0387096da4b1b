/*
 * Checks three view rules: how PercentFrameLayout sizes and places a child from its percentage
 * fields, that RandomPointHelper start points fall on the screen edge a Direction names, and how
 * LayerAnimationListener shares one caller's listener among several overlay layers. Measure,
 * layout and listener calls are driven by hand.
 */
package com.valbefen.videocall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.valbefen.videocall.models.Direction;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.AnimationOptions;
import app.ads.LayerAnimationListener;
import app.ads.OverlayLayer;
import app.ads.RandomPointHelper;

@RunWith(RobolectricTestRunner.class)
public class CallViewRulesTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own set-up activity with an
     * empty content frame.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void percentLayoutCentresTheChildInItsSlot() {
        PercentFrameLayout layout = new PercentFrameLayout(activity, null);
        View child = new View(activity);
        layout.addView(child);
        layout.percentLeft = 25;
        layout.percentWidth = 50;
        layout.percentTop = 10;
        layout.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        assertEquals(500, child.getMeasuredWidth());
        // Re-measuring at 300 pixels shows the child is centred in its slot at its own measured
        // size.
        child.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1000, 1000);
        // Left: 25% of 1000 is 250, plus (500 - 300) / 2 = 100 to centre, giving 350.
        assertEquals(350, child.getLeft());
        // Top: 10% gives 100, plus (1000 - 300) / 2 = 350, so the vertical slot is expected to
        // span all 1000 pixels.
        assertEquals(100 + (1000 - 300) / 2, child.getTop());
        // Children are placed in the layout's own coordinates, wherever it sits in its parent.
        layout.layout(0, 200, 1000, 1200);
        assertEquals(350, child.getLeft());
        assertEquals(100 + (1000 - 300) / 2, child.getTop());
    }

    @Test
    public void startPointsLieOnTheChosenEdge() {
        DisplayMetrics m = activity.getResources().getDisplayMetrics();
        int w = m.widthPixels, h = m.heightPixels;
        // Points are random, so each direction is sampled twenty times.
        for (Direction direction : Direction.values()) {
            for (int i = 0; i < 20; i++) {
                int[] p = new RandomPointHelper().getRandomStartPoint(activity, direction);
                boolean inside = p[0] >= 0 && p[0] <= w && p[1] >= 0 && p[1] <= h;
                boolean top = p[1] == 0, bottom = p[1] == h, left = p[0] == 0, right = p[0] == w;
                // Named directions need their own edge; any other value accepts any of the four,
                // and the bounds include the width and height.
                boolean onEdge = direction == Direction.TOP ? top : direction == Direction.BOTTOM ? bottom
                        : direction == Direction.LEFT ? left : direction == Direction.RIGHT ? right
                        : top || bottom || left || right;
                assertTrue(direction + " " + p[0] + "," + p[1], inside && onEdge);
            }
        }
    }

    @Test
    public void onlyTheFirstLayerReportsStartAndOnlyTheLastReportsEnd() {
        List<String> events = new ArrayList<>();
        AnimationOptions options = new AnimationOptions();
        options.count = 3;
        options.listener = new Animation.AnimationListener() {
            public void onAnimationStart(Animation a) { events.add("start"); }
            public void onAnimationEnd(Animation a) { events.add("end"); }
            public void onAnimationRepeat(Animation a) { }
        };
        ViewGroup content = activity.findViewById(android.R.id.content);
        Animation animation = new AlphaAnimation(1f, 0f);
        for (int i = 0; i < 3; i++) {
            OverlayLayer layer = new OverlayLayer();
            layer.activityRef = new WeakReference<>(activity);
            layer.layer = new FrameLayout(activity);
            content.addView(layer.layer);
            // The index tells each listener whether it is the first layer, which forwards start,
            // or the last of options.count, which forwards end.
            LayerAnimationListener listener = new LayerAnimationListener(options, i, layer);
            listener.onAnimationStart(animation);
            listener.onAnimationEnd(animation);
            // Each layer's end removes its own frame from content, so the count is 0 after every
            // step.
            events.add("layers " + content.getChildCount());
        }
        // The last layer's end reaches the caller before that step's count is recorded.
        assertEquals(List.of("start", "layers 0", "layers 0", "end", "layers 0"), events);
    }
}
