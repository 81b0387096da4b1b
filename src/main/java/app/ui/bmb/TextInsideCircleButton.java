/*
 * A menu button with a circle and a text label inside it. The constructor inflates its layout,
 * applies the builder, sizes the content, runs initLayout, sets the label content, runs
 * finishInit, and places the pivot at the circle centre offset by shadow padding and margins.
 * Circle and label animate together on enter. On exit, each animates only when its own flag is
 * set.
 */
package app.ui.bmb;

import android.content.Context;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;

import com.valbefen.videocall.R;

import java.util.ArrayList;

import app.ui.ButtonType;

public class TextInsideCircleButton extends BaseCircleButton {
   public TextInsideCircleButton(
      TextInsideCircleButtonBuilder builder,
      Context context,
      TextInsideCircleButtonAccess insideAccess
   ) {
      super(context);
      this.context = context;
      this.shape = ButtonType.TextInsideCircle;
      LayoutInflater.from(context).inflate(R.layout.bmb_text_inside_circle_button, this, true);
      this.applyBuilder(builder);
      if (this.fitContent) {
         this.setContentSize(this.circleRadius + this.shadowPadding);
      } else {
         this.setContentSize(this.defaultSize);
      }

      this.initLayout();
      this.setLabelContent(this.labelContent);
      this.finishInit();
      // Radius 40, shadow 8 and margins 4 and 6 put the pivot at (52, 54).
      this.pivotPoint = new PointF(
         (float)(this.circleRadius + this.shadowPadding + this.horizontalMargin),
         (float)(this.circleRadius + this.shadowPadding + this.verticalMargin)
      );
   }

   @Override
   public int getTotalHeight() {
      return (this.circleRadius * 2 + this.shadowPadding * 2) * 1 + this.verticalMargin * 2;
   }

   @Override
   public int getTotalWidth() {
      // Adds the diameter, the shadow on both sides and both horizontal margins. Radius 40, shadow
      // 8 and margin 4 give 104.
      return (this.circleRadius * 2 + this.shadowPadding * 2) * 1 + this.horizontalMargin * 2;
   }

   @Override
   public ButtonType getShape() {
      return ButtonType.TextInsideCircle;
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
      views.add(this.labelView);
      return views;
   }

   @Override
   public ArrayList<View> getViewsForExit() {
      ArrayList<View> views = new ArrayList<>();
      // Each view is added only when its own exit flag is set. With both flags off the list is
      // empty.
      if (this.circleAnimatesOnExit) {
         views.add(this.circleView);
      }

      if (this.labelAnimatesOnExit) {
         views.add(this.labelView);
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
      // The label's pivot also comes from circleRadius, offset by labelRect instead of circleRect.
      this.labelView.setPivotX((float)this.circleRadius - this.labelRect.left);
      this.labelView.setPivotY((float)this.circleRadius - this.labelRect.top);
   }

   @Override
   public void collapse() {
      // With animateCollapse off, neither the circle nor the label collapses, and isExpanded stays
      // true.
      if (this.isExpanded && this.animateCollapse) {
         this.collapseCircle();
         this.collapseLabel();
         this.isExpanded = false;
      }
   }

   @Override
   public void expand() {
      // The flag makes a repeated expand do nothing until collapse clears it.
      if (!this.isExpanded) {
         this.expandCircle();
         this.expandLabel();
         this.isExpanded = true;
      }
   }

   public static class TextInsideCircleButtonBuilder
      extends
      BaseCircleButton.TextCircleButtonBuilder<TextInsideCircleButton.TextInsideCircleButtonBuilder> {
      @Override
      public BaseCircleButton create(Context context) {
         TextInsideCircleButton button = new TextInsideCircleButton(this, context, null);
         this.initButton(button);
         return button;
      }
   }
}
