/*
 * A menu button drawn as a single circle view. The constructor order matters: it inflates the
 * layout, applies the builder settings, sizes the content, then runs initLayout and finishInit,
 * and last places the pivot at the circle centre offset by shadow padding and margins. The base
 * class animates the button through the enter and exit view lists, expand, collapse and the size
 * getters.
 */
package app.ui.bmb;

import android.content.Context;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;

import com.valbefen.videocall.R;

import java.util.ArrayList;

import app.ui.ButtonType;

public class SimpleCircleButton extends BaseCircleButton {
   public SimpleCircleButton(
      SimpleCircleButtonBuilder builder,
      Context context,
      SimpleCircleButtonAccess insideAccess
   ) {
      super(context);
      this.context = context;
      this.shape = ButtonType.SimpleCircle;
      LayoutInflater.from(context).inflate(R.layout.bmb_simple_circle_button, this, true);
      this.applyBuilder(builder);
      if (this.fitContent) {
         this.setContentSize(this.circleRadius + this.shadowPadding);
      } else {
         this.setContentSize(this.defaultSize);
      }

      this.initLayout();
      this.finishInit();
      // For example, radius 40, shadow 8 and margins 4 and 6 give a pivot of (52, 54).
      this.pivotPoint = new PointF(
         (float)(this.circleRadius + this.shadowPadding + this.horizontalMargin),
         (float)(this.circleRadius + this.shadowPadding + this.verticalMargin)
      );
   }

   @Override
   public int getTotalHeight() {
      // Adds the diameter, the shadow on both sides and both vertical margins. Radius 40, shadow 8
      // and margin 6 give 108.
      return (this.circleRadius * 2 + this.shadowPadding * 2) * 1 + this.verticalMargin * 2;
   }

   @Override
   public int getTotalWidth() {
      return (this.circleRadius * 2 + this.shadowPadding * 2) * 1 + this.horizontalMargin * 2;
   }

   @Override
   public ButtonType getShape() {
      return ButtonType.SimpleCircle;
   }

   @Override
   public int getCircleWidth() {
      return this.circleRadius * 2;
   }

   @Override
   public int getCircleHeight() {
      return this.circleRadius * 2;
   }

   @Override
   public ArrayList<View> getViewsForEnter() {
      ArrayList<View> views = new ArrayList<>();
      views.add(this.circleView);
      return views;
   }

   @Override
   public ArrayList<View> getViewsForExit() {
      ArrayList<View> views = new ArrayList<>();
      // The list is empty when circleAnimatesOnExit is off, so nothing animates on exit.
      if (this.circleAnimatesOnExit) {
         views.add(this.circleView);
      }

      return views;
   }

   @Override
   public void onAnimationReset() {
   }

   @Override
   public void updatePivots() {
      this.circleView.setPivotX((float)this.circleRadius - this.circleRect.left);
      this.circleView.setPivotY((float)this.circleRadius - this.circleRect.top);
   }

   @Override
   public void collapse() {
      // With animateCollapse off the call does nothing, and isExpanded stays true.
      if (this.isExpanded && this.animateCollapse) {
         this.collapseCircle();
         this.isExpanded = false;
      }
   }

   @Override
   public void expand() {
      // The flag makes a second expand do nothing until collapse clears it.
      if (!this.isExpanded) {
         this.expandCircle();
         this.isExpanded = true;
      }
   }

   public static class SimpleCircleButtonBuilder
      extends
      BaseCircleButton.CircleButtonBuilder<SimpleCircleButton.SimpleCircleButtonBuilder> {
      @Override
      public BaseCircleButton create(Context context) {
         SimpleCircleButton button = new SimpleCircleButton(this, context, null);
         this.initButton(button);
         return button;
      }
   }
}
