/*
 * A text view that, according to an attribute, starts in the selected state, which TextView
 * requires before a marquee scrolls. After each layout pass, when compound drawables take up
 * padding, it moves the spare width or height into the padding on the drawable sides. The
 * drawables then sit next to the text, following the horizontal and vertical gravity, instead of
 * at the edges. The padding set in onLayout triggers another layout pass, and that pass settles
 * because the wrap size then includes the added padding. Text changes and changes to the flag
 * request a new layout so the padding is computed again.
 */
package com.syrovia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

public class DzMarqueeView extends DzTextView {
  /**
   * Set from the adjustDrawablePadding attribute in the constructor, with true as the default.
   */
  protected boolean adjustDrawablePadding = true;

  public DzMarqueeView(Context context) {
    this(context, null);
  }

  public boolean getAdjustDrawablePadding() {
    return adjustDrawablePadding;
  }

  @SuppressLint("NewApi")
  public Point getWrapContentSize() {
    int w, h;
    if (Build.VERSION.SDK_INT >= 11) {
      w = getMeasuredWidthAndState();
      h = getMeasuredHeightAndState();
    } else {
      w = getMeasuredWidth();
      h = getMeasuredHeight();
    }

    measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    Point p = new Point(getMeasuredWidth(), getMeasuredHeight());
    setMeasuredDimension(w, h);

    return p;
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);

    // 根据 Drawable 占用的空间和 gravity 调整 padding
    if (adjustDrawablePadding && isPaddingOffsetRequired()) {
      try {
        // Each offset is the space a compound drawable and its padding take on that side, and it
        // is 0 on a side without a drawable.
        int offsetLeft = getCompoundPaddingLeft() - getPaddingLeft();
        int offsetRight = getCompoundPaddingRight() - getPaddingRight();
        int offsetTop = getCompoundPaddingTop() - getPaddingTop();
        int offsetBottom = getCompoundPaddingBottom() - getPaddingBottom();
        if (offsetLeft != 0 || offsetRight != 0 || offsetTop != 0 || offsetBottom != 0) {
          int extra;
          int addLeft, addRight, addTop, addBottom;

          Point p = getWrapContentSize();

          // A negative extra, where the view is narrower than its wrapped content, can reduce
          // padding, and the Math.max calls below keep it at 0 or more.
          extra = getWidth() - p.x;
          switch (getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
              addLeft = 0;
              // With left gravity, only the right side grows, which moves a right drawable inward
              // next to the text.
              if (offsetRight != 0)
                addRight = extra;
              else
                addRight = 0;
              break;
            case Gravity.RIGHT:
              addRight = 0;
              if (offsetLeft != 0)
                addLeft = extra;
              else
                addLeft = 0;
              break;
            default:
              if (offsetLeft != 0 || offsetRight != 0) {
                // Centered example: a width of 300 and a wrap width of 199 give extra 101, so
                // addRight is 50 and addLeft is 51. On the next pass the wrap width includes that
                // padding, so extra becomes 0 and nothing changes.
                addRight = extra / 2;
                addLeft = extra - addRight;
              } else {
                addLeft = 0;
                addRight = 0;
              }
              break;
          }

          extra = getHeight() - p.y;
          // The vertical case follows the same rules as the horizontal one: top gravity grows the
          // bottom, bottom gravity grows the top, and otherwise the extra space is split.
          switch (getGravity() & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
              addTop = 0;
              if (offsetBottom != 0)
                addBottom = extra;
              else
                addBottom = 0;
              break;
            case Gravity.BOTTOM:
              addBottom = 0;
              if (offsetTop != 0)
                addTop = extra;
              else
                addTop = 0;
              break;
            default:
              if (offsetTop != 0 || offsetBottom != 0) {
                addBottom = extra / 2;
                addTop = extra - addBottom;
              } else {
                addTop = 0;
                addBottom = 0;
              }
              break;
          }

          // setPadding is skipped when nothing changes, so a settled layout does not ask for
          // another pass.
          if (addLeft != 0 || addTop != 0 || addRight != 0 || addBottom != 0)
            setPadding(Math.max(0, addLeft + getPaddingLeft()), Math.max(0, addTop + getPaddingTop()), Math.max(0, addRight + getPaddingRight()), Math.max(0, addBottom + getPaddingBottom()));
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  @Override
  protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
    // New text changes the wrap size, so a layout is requested to compute the padding again.
    super.onTextChanged(text, start, lengthBefore, lengthAfter);

    // 文本变化后重新布局，以便重新调整 padding
    if (adjustDrawablePadding && isPaddingOffsetRequired())
      requestLayout();
  }

  public void setAdjustDrawablePadding(boolean adjust) {
    // A layout is requested only when the value actually changes.
    if (adjustDrawablePadding != adjust) {
      adjustDrawablePadding = adjust;
      requestLayout();
    }
  }

  public DzMarqueeView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DzMarqueeView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    TypedArray a = context.obtainStyledAttributes(attrs, Styleable.DzMarqueeView);
    // The view starts selected unless the attribute says otherwise.
    setSelected(a.getBoolean(Styleable.DzMarqueeView_marqueeEnabled, true));
    adjustDrawablePadding = a.getBoolean(Styleable.DzMarqueeView_adjustDrawablePadding, true);
    a.recycle();
  }
}
