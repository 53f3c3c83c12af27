package com.syrovia.view.menu;

import android.view.View;

import com.syrovia.view.StringResources;

/**
 * Events go to the MenuItem stored in the view's tag at dispatch time. Views without such a tag
 * are ignored.
 */
class ItemAttachListener implements View.OnAttachStateChangeListener {

	final MenuItem item;

	ItemAttachListener(MenuItem item) {
		this.item = item;
	}

	@Override
	public void onViewDetachedFromWindow(View view) {
		Object tag = view.getTag(StringResources.dzview_setTagKey_itemBase);
		if (tag instanceof MenuItem) {
			((MenuItem) tag).onDetachedFromWindow(view);
		}
	}

	@Override
	public void onViewAttachedToWindow(View view) {
		Object tag = view.getTag(StringResources.dzview_setTagKey_itemBase);
		if (tag instanceof MenuItem) {
			((MenuItem) tag).onAttachedToWindow(view);
		}
	}
}
