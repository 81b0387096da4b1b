package app.ui.bmb;

/** Parameter type of the SimpleCircleButton constructor; callers always pass null. */
public final class SimpleCircleButtonAccess {
}
