package app.ui;

/** The kinds of menu button: three circle buttons and the icon, title and text entry (HamButton). */
public enum ButtonType {
   SimpleCircle,
   TextInsideCircle,
   TextOutsideCircle,
   /**
    * This is the only rectangular kind. BaseCircleButton gives it a rounded-rectangle fill and the
    * other kinds an oval.
    */
   IconTitleText
}
