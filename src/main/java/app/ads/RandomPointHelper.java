package app.ads;

import android.app.Activity;

import com.valbefen.videocall.models.Direction;

import java.util.Random;

/**
 * Picks a pixel point on one screen edge for an overlay animation to start from.
 */
public class RandomPointHelper {

    /**
     * Returns {x, y}. On the top and bottom edges x is in [0, widthPixels); on the sides y is in
     * [0, heightPixels). A zero width or height makes nextInt throw.
     */
    public int[]  getRandomStartPoint(Activity activity, Direction direction) {
        switch (direction) {
            case TOP:
                // start from a random point on the top edge
                int widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
                return new int[]{new Random().nextInt(widthPixels), 0};
            case RIGHT:
                // start from a random point on the right edge
                widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
                int heightPixels = activity.getResources().getDisplayMetrics().heightPixels;
                // The right and bottom edges use the full width or height. On a 1080-wide screen,
                // x is 1080.
                return new int[]{widthPixels, new Random().nextInt(heightPixels)};
            case LEFT:
                // start from a random point on the left edge
                heightPixels = activity.getResources().getDisplayMetrics().heightPixels;
                return new int[]{0, new Random().nextInt(heightPixels)};
            case BOTTOM:
                // start from a random point on the bottom edge
                widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
                heightPixels = activity.getResources().getDisplayMetrics().heightPixels;
                return new int[]{new Random().nextInt(widthPixels), heightPixels};
            // RANDOM and any other value pick one of the four edges and recurse once; the
            // recursion always lands on a concrete case.
            default:
                // start from a random edge
                Direction[] directions = {Direction.LEFT, Direction.TOP, Direction.BOTTOM, Direction.RIGHT};
                Direction newDirection = directions[new Random().nextInt(4)];
                return getRandomStartPoint(activity, newDirection);
        }
    }

}
