/*
 * Base for rows that are neither clickable nor enabled, so MenuItem.getView never installs its row
 * click listener.
 */
package com.syrovia.view.menu;

public abstract class DisabledItem extends MenuItem {
  public DisabledItem(Object beginIcon, Object itemName) {
    super(beginIcon, itemName);
  }

  @Override
  protected boolean isClickable() {
    return false;
  }

  @Override
  protected boolean isEnabled() {
    return false;
  }
}
