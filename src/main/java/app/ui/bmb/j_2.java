package app.ui.bmb;

/** Listener of a menu entry: told which entry's button was tapped. */
public interface j_2 {
   /** Called with the index of the tapped entry. */
   void a(int index);
}
