/*
 * A colorable view whose background must be a GradientDrawable. setColor fills it with a colour
 * value, and setColorRes first resolves a colour resource through ColorUtils.
 */
package app.ui.color;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import app.ui.ColorUtils;

public final class SolidColorResView extends ColorableView {
   public SolidColorResView(Context context) {
      super(context);
   }

   @Override
   public void setColor(int color) {
      ((GradientDrawable)this.getBackground()).setColor(color);
   }

   @Override
   public void setColorRes(int colorRes) {
      ((GradientDrawable)this.getBackground()).setColor(ColorUtils.getColor(this.getContext(), colorRes));
   }
}
