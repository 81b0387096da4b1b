/*
 * Places every child that is not GONE centred inside one sub-rectangle. The rectangle's left, top,
 * width and height are the public percent fields applied to this view's own size. onMeasure takes
 * the full size it is offered and caps each child at the percentage width and height, and onLayout
 * then centres each measured child in the rectangle. New percent values take effect on the next
 * measure and layout pass.
 */
package com.valbefen.videocall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Container that centers its visible children inside a rectangle whose position and size
 * are given as percentages of the container's own size.
 */
public class PercentFrameLayout extends ViewGroup {
  public int percentLeft = 0;
  public int percentTop = 0;
  public int percentWidth = 100;
  public int percentHeight = 100;

  public PercentFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    int width = right - left;
    int height = bottom - top;
    // Sized to percentage of the width/height.
    int childWidth = percentWidth * width / 100;
    int childHeight = percentHeight * height / 100;
    int childLeft = percentLeft * width / 100;
    int childTop = percentTop * height / 100;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() != View.GONE) {
        int childWidthTemp = child.getMeasuredWidth();
        int childHeightTemp = child.getMeasuredHeight();
        // A child smaller than the rectangle gets equal margins on both sides: a 400-wide child in
        // that 540-wide rectangle at 270 starts at (540 - 400) / 2 + 270 = 340.
        int childLeftTemp = (childWidth - childWidthTemp) / 2 + childLeft;
        int childTopTemp  = (childHeight - childHeightTemp) / 2 + childTop;
        child.layout(childLeftTemp, childTopTemp, childLeftTemp + childWidthTemp, childTopTemp + childHeightTemp);
      }
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Under AT_MOST and EXACTLY specs, getDefaultSize returns the spec size, so this view takes
    // all the space it is offered.
    int width = getDefaultSize(Integer.MAX_VALUE, widthMeasureSpec);
    int height = getDefaultSize(Integer.MAX_VALUE, heightMeasureSpec);
    setMeasuredDimension(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

    // AT_MOST lets a child be smaller than the rectangle; onLayout then centres whatever size the
    // child chose.
    int childWidthMeasureSpec =
        MeasureSpec.makeMeasureSpec(width * percentWidth / 100, MeasureSpec.AT_MOST);
    int childHeightMeasureSpec =
        MeasureSpec.makeMeasureSpec(height * percentHeight / 100, MeasureSpec.AT_MOST);
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() != View.GONE) {
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
      }
    }
  }

  @Override
  public boolean shouldDelayChildPressedState() {
    return false;
  }
}
