/*
 * Text-only row that reports itself as neither enabled nor clickable, so the adapter treats it as
 * inert.
 */
package com.syrovia.view.menu;

/**
 * 纯用于显示文字的条目
 */
final class DisabledTextItem extends NameValueItem {

	DisabledTextItem(CharSequence text) {
		super(text);
	}

	@Override
	protected boolean isEnabled() {
		return false;
	}

	@Override
	protected boolean isClickable() {
		return false;
	}
}
