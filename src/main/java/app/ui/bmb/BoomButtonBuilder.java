package app.ui.bmb;

import android.content.Context;

import app.ui.color.ColorableView;

/**
 * Builder base of every menu button: the entry's settings, read once when a button is built from
 * it. Colours default to a light button with dark text.
 */
public abstract class BoomButtonBuilder {
   public int normalImageRes;                  // icon drawable resource, 0 for none
   public int normalTextRes;                   // title string resource, 0 for none
   public int subNormalTextRes;                // text string resource, 0 for none
   public OnBMClickListener onBMClickListener; // told the entry's index when its button is tapped
   public int highlightedColor = 0xFF9FA8DA;   // button colour while highlighted (pressed)
   public int unableColor = 0xFFE0E0E0;        // button colour while unable (disabled)
   public int normalColor = 0xFFC5CAE9;        // button colour in the normal state
   /**
    * This is an Integer so that null can mean "use the normal colour".
    */
   public Integer pieceColor;                  // piece colour; null uses the normal colour
   public ColorableView piece;                 // this entry's piece on the menu view, once it has one
   public int normalTextColor = 0xFF212121;    // title colour
   public int subNormalTextColor = 0xFF212121; // text colour
   /**
    * Both sizes go to TextView.setTextSize(float), which takes sp.
    */
   public int textSize = 12;                   // title size in sp
   public int subTextSize = 10;                // text size in sp
   /**
    * Only the newest button is kept; a second create() replaces the first here.
    */
   private BaseCircleButton button;            // the last button built from this builder

   /** The button already built from this builder, or null. */
   public BaseCircleButton button() {
      return this.button;
   }

   /** Builds a new button from these settings. */
   public abstract BaseCircleButton create(Context context);

   /** Records the button create() just built, so button() returns it. */
   public void initButton(BaseCircleButton button) {
      // create() must call this, as HamButton.Builder does, or button() stays null.
      this.button = button;
   }
}
