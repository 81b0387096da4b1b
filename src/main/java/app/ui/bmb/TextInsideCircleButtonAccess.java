package app.ui.bmb;

/** Parameter type of the TextInsideCircleButton constructor; callers always pass null. */
public final class TextInsideCircleButtonAccess {
}
