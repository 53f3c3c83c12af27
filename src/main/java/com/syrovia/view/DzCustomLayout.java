/*
 * A RelativeLayout that, when constructed, swaps its background for a MaskedDrawable that wraps
 * the original background. After each layout pass, it builds a rounded rectangle from the bounds
 * of one child and gives that path to the drawable as its mask. The child is named by a styled
 * attribute that init reads. Every constructor calls init, so customViewId and clipDrawable are
 * set before any layout runs.
 */
package com.syrovia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.Nullable;

public class DzCustomLayout extends RelativeLayout {
  private Context     context;
  private MaskedDrawable clipDrawable;
  private int customViewId;

  public DzCustomLayout(@NonNull Context context) {
    super(context);
    this.context = context;
    init(context, null, 0);
  }

  @SuppressLint("NewApi")
  private void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

    // Only the background present at construction is wrapped, so a later setBackground call on
    // this view replaces the wrapper itself.
    clipDrawable = new MaskedDrawable(getBackground());
    setBackground(clipDrawable);
    // 获取自定义属性
    TypedArray a = context.obtainStyledAttributes(attrs, Styleable.DzCustomLayout);
    // Falls back to 0 when the attribute is absent, which includes the one-argument constructor
    // because it passes null attrs.
    customViewId = a.getResourceId(Styleable.DzCustomLayout_customView, 0);
    a.recycle();
  }


  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    // Runs after the base layout has positioned the children, so the child's edges read below are
    // the ones from this pass.
    updateClipPath();
  }

  public DzCustomLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    init(context, attrs, 0);

  }

  public DzCustomLayout(
      @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    init(context, attrs, defStyleAttr);
  }

  @SuppressLint("NewApi")
  private void updateClipPath() {
    // 获取自定义视图的边界
    View customView = findViewById(customViewId);
    Path clipPath = null;
    if (customView != null) {
      clipPath = new Path();
      // The child's edges are relative to this layout, and the radius is 10dp on both axes, so it
      // scales with density.
      clipPath.addRoundRect(
          customView.getLeft(),
          customView.getTop(),
          customView.getRight(),
          customView.getBottom(),
          dpToPx(context,10),   // X 轴的圆角半径
          dpToPx(context,10),   // Y 轴的圆角半径
          Path.Direction.CW
      );
    }

    // When the child is not found, the drawable keeps whatever mask path it had before, because
    // the mask is never cleared here.
    if(clipPath != null){
      clipDrawable.setMaskPath(clipPath);
    }

  }
  public int dpToPx(Context context, float dp) {
    float density = context.getResources().getDisplayMetrics().density;
    // Adding 0.5 before truncating rounds to the nearest pixel, for example 10dp at density 2.625
    // gives 26.25 + 0.5 = 26.75, which becomes 26.
    return (int) (dp * density + 0.5f); // 加 0.5 是为了四舍五入
  }

}
