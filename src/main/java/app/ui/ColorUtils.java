package app.ui;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Resolves colour resources. */
public final class ColorUtils {
   private ColorUtils() {
   }

   /** The colour value of colorRes, resolved against the context's theme. */
   public static int getColor(Context context, int colorRes) {
      // An unknown resource id throws Resources.NotFoundException.
      return ContextCompat.getColor(context, colorRes);
   }
}
