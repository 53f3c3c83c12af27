/*
 * A FrameLayout that reports its size to an optional listener by posting tasks to its own message
 * queue. A task is posted on attach and on every size change, each built from this layout, with
 * the new and old sizes for size changes. A task is also posted when a listener is set while the
 * view is attached. No task is posted while the listener is null.
 */
package com.syrovia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DzFrameLayout extends FrameLayout {

  public interface OnSizeChangedListener {
    void onSizeChanged2(FrameLayout layout, int w, int h, int ow, int oh);
  }

  protected OnSizeChangedListener sizeChangedListener = null;

  public DzFrameLayout(Context context) {
    this(context, null);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Covers a listener that was set before the view was attached, since the setter does not post
    // anything in that case on API 19 and above.
    if (sizeChangedListener != null)
      post(new FrameLayoutSizeTask(this));
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Posting defers the work until the current layout pass has finished, instead of running it
    // inside onSizeChanged.
    if (sizeChangedListener != null)
      post(new FrameLayoutDispatchTask(this, w, h, oldw, oldh));
  }

  @SuppressLint("NewApi")
  public void setOnSizeChangedListener(OnSizeChangedListener l) {
    sizeChangedListener = l;
    // isAttachedToWindow only exists from API 19, so below that the attachment check is skipped
    // and the task is always posted.
    if (sizeChangedListener != null && (Build.VERSION.SDK_INT < 19 || isAttachedToWindow()))
      post(new FrameLayoutSizeTaskAlt(this));
  }

  public DzFrameLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DzFrameLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

}
