/*
 * Orders RectF values by top edge, smallest first. Equal tops, and any NaN top, compare as equal.
 */
package app.ui.color;

import android.graphics.RectF;

import java.util.Comparator;

public final class RectTopComparator implements Comparator<RectF> {
   @Override
   public int compare(RectF first, RectF second) {
      float firstTop = first.top;
      float secondTop = second.top;
      return firstTop < secondTop ? -1 : (firstTop > secondTop ? 1 : 0);
   }
}
