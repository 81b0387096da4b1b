/*
 * A menu button with a circle and a label outside it, held in a square label layout twice
 * outerRadius on each side. The constructor sizes that layout only after applyBuilder has run. It
 * then sizes the content, runs initLayout, passes the label layout to setLabelContent, and
 * finishes init. The total size and the pivot depend only on outerRadius, not on margins or
 * shadow.
 */
package app.ui.bmb;

import android.content.Context;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valbefen.videocall.R;

import java.util.ArrayList;

import app.ui.ButtonType;

public class TextOutsideCircleButton extends BaseCircleButton {
   public TextOutsideCircleButton(
      TextOutsideCircleButtonBuilder builder,
      Context context,
      TextOutsideCircleButtonAccess insideAccess
   ) {
      super(context);
      this.context = context;
      this.shape = ButtonType.TextOutsideCircle;
      LayoutInflater.from(context).inflate(R.layout.bmb_text_outside_circle_button, this, true);
      this.applyBuilder(builder);
      this.labelLayout = (ViewGroup)this.findViewById(R.id.layout);
      // For example, outerRadius 60 gives a layout of 120 by 120 pixels.
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
         this.outerRadius * 2, this.outerRadius * 2
      );
      this.labelLayout.setLayoutParams(params);
      if (this.fitContent) {
         this.setContentSize(this.circleRadius + this.shadowPadding);
      } else {
         this.setContentSize(this.defaultSize);
      }

      this.initLayout();
      this.setLabelContent(this.labelLayout);
      this.finishInit();
      // The pivot is the centre of the square: (60, 60) for outerRadius 60.
      this.pivotPoint = new PointF((float)this.outerRadius, (float)this.outerRadius);
   }

   @Override
   public int getTotalHeight() {
      // Margins and shadow padding are not counted here, because the square is the whole
      // footprint.
      return this.outerRadius * 2;
   }

   @Override
   public int getTotalWidth() {
      return this.outerRadius * 2;
   }

   @Override
   public ButtonType getShape() {
      return ButtonType.TextOutsideCircle;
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
      // Unlike the circle's pivot, the label's pivot is based on outerRadius, offset by labelRect.
      this.labelView.setPivotX((float)this.outerRadius - this.labelRect.left);
      this.labelView.setPivotY((float)this.outerRadius - this.labelRect.top);
   }

   @Override
   public void collapse() {
      // With animateCollapse off nothing collapses, and isExpanded stays true.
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

   public static class TextOutsideCircleButtonBuilder
      extends
      BaseCircleButton.TextCircleButtonBuilder<TextOutsideCircleButton.TextOutsideCircleButtonBuilder> {
      @Override
      public BaseCircleButton create(Context context) {
         TextOutsideCircleButton button = new TextOutsideCircleButton(this, context, null);
         this.initButton(button);
         return button;
      }
   }
}
