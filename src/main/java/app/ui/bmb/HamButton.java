/*
 * Builds the menu's entry button from the bmb_entry_button layout and its builder's settings, then
 * stretches the button frame to the whole bar. The bar is 72 dp tall and four fifths of the screen
 * wide; at density 3 on a 1080 px wide screen that is 216 x 864 px. finishInit() leaves the bar
 * scaled to zero. expand() and collapse() then grow or shrink it about its centre, with isExpanded
 * guarding repeat calls.
 */
package app.ui.bmb;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.valbefen.videocall.R;

import java.util.ArrayList;

import app.ui.ButtonType;

/**
 * The menu's entry button: a rounded bar, four fifths of the screen wide, showing the icon with
 * the title above the text.
 */
public class HamButton extends BaseCircleButton {
   public HamButton(Builder builder, Context context) {
      super(context);
      this.shape = ButtonType.IconTitleText;
      // Attaching to this must come before applyBuilder(), which finds the icon, title and text
      // views by id.
      LayoutInflater.from(context).inflate(R.layout.bmb_entry_button, this, true);
      this.applyBuilder(builder);
      // Here the "circle" is the whole bar.
      this.circleView.setLayoutParams(new FrameLayout.LayoutParams(this.getTotalWidth(), this.getTotalHeight()));
      // Must be set before finishInit(), whose updatePivots() reads circleRect.
      this.circleRect = new Rect(0, 0, this.getCircleWidth(), this.getCircleHeight());
      this.finishInit();
      this.pivotPoint = new PointF(this.getTotalWidth() / 2f, this.getTotalHeight() / 2f);
   }

   @Override
   public int getTotalHeight() {
      return Math.round(72 * this.getResources().getDisplayMetrics().density);
   }

   @Override
   public int getTotalWidth() {
      return this.getResources().getDisplayMetrics().widthPixels * 4 / 5;
   }

   @Override
   public ButtonType getShape() {
      return ButtonType.IconTitleText;
   }

   @Override
   public int getCircleWidth() {
      return this.getTotalWidth();
   }

   @Override
   public int getCircleHeight() {
      return this.getTotalHeight();
   }

   @Override
   public ArrayList<View> getViewsForEnter() {
      ArrayList<View> views = new ArrayList<>();
      // Only the bar grows, since the icon, title and text live inside it.
      views.add(this.circleView);
      return views;
   }

   @Override
   public ArrayList<View> getViewsForExit() {
      ArrayList<View> views = new ArrayList<>();
      if (this.circleAnimatesOnExit) {
         views.add(this.circleView);
      }
      return views;
   }

   /**
    * The bar keeps no animation state to reset.
    */
   @Override
   public void onAnimationReset() {
   }

   @Override
   public void updatePivots() {
      this.circleView.setPivotX(this.circleRect.width() / 2f);
      this.circleView.setPivotY(this.circleRect.height() / 2f);
   }

   @Override
   public void collapse() {
      // With animateCollapse off, this does nothing and the button stays marked expanded, so a
      // later expand() also does nothing.
      if (this.isExpanded && this.animateCollapse) {
         this.collapseCircle();
         this.isExpanded = false;
      }
   }

   @Override
   public void expand() {
      // A repeated call does nothing, so the animation never restarts.
      if (!this.isExpanded) {
         this.expandCircle();
         this.isExpanded = true;
      }
   }

   /** Builder of the entry button. */
   public static class Builder extends BoomButtonBuilder {
      @Override
      public BaseCircleButton create(Context context) {
         // Each call builds a fresh button; initButton() keeps only the newest for button().
         HamButton button = new HamButton(this, context);
         this.initButton(button);
         return button;
      }
   }
}
