package app.ui.bmb;

import android.content.Context;

import app.ui.color.ColorableView;

/**
 * Builder base of every menu button: the entry's settings, read once when a button is built from
 * it. Colours default to a light button with dark text.
 */
public abstract class d {
   public int l;                       // icon drawable resource, 0 for none
   public int o;                       // title string resource, 0 for none
   public int y;                       // text string resource, 0 for none
   public j_2 e;                       // told the entry's index when its button is tapped
   public int O = 0xFF9FA8DA;          // button colour while highlighted (pressed)
   public int M = 0xFFE0E0E0;          // button colour while unable (disabled)
   public int N = 0xFFC5CAE9;          // button colour in the normal state
   public Integer f;                   // piece colour; null uses the normal colour N
   public ColorableView a;             // this entry's piece on the menu view, once it has one
   public int p = 0xFF212121;          // title colour
   public int z = 0xFF212121;          // text colour
   public int x = 12;                  // title size in sp
   public int H = 10;                  // text size in sp
   private BaseCircleButton button;    // the last button built from this builder

   /** The button already built from this builder, or null. */
   public BaseCircleButton b() {
      return this.button;
   }

   /** Builds a new button from these settings. */
   public abstract BaseCircleButton create(Context context);

   /** Records the button create() just built, so b() returns it. */
   public void initButton(BaseCircleButton button) {
      this.button = button;
   }
}
