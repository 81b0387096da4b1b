package app.ui.bmb;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbefen.videocall.R;

import java.util.ArrayList;

import app.ui.ButtonType;
import app.ui.color.ColorableView;
import app.ui.color.SolidColorView;

/**
 * Base of the menu buttons. Its layout holds a frame (id button) with the icon (id image), and may
 * hold a title (id title) and a text (id text); a colour view goes behind the icon in that frame.
 * The button is highlighted while pressed. Expanding and collapsing scale its views to 1 and 0.
 */
public abstract class BaseCircleButton extends FrameLayout {
   public Context context;                     // context the button was built in
   public ButtonType shape;                    // kind of button
   public BoomButtonBuilder builder;           // builder the button was built from (title/text sizes)
   public boolean fitContent = true;           // size the content from the circle, not defaultSize
   public int circleRadius;                    // circle radius, px
   public int shadowPadding;                   // room left around the circle, px
   public int defaultSize;                     // content size when fitContent is off, px
   public int horizontalMargin;                // margin left and right of the padded circle, px
   public int verticalMargin;                  // margin above and below the padded circle, px
   public int outerRadius;                     // half the side of the square around an outside label
   public PointF pivotPoint;                   // centre of the circle (or outer square), in the button
   public ViewGroup circleView;                // the circle: colour view and icon
   public ColorableView colorView;             // fill of the circle, recoloured by updateColors()
   public Rect circleRect;                     // circle view bounds, relative to the circle's corner
   public View labelContent;                   // view holding the label (the title until set)
   public View labelView;                      // label view that scales with the circle
   public Rect labelRect;                      // label view bounds, relative to the circle's corner
   public ViewGroup labelLayout;               // square holding an outside label, or null
   public boolean circleAnimatesOnExit = true; // circle listed in getViewsForExit()
   public boolean labelAnimatesOnExit = true;  // label listed in getViewsForExit()
   public boolean isExpanded;                  // views are grown to full size
   public boolean animateCollapse = true;      // collapse() shrinks the views
   public ImageView imageView;                 // the icon
   public TextView titleView;                  // the title, or null
   public TextView textView;                   // the text, or null
   public int normalImageRes;                  // icon drawable resource
   public boolean highlighted;                 // the button is in its highlighted state
   public int normalTextRes;                   // title string resource
   public int subNormalTextRes;                // text string resource
   public int normalTextColor;                 // title colour
   public int subNormalTextColor;              // text colour
   public int highlightedColor;                // highlighted colour
   public int unableColor;                     // unable colour
   public int normalColor;                     // normal colour
   public int pieceColor;                      // colour of this entry's piece

   /**
    * Defaults are in dp. At density 2: radius 80 px, shadow padding 8 px, margins 8 px, outer
    * radius 120 px.
    */
   public BaseCircleButton(Context context) {
      super(context);
      this.context = context;
      float dp = context.getResources().getDisplayMetrics().density;
      this.circleRadius = Math.round(40 * dp);
      this.shadowPadding = Math.round(4 * dp);
      this.horizontalMargin = this.verticalMargin = Math.round(4 * dp);
      this.outerRadius = Math.round(60 * dp);
      // Radius plus padding is half the side of the padded circle: 88 px at density 2.
      this.defaultSize = this.circleRadius + this.shadowPadding;
   }

   /** Copies the builder's settings, finds the inflated views and puts the colour view in. */
   public void applyBuilder(BoomButtonBuilder builder) {
      this.builder = builder;
      this.normalImageRes = builder.normalImageRes;
      this.normalTextRes = builder.normalTextRes;
      this.subNormalTextRes = builder.subNormalTextRes;
      this.normalTextColor = builder.normalTextColor;
      this.subNormalTextColor = builder.subNormalTextColor;
      this.highlightedColor = builder.highlightedColor;
      this.unableColor = builder.unableColor;
      this.normalColor = builder.normalColor;
      // A null piece colour falls back to the normal colour.
      this.pieceColor = builder.pieceColor != null ? builder.pieceColor : builder.normalColor;
      // The layout must already be inflated into this view. The frame and the icon must exist; the
      // title and text may be missing and stay null.
      this.circleView = this.findViewById(R.id.button);
      this.imageView = this.findViewById(R.id.image);
      this.titleView = this.findViewById(R.id.title);
      this.textView = this.findViewById(R.id.text);
      GradientDrawable fill = new GradientDrawable();
      boolean round = this.shape != ButtonType.IconTitleText;
      fill.setShape(round ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
      // The corner radius only shapes the rectangle; an oval ignores it.
      fill.setCornerRadius(8 * this.getResources().getDisplayMetrics().density);
      this.colorView = new SolidColorView(this.context);
      this.colorView.setBackground(fill);
      // Index 0 puts the fill beneath the icon in the frame.
      this.circleView.addView(this.colorView, 0, new FrameLayout.LayoutParams(
         FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
      ));
   }

   /** Sets the circle radius so that it plus the shadow padding makes half the content side. */
   public void setContentSize(int size) {
      // For example, size 88 with 8 px padding gives a radius of 80.
      this.circleRadius = size - this.shadowPadding;
   }

   /** Sizes and places the circle and icon; the title is the label content. */
   public void initLayout() {
      int side = this.circleRadius * 2;
      // With an outside label square the circle drops its vertical margin; otherwise it sits below
      // padding plus margin.
      int top = this.shadowPadding + (this.labelLayout == null ? this.verticalMargin : 0);
      this.circleView.setLayoutParams(at(side, side, top));
      this.circleRect = new Rect(0, 0, side, side);
      boolean inside = this.shape == ButtonType.TextInsideCircle;
      // At radius 80, a text-inside button gets a 60 px icon at 20 px from the top. The others get
      // an 80 px icon at 40 px, centred in the 160 px circle.
      int icon = inside ? this.circleRadius * 3 / 4 : this.circleRadius;
      this.imageView.setLayoutParams(at(icon, icon, inside ? this.circleRadius / 4 : this.circleRadius / 2));
      // The title is the label until setLabelContent replaces it.
      this.labelContent = this.titleView;
   }

   /** Makes content the label: the outside square as it is, or a strip in the circle's lower half. */
   public void setLabelContent(View content) {
      this.labelContent = this.labelView = content;
      int radius = this.circleRadius;
      // This reads circleRadius and labelLayout, so both must be set before the call.
      if (content == this.labelLayout) {
         this.labelRect = new Rect(0, 0, this.outerRadius * 2, this.outerRadius * 2);
      } else {
         // At radius 80 the strip is (20, 90, 140, 130): 120 by 40 px, just below the centre.
         this.labelRect = new Rect(radius / 4, radius * 9 / 8, radius * 7 / 4, radius * 13 / 8);
         // The strip's top adds the same padding and margin as the circle's own top, so it stays
         // inside the circle.
         int top = this.shadowPadding + this.verticalMargin + this.labelRect.top;
         content.setLayoutParams(at(this.labelRect.width(), this.labelRect.height(), top));
      }
   }

   /** Sizes the button, shows its state and starts it collapsed, ready for expand(). */
   public void finishInit() {
      // The order matters: showState needs the builder for text sizes, and pivots are set before
      // scaling to 0, so expand() grows from the centre.
      this.setMinimumWidth(this.getTotalWidth());
      this.setMinimumHeight(this.getTotalHeight());
      this.showState();
      this.updatePivots();
      for (View view : this.getViewsForEnter()) {
         view.setScaleX(0);
         view.setScaleY(0);
      }
   }

   public void collapseCircle() {
      scale(this.circleView, 0);
   }

   public void expandCircle() {
      scale(this.circleView, 1);
   }

   public void collapseLabel() {
      scale(this.labelView, 0);
   }

   public void expandLabel() {
      scale(this.labelView, 1);
   }

   /** Shows the highlighted icon (the same drawable as the normal one). */
   public void toHighlightedImage() {
      this.toNormalImage();
   }

   /** Shows the normal icon. */
   public void toNormalImage() {
      if (this.imageView != null && this.normalImageRes != 0) {
         this.imageView.setImageResource(this.normalImageRes);
      }
   }

   /** Shows the highlighted title (the same as the normal one; the fill shows the highlight). */
   public void toHighlightedText() {
      this.toNormalText();
   }

   /** Shows the normal title with its colour and size. */
   public void toNormalText() {
      if (this.titleView != null) {
         if (this.normalTextRes != 0) {
            this.titleView.setText(this.normalTextRes);
         }
         this.titleView.setTextColor(this.normalTextColor);
         // The builder must have been applied first; the sizes are read from it.
         this.titleView.setTextSize(this.builder.textSize);
      }
   }

   /** Shows the highlighted text (the same as the normal one). */
   public void toHighlightedSubText() {
      this.toNormalSubText();
   }

   /** Shows the normal text with its colour and size. */
   public void toNormalSubText() {
      if (this.textView != null) {
         if (this.subNormalTextRes != 0) {
            this.textView.setText(this.subNormalTextRes);
         }
         this.textView.setTextColor(this.subNormalTextColor);
         this.textView.setTextSize(this.builder.subTextSize);
      }
   }

   /** Re-applies the colours: highlighted, else normal, else (disabled) unable. */
   public void updateColors() {
      // Highlight wins over disabled, so a pressed disabled button shows the highlighted colour.
      this.colorView.setColor(this.highlighted ? this.highlightedColor : (this.isEnabled() ? this.normalColor : this.unableColor));
   }

   @Override
   public void setPressed(boolean pressed) {
      super.setPressed(pressed);
      // The button is highlighted exactly while it is pressed.
      if (this.highlighted != pressed) {
         this.highlighted = pressed;
         this.showState();
      }
   }

   private void showState() {
      if (this.highlighted) {
         this.toHighlightedImage();
         this.toHighlightedText();
         this.toHighlightedSubText();
      } else {
         this.toNormalImage();
         this.toNormalText();
         this.toNormalSubText();
      }
      this.updateColors();
   }

   private static FrameLayout.LayoutParams at(int width, int height, int top) {
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
         width, height, Gravity.TOP | Gravity.CENTER_HORIZONTAL
      );
      params.topMargin = top;
      return params;
   }

   private static void scale(View view, float scale) {
      // The 200 ms animation is not awaited. A new call for the same view replaces the running
      // scale.
      view.animate().scaleX(scale).scaleY(scale).setDuration(200);
   }

   public abstract int getTotalHeight();

   public abstract int getTotalWidth();

   public abstract ButtonType getShape();

   public abstract int getCircleWidth();

   public abstract int getCircleHeight();

   /** Views that grow when the menu opens. */
   public abstract ArrayList<View> getViewsForEnter();

   /** Views that shrink when the menu closes. */
   public abstract ArrayList<View> getViewsForExit();

   public abstract void onAnimationReset();

   /** Puts the views' pivots at the centre they scale about. */
   public abstract void updatePivots();

   public abstract void collapse();

   public abstract void expand();

   /** Builder base of the circle buttons. */
   public abstract static class CircleButtonBuilder<T> extends BoomButtonBuilder {
   }

   /** Builder base of the circle buttons with a label. */
   public abstract static class TextCircleButtonBuilder<T> extends CircleButtonBuilder<T> {
   }
}
