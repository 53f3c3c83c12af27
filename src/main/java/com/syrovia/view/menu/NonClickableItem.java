/*
 * Abstract base for menu rows whose isClickable always returns false; tag and name pass straight
 * to MenuItem.
 */
package com.syrovia.view.menu;

/**
 * 表示一个不可点击的item
 */
public abstract class NonClickableItem extends MenuItem {

	public NonClickableItem(Object tag, Object itemName) {
		super(tag, itemName);
	}

	@Override
	protected boolean isClickable() {
		return false;
	}
}
