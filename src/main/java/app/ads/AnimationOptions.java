/*
 * Holds the settings for an overlay animation. Its defaults are endless repeat, random start and
 * travel directions, one layer and unit scale. LayerAnimationListener reads its count and
 * listener.
 */
package app.ads;

import android.view.animation.Animation;

import com.valbefen.videocall.models.Direction;

public class AnimationOptions {

    public int                                  repeatCount    = Animation.INFINITE;
    public Direction                            direction      = Direction.RANDOM;
    public Direction                            startDirection = Direction.RANDOM;
    public int                                  count          = 1;
    public Animation.AnimationListener          listener;
    public float                                scale          = 1f;
    public String tag;
}
