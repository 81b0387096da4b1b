// Stands in for the boom-menu library's view, which is not served.
package com.nightonke.boommenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valbefen.videocall.R;

import java.util.ArrayList;

import app.ui.ColorUtils;
import app.ui.bmb.BaseCircleButton;
import app.ui.bmb.BoomButtonBuilder;
import app.ui.color.SolidColorView;

/**
 * The menu view: a pill showing one dot (piece) per entry. A tap opens the entries' buttons in a
 * list over the activity's content; a tap on a button closes the list and tells that entry's
 * listener its index, and a tap beside the buttons just closes the list. The layout sets the
 * number of entries with bmb_pieceCount.
 */
public class BoomMenuButton extends LinearLayout implements View.OnClickListener {
   public ArrayList<BoomButtonBuilder> boomButtonBuilders = new ArrayList<>(); // the entries' builders, in order
   private final int pieceCount;                                                // entries the layout asks for
   private final ArrayList<BaseCircleButton> buttons = new ArrayList<>();       // built by rebuildButtons()
   private final LinearLayout overlay;                                          // the list shown while open

   public BoomMenuButton(Context context, AttributeSet attrs) {
      super(context, attrs);
      TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BoomMenuButton);
      this.pieceCount = array.getInt(R.styleable.BoomMenuButton_bmb_pieceCount, 0);
      array.recycle();
      this.setGravity(Gravity.CENTER);
      if (this.getBackground() == null) {
         // Without a background from the layout the view is a primary-coloured pill.
         this.setPadding(dp(12), dp(12), dp(12), dp(12));
         GradientDrawable pill = shape(GradientDrawable.RECTANGLE, ColorUtils.getColor(context, R.color.colorPrimary));
         pill.setCornerRadius(dp(100));
         this.setBackground(pill);
      }
      this.setOnClickListener(this);
      this.overlay = new LinearLayout(context);
      this.overlay.setOrientation(VERTICAL);
      this.overlay.setGravity(Gravity.CENTER);
      this.overlay.setBackgroundColor(ColorUtils.getColor(context, R.color.bmb_overlay));
      this.overlay.setOnClickListener(this);
   }

   /** Where the pieces go; its pieceNumber() is the number of entries the layout asked for. */
   public PiecePlace getPiecePlaceEnum() {
      return new PiecePlace(this.pieceCount);
   }

   /** Rebuilds the pieces and the buttons from boomButtonBuilders. */
   public void rebuildButtons() {
      this.close();
      this.removeAllViews();
      this.overlay.removeAllViews();
      this.buttons.clear();
      for (BoomButtonBuilder builder : this.boomButtonBuilders) {
         SolidColorView piece = new SolidColorView(this.getContext());
         piece.setBackground(shape(GradientDrawable.OVAL, builder.pieceColor != null ? builder.pieceColor : builder.normalColor));
         builder.piece = piece;
         LayoutParams pieceParams = new LayoutParams(dp(8), dp(8));
         pieceParams.setMargins(dp(3), 0, dp(3), 0);
         this.addView(piece, pieceParams);
         BaseCircleButton button = builder.create(this.getContext());
         button.setOnClickListener(this);
         this.buttons.add(button);
         LayoutParams buttonParams = new LayoutParams(-2, -2);
         buttonParams.setMargins(0, dp(6), 0, dp(6));
         this.overlay.addView(button, buttonParams);
      }
   }

   @Override
   public void onClick(View view) {
      if (view == this) {
         ViewGroup content = (ViewGroup)this.getRootView().findViewById(android.R.id.content);
         if (this.overlay.getParent() == null && content != null) {
            this.overlay.animate().cancel();
            this.overlay.setAlpha(1);
            content.addView(this.overlay, new ViewGroup.LayoutParams(-1, -1));
            for (BaseCircleButton button : this.buttons) {
               button.expand();
            }
         }
         return;
      }
      int index = this.buttons.indexOf(view);
      for (BaseCircleButton button : this.buttons) {
         button.collapse();
      }
      this.overlay.animate().alpha(0).setDuration(200).withEndAction(this::close);
      if (index >= 0 && this.boomButtonBuilders.get(index).onBMClickListener != null) {
         this.boomButtonBuilders.get(index).onBMClickListener.onBoomButtonClick(index);
      }
   }

   private void close() {
      if (this.overlay.getParent() != null) {
         ((ViewGroup)this.overlay.getParent()).removeView(this.overlay);
      }
   }

   private int dp(int value) {
      return Math.round(value * this.getResources().getDisplayMetrics().density);
   }

   private static GradientDrawable shape(int kind, int color) {
      GradientDrawable drawable = new GradientDrawable();
      drawable.setShape(kind);
      drawable.setColor(color);
      return drawable;
   }
}
