/*
 * List adapter over MenuItem rows, where null entries act as blank placeholder rows.
 * rebuildViewTypes gives each distinct runtime class a view type number in order of first
 * appearance, counting null as Object. getItemViewType looks that number up, and getView hands
 * each row to its item's own getView. Every constructor, setItems and both notify methods rebuild
 * the type map, so after the list changes one of them must run. setItems keeps the given list
 * itself rather than a copy.
 */
package com.syrovia.view.menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于菜单项的适配器，每种菜单项的类型对应一种 Item View Type。
 */
public class ItemAdapter extends BaseAdapter {
	protected List<MenuItem> items;

	protected Map<Class<?>, Integer> classTypeIds;

	/**
	 * Tags are compared by identity, not equals. Null rows are skipped but still counted, so for
	 * rows [null, A] the tag of A gives 1, and an absent tag gives -1.
	 */
	public static int indexOfTag(List<MenuItem> items, Object tag) {
		int index = 0;
		for (MenuItem item : items) {
			if (item != null && item.getTag() == tag) {
				return index;
			}
			index++;
		}
		return -1;
	}

	public ItemAdapter() {
		this.items = new ArrayList<MenuItem>();
		rebuildViewTypes();
	}

	/**
	 * Null entries are kept as empty slots. Elements that are not MenuItem are silently dropped.
	 */
	public <T> ItemAdapter(Iterable<T> items) {
		this.items = new ArrayList<MenuItem>();
		if (items != null) {
			for (T item : items) {
				if (item == null) {
					this.items.add(null);
				} else if (item instanceof MenuItem) {
					this.items.add((MenuItem) item);
				}
			}
		}
		rebuildViewTypes();
	}

	public ItemAdapter(List<MenuItem> items) {
		// The caller's list is kept, so later edits to it show through but need a notify call to
		// refresh the view types.
		this.items = (items == null) ? new ArrayList<MenuItem>() : items;
		rebuildViewTypes();
	}

	public void setItems(List<MenuItem> items) {
		this.items = (items == null) ? new ArrayList<MenuItem>() : items;
		rebuildViewTypes();
	}

	public void setItemsFromBuilder(ItemsBuilder builder) {
		// toAdapter wraps the builder's own list, so after this call the builder and this adapter
		// share one list.
		setItemsFromAdapter(builder.toAdapter());
	}

	public void setItemsFromAdapter(ItemAdapter adapter) {
		setItems(adapter.getItems());
	}

	public List<MenuItem> getItems() {
		return this.items;
	}

	/**
	 * Example: rows [Header, null, Header, Switcher] map Header to 0, Object to 1 and Switcher to
	 * 2, giving three view types.
	 */
	public void rebuildViewTypes() {
		this.classTypeIds = new HashMap<Class<?>, Integer>();
		for (MenuItem item : this.items) {
			Class<?> type = (null == item ? Object.class : item.getClass());
			if (this.classTypeIds.containsKey(type)) {
				continue;
			}
			// New view type.
			this.classTypeIds.put(type, this.classTypeIds.size());
		}
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids follow position plus one, so row 0 has id 1; they follow the position, not the item.
		return position + 1;
	}

	@Override
	public int getItemViewType(int position) {
		Object item = getItem(position);
		Class<?> type = (null == item ? Object.class : item.getClass());

		if (this.classTypeIds.containsKey(type)) {
			return this.classTypeIds.get(type);
		} else {
			// A class missing from the map, as after an edit without a rebuild, is marked so the
			// list view won't recycle that row's view.
			return IGNORE_ITEM_VIEW_TYPE;
		}
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		MenuItem item = this.items.get(position);

		if (null == item) {
			// A null row reuses the given view or gets an empty plain View.
			return (view != null) ? view : new View(parent.getContext());
		} else {
			return item.getView(position, view, parent);
		}
	}

	@Override
	public int getViewTypeCount() {
		// 即使count为0，也要保证不为0
		return Math.max(1, this.classTypeIds.size());
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Null rows and items whose isEnabled is false make some rows disabled.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		MenuItem item = this.items.get(position);
		if (item == null) {
			return false;
		}
		return item.isEnabled();
	}

	@Override
	public void notifyDataSetInvalidated() {
		// Types are rebuilt before observers are told, so list views that query again see the new
		// counts.
		rebuildViewTypes();
		super.notifyDataSetInvalidated();
	}

	@Override
	public void notifyDataSetChanged() {
		rebuildViewTypes();
		super.notifyDataSetChanged();
	}
}
