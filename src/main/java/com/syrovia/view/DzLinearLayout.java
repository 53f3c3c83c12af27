/*
 * A LinearLayout that reports its size to an optional listener by posting tasks to its message
 * queue. A task is posted on attach, on every size change with the new and old sizes, and when a
 * listener is set while the view is attached. The rules match the size-reporting frame layout in
 * this package, but with a separate listener interface.
 */
package com.syrovia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DzLinearLayout extends LinearLayout {

  public interface OnSizeChangedListener {
    void onSizeChanged3(LinearLayout layout, int w, int h, int ow, int oh);
  }

  /**
   * The only constructor is protected, so only subclasses or classes in this package can create
   * this layout.
   */
  protected DzLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  protected OnSizeChangedListener sizeChangedListener;

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (sizeChangedListener != null)
      post(new LayoutSizeNotifier(this));
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Posted, not run inline, so the task runs after the current layout pass.
    if (sizeChangedListener != null)
      post(new LayoutBoundsTask(this, w, h, oldw, oldh));
  }

  @SuppressLint("NewApi")
  public void setOnSizeChangedListener(OnSizeChangedListener l) {
    sizeChangedListener = l;
    // Below API 19 the attachment check cannot be made, so the task is posted unconditionally; on
    // later versions a detached view waits for onAttachedToWindow instead.
    if (sizeChangedListener != null && (Build.VERSION.SDK_INT < 19 || isAttachedToWindow()))
      post(new LayoutSizeTask(this));
  }
}
