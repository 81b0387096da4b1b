package app.ui.bmb;

/** Parameter type of the TextOutsideCircleButton constructor; callers always pass null. */
public final class TextOutsideCircleButtonAccess {
}
