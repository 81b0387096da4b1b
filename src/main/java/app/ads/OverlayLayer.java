/*
 * Tracks a FrameLayout drawn over an activity and removes it again. The activity and parent group
 * are held weakly, so the layer does not keep them alive. destroy detaches the layer from the
 * remembered group, or from the activity's content view when none is kept. It then clears the
 * field, so a second call does nothing.
 */
package app.ads;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public class OverlayLayer {

    public WeakReference<Activity>  activityRef;
    public WeakReference<ViewGroup> groupRef;

    public FrameLayout layer;

    public int[] offset = {0, 0};

    public Bitmap bitmap;

    public static class OverlayException extends RuntimeException {
        public OverlayException(String error) {
            super(error);
        }
    }

    public void destroy() {
        // Check for the activity reference
        if (activityRef == null) {
            throw new OverlayException("Could not create the layer as not activity reference was provided.");
        }

        // Get the activity
        Activity activity = activityRef.get();

        // Check the activity
        if (activity == null) {
            // A collected activity leaves no view tree to remove from, so this logs and returns
            // instead of throwing.
            String msg = "Could not destroy the layer as the layer was never created.";
            Log.e(OverlayLayer.class.getSimpleName(), msg);
            return;
        }

        // Find the ViewGroup that holds the layer
        ViewGroup group;

        // A group reference whose view has been collected also falls back to the content view.
        if ((groupRef != null) && (groupRef.get() != null)) {
            group = groupRef.get();
        } else {
            group = (ViewGroup) activity.findViewById(android.R.id.content);
        }

        // Remove the layer
        if (layer != null) {
            group.removeView(layer);
            layer = null;
        }
    }
}
