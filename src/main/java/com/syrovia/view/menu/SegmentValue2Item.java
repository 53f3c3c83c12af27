package com.syrovia.view.menu;

import com.syrovia.view.LayoutIds;

/**
 * Uses the second segment-value layout. Subclasses must override getValue, which throws
 * here.
 */
public class SegmentValue2Item extends SegmentItem {

  public SegmentValue2Item(Object beginIcon, int tabAlign, Object tabCount) {
    super(beginIcon, tabAlign, tabCount);
  }

  @Override
  protected Object getValue() {
    throw new AbstractMethodError();
  }

  @Override
  protected int getLayoutId() {
    return LayoutIds.layout_item_segmentvalue_2;
  }

}
