/*
 * Non-clickable menu row that shows its name as text in a checkable text view, with the item's
 * begin icon drawn at the start of the text.
 */
package com.syrovia.view.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.syrovia.view.LayoutIds;
import com.syrovia.view.ViewUtils;

/**
 * 纯用于显示文字的条目
 */
public class CheckableTextItem extends NonClickableItem {

	public CheckableTextItem(CharSequence text) {
		// The short constructor passes a null tag.
		this(null, text);
	}

	public CheckableTextItem(Object tag, Object text) {
		super(tag, text);
	}

	@Override
	protected View initView(View convertView, ViewGroup container) {
		CheckedTextView text;
		// Only a recycled CheckedTextView is reused; any other recycled view is discarded and a
		// fresh one inflated.
		if (convertView instanceof CheckedTextView) {
			text = (CheckedTextView) convertView;
		} else {
			LayoutInflater inflater = LayoutInflater.from(container.getContext());
			text = (CheckedTextView) inflater.inflate(LayoutIds.view_checkable_text_ios, null);
		}

		// The icon goes in the start slot and the other three slots are cleared with null.
		text.setCompoundDrawables(ViewUtils.getViewDrawable(text, this.beginIcon), null, null, null);

		ViewUtils.setTextContent(text, this.getShownName());

		return text;
	}
}
