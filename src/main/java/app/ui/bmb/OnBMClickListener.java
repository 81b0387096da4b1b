package app.ui.bmb;

/** Listener of a menu entry: told which entry's button was tapped. */
public interface OnBMClickListener {
   /** Called with the index of the tapped entry. */
   void onBoomButtonClick(int index);
}
