/*
 * Renders a row of up to four buttons from a list of titles, choosing a two-button or four-button
 * layout by title count and hiding buttons past that count. Titles and per-button enabled flags
 * can change later, and a change to a shown button calls refreshView. Each shown button gets a
 * listener object that calls the matching onButtonNClick hook.
 */
package com.syrovia.view.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrovia.common.DzString;
import com.syrovia.view.AppResources;
import com.syrovia.view.LayoutIds;
import com.syrovia.view.ViewIds;
import com.syrovia.view.ViewUtils;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

public class ButtonsItem extends MenuItem {
	/**
	 * Titles in display order. Only the first four are shown, and the list size decides both the
	 * layout and how many buttons are visible.
	 */
	public final List<Object> buttonTitles;
	/**
	 * Indexed by button number minus one, so button 1 is index 0. Flags are kept for all four
	 * buttons even when there are fewer titles.
	 */
	public final boolean[] enabledStates = new boolean[] { true, true, true, true };

	public ButtonsItem(Object beginIcon, Object[] titles) {
		super(beginIcon, "");
		buttonTitles = new ArrayList<Object>();
		if (titles != null && titles.length > 0) {
			for (Object title : titles) {
				buttonTitles.add(title);
			}
		}
	}

	public ButtonsItem(Object beginIcon, List<Object> titles) {
		super(beginIcon, "");
		// The given list is kept as it is, without copying, so later edits the caller makes to it
		// show on the next refresh.
		buttonTitles = titles == null ? new ArrayList<Object>() : titles;
	}

	public ButtonsItem(List<Object> titles) {
		this(null, titles);
	}

	public ButtonsItem(String titles) {
		this(null, DzString.splitFields(titles));
	}

	public ButtonsItem(int titlesResId) {
		this(AppResources.getString(titlesResId));
	}

	public void setButtonEnabled(int buttonNumber, boolean enabled) {
		// Valid button numbers are 1 to 4, and anything else throws. A changed flag refreshes the
		// row only when that button has a title: disabling button 3 on a two-title row just stores
		// the flag.
		if (buttonNumber <= 0 || buttonNumber > 4) throw new InvalidParameterException();
		if (enabledStates[buttonNumber - 1] != enabled) {
			enabledStates[buttonNumber - 1] = enabled;
			if (buttonNumber <= buttonTitles.size()) {
				refreshView();
			}
		}
	}

	public void setButtonTitle(int buttonNumber, Object title) {
		if (buttonNumber <= 0 || buttonNumber > 4) throw new InvalidParameterException();
		// A slot past the end is ignored rather than appended, so this never changes the button
		// count.
		if (buttonNumber > buttonTitles.size()) return;
		if (!DzString.objectsEqual(title, buttonTitles.get(buttonNumber - 1))) {
			buttonTitles.set(buttonNumber - 1, title);
			refreshView();
		}
	}

	@Override
	protected View initView(View contentView, ViewGroup parent) {
		// A recycled two-button view has no third button, so with three or more titles it is
		// dropped and the four-button layout is inflated. A four-button view is still reused for
		// one or two titles.
		if (contentView != null && buttonTitles.size() > 2) {
			if (contentView.findViewById(ViewIds.listitem_button_3) == null) {
				contentView = null;
			}
		}
		if (contentView == null) {
			contentView = LayoutInflater.from(parent.getContext()).inflate(buttonTitles.size() > 2 ? LayoutIds.layout_item_buttons_4_ios : LayoutIds.layout_item_buttons_2_ios, null);
		}

		TextView button = (TextView) contentView.findViewById(ViewIds.listitem_button_1);
		if (buttonTitles.size() >= 1) {
			ViewUtils.setTextContent(button, buttonTitles.get(0));
			button.setVisibility(View.VISIBLE);
			button.setEnabled(enabledStates[0]);
			button.setOnClickListener(new FirstButtonClickListener(this));
		} else if (button != null) {
			button.setVisibility(View.GONE);
		}
		// Buttons 2 to 4 each have a separator that is shown or hidden with them. The null checks
		// let the two-button layout skip buttons 3 and 4.
		button = (TextView) contentView.findViewById(ViewIds.listitem_button_2);
		if (buttonTitles.size() >= 2) {
			contentView.findViewById(ViewIds.listitem_sep_2).setVisibility(View.VISIBLE);
			ViewUtils.setTextContent(button, buttonTitles.get(1));
			button.setVisibility(View.VISIBLE);
			button.setEnabled(enabledStates[1]);
			button.setOnClickListener(new SecondButtonClickListener(this));
		} else if (button != null) {
			contentView.findViewById(ViewIds.listitem_sep_2).setVisibility(View.GONE);
			button.setVisibility(View.GONE);
		}
		button = (TextView) contentView.findViewById(ViewIds.listitem_button_3);
		if (buttonTitles.size() >= 3) {
			contentView.findViewById(ViewIds.listitem_sep_3).setVisibility(View.VISIBLE);
			ViewUtils.setTextContent(button, buttonTitles.get(2));
			button.setVisibility(View.VISIBLE);
			button.setEnabled(enabledStates[2]);
			button.setOnClickListener(new ThirdButtonClickListener(this));
		} else if (button != null) {
			contentView.findViewById(ViewIds.listitem_sep_3).setVisibility(View.GONE);
			button.setVisibility(View.GONE);
		}
		button = (TextView) contentView.findViewById(ViewIds.listitem_button_4);
		if (buttonTitles.size() >= 4) {
			contentView.findViewById(ViewIds.listitem_sep_4).setVisibility(View.VISIBLE);
			ViewUtils.setTextContent(button, buttonTitles.get(3));
			button.setVisibility(View.VISIBLE);
			button.setEnabled(enabledStates[3]);
			button.setOnClickListener(new FourthButtonClickListener(this));
		} else if (button != null) {
			contentView.findViewById(ViewIds.listitem_sep_4).setVisibility(View.GONE);
			button.setVisibility(View.GONE);
		}
		return contentView;
	}

	protected void onButton1Click(View v) {
	}

	protected void onButton2Click(View v) {
	}

	protected void onButton3Click(View v) {
	}

	protected void onButton4Click(View v) {
	}
}
