/*
 * Shows a popup with a title, a single-choice list and OK/cancel buttons, built from any iterable
 * of items. The constructor wraps each item as a MenuItem, builds the adapter, checks and scrolls
 * to the default choice, then wires the buttons. Closing the popup calls onCancel unless the
 * confirmed flag was set first.
 */
package com.syrovia.view;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.syrovia.view.menu.ItemAdapter;
import com.syrovia.view.menu.ItemsBuilder;
import com.syrovia.view.menu.MenuItem;
import com.syrovia.view.menu.MenuItemFactory;

import java.util.ArrayList;
import java.util.List;

public class ConfirmListPopup extends DzPopupViews.Popup {
	/**
	 * Read in onCloseEnter; while it is false, closing the popup counts as a cancel.
	 */
	protected boolean		confirmed;
	protected List<MenuItem> items;
	protected DzListView	listView;
	
	public ConfirmListPopup(DzActivity parent, Object title, Iterable<?> dataSet, int defaultSelection) {
		this(parent, title, null, null, dataSet, defaultSelection);
	}

	/**
	 * onCancel runs before the base class's close handling.
	 */
	@Override
	protected void onCloseEnter() {
		if ( !confirmed ) onCancel();
		super.onCloseEnter();
	}
	
	public ConfirmListPopup(DzActivity parent, Object title, Object okText, Object cancelText, Iterable<?> dataSet, int defaultSelection) {
		super(LayoutInflater.from(parent).inflate(LayoutIds.popup_view_list_confirm, null));
		ViewUtils.setTextContent((TextView) mRoot.findViewById(ViewIds.tv_confirm_title), title);
		if ( okText != null ) ViewUtils.setTextContent((TextView) mRoot.findViewById(ViewIds.tv_confirm_ok), okText);
		if ( cancelText != null ) ViewUtils.setTextContent((TextView) mRoot.findViewById(ViewIds.tv_confirm_cancel), cancelText);

		// Items keep the data set's order; a null data set gives an empty list with nothing
		// checked.
		items = new ArrayList<MenuItem>();
		if ( dataSet != null ) {
			for ( Object item : dataSet ) {
				MenuItem mi = MenuItemFactory.wrap(item);

				items.add(mi);
			}
		}

		listView = (DzListView) mRoot.findViewById(ViewIds.lv_opt_container);
		ItemAdapter itemAdapter = MenuItemFactory.buildMenu(items, false, true);
		listView.setAdapter(itemAdapter);
		// defaultSelection indexes items, but the adapter's list may hold other entries, so the
		// item is looked up there. For example, 2 with five items checks the adapter row holding
		// items.get(2), while -1 or 5 leaves nothing checked.
		if ( defaultSelection >= 0 && defaultSelection < items.size() ) {
			List<MenuItem> adapterItems = itemAdapter.getItems();
			defaultSelection = adapterItems.indexOf(items.get(defaultSelection));
			if ( defaultSelection >= 0 ) {
				listView.setItemChecked(defaultSelection, true);
				// Scrolling uses the index from findLastRealIndex and happens only for a result
				// above 0, so the first row gets no scroll.
				defaultSelection = ItemsBuilder.findLastRealIndex(adapterItems, defaultSelection);
				if ( defaultSelection > 0 ) {
					listView.setSelection(defaultSelection);
				}
			}
		}

		((TextView) mRoot.findViewById(ViewIds.tv_confirm_ok)).setOnClickListener(new ChoiceConfirmListener(this));
		mRoot.findViewById(ViewIds.tv_confirm_cancel).setOnClickListener(new PopClickListener(this));
	}

	public void onSelect(int index) {
		throw null;
	}
	
	public void onCancel() {
		throw null;
	}
}
