/*
 * Listens to the animation of one overlay layer among options.count layers and removes that layer
 * when its animation ends. It forwards events to the caller's listener so the caller sees one
 * start and one end for the whole group.
 */
package app.ads;

import android.view.animation.Animation;

public class LayerAnimationListener implements Animation.AnimationListener {

    public final AnimationOptions options;
    public final int              index;
    public final OverlayLayer     layer;

    public LayerAnimationListener(AnimationOptions options, int index, OverlayLayer layer) {
        this.options  = options;
        this.index    = index;
        this.layer    = layer;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (index == 0) {
            if (options.listener != null) {
                options.listener.onAnimationStart(animation);
            }
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs before forwarding, so the layer is already removed when the caller's onAnimationEnd
        // runs; destroy throws OverlayException if the layer has no activity reference.
        layer.destroy();

        // With count 3, only index 2 forwards the end and only index 0 forwards the start,
        // whatever order the layers actually finish in.
        if (index == options.count - 1) {
            if (options.listener != null) {
                options.listener.onAnimationEnd(animation);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
