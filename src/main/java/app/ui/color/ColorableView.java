package app.ui.color;

import android.content.Context;
import android.view.View;

/**
 * A view whose colour subclasses set directly or from a colour resource.
 */
public abstract class ColorableView extends View {
   public boolean layoutPending = false;

   public ColorableView(Context context) {
      super(context);
   }

   @Override
   public void onLayout(boolean changed, int left, int top, int right, int bottom) {
      super.onLayout(changed, left, top, right, bottom);
      // Clearing the flag here lets the next requestLayout through.
      this.layoutPending = false;
   }

   @Override
   public void requestLayout() {
      // Extra requests are dropped while one is pending, until onLayout runs. A gone view is
      // never laid out, so none is pending while the view is gone.
      if (!this.layoutPending || this.getVisibility() == GONE) {
         this.layoutPending = this.getVisibility() != GONE;
         super.requestLayout();
      }

   }

   public abstract void setColor(int color);

   public abstract void setColorRes(int colorRes);
}
