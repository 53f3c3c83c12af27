/*
 * Builds the row list for a grouped menu by appending header, item, divider, footer and hint rows
 * into one list. getGroupType reads the last row to tell whether a group is open and whether it
 * has items yet. An item row gets a divider before it when its group already has an item. Closing
 * a group adds a footer to a group with items, or turns an empty group's header into a hint or
 * drops it. toAdapter wraps this same list, so rows added afterward show up in that adapter.
 */
package com.syrovia.view.menu;

import java.util.ArrayList;
import java.util.List;

public class ItemsBuilder {

	// 作为分组结束内容时不生成提示项
	public static final Object EMPTY_SENTINEL = new Object();

	/**
	 * None means no group is open, NoItem and AutoHide mean a group whose header has no items yet
	 * (AutoHide when the header is selectable), and Group means the group already has an item.
	 */
	protected static enum GroupType {
		None, NoItem, AutoHide, Group
	}

	protected final List<MenuItem> items;

	public ItemsBuilder() {
		this.items = new ArrayList<>();
	}

	// 从 index 之前向前查找最后一个既不是分隔线也不是边距的条目
	public static int findLastRealIndex(List<MenuItem> items, int index) {
		// Example: rows [Header, Switch, Divider, Margin] with index 4 step back past Margin and
		// Divider and return 1. If every earlier row is a divider or margin it returns -1, an
		// index past the end is clamped, and null rows count as real.
		if (index <= 0) {
			return -1;
		} else if (index >= items.size()) {
			index = items.size();
		}

		for (index -= 1; index >= 0; index -= 1) {
			MenuItem mi = items.get(index);
			if (!(mi instanceof DividerItem) && !(mi instanceof MarginItem)) {
				break;
			}
		}

		return index;
	}

	protected GroupType getGroupType() {
		MenuItem item = getLastItem();
		if (item == null) {
			return GroupType.None;
		} else if (item instanceof FooterItem) {
			return GroupType.None;
		} else if (item instanceof HinterItem) {
			return GroupType.None;
		} else if (item instanceof MarginItem) {
			return GroupType.None;
		} else if (item instanceof HeaderItem) {
			if (((HeaderItem) item).isSelectable()) {
				return GroupType.AutoHide;
			} else {
				return GroupType.NoItem;
			}
		} else {
			return GroupType.Group;
		}
	}

	protected MenuItem getLastItem() {
		return items.isEmpty() ? null : items.get(items.size() - 1);
	}

	public ItemAdapter toAdapter() {
		return new ItemAdapter(this.getItems());
	}

	public List<MenuItem> getItems() {
		return this.items;
	}

	public ItemsBuilder addEmptyItem() {
		return addItem((Object) null);
	}

	/**
	 * Starts a new group headed by a reader header with this name; a null name gives an unnamed
	 * header.
	 */
	public ItemsBuilder addItem(Object naming) {
		return addItem(naming, true);
	}

	/**
	 * A menu row goes in as an item of the current group, not as a header.
	 */
	public ItemsBuilder addItem(MenuItem item) {
		return addMenuItem(item);
	}

	/**
	 * The open group is closed first, so a group left without items loses its header before the
	 * new one goes in.
	 */
	public ItemsBuilder addItem(Object naming, boolean isReaderHeader) {
		finishCurrentGroup();
		if (isReaderHeader) {
			items.add(new HeaderItem(naming));
		} else {
			items.add(new HeaderItem.DisabledHeaderItem(naming));
		}
		return this;
	}

	/**
	 * Despite its name this closes the group. A group with items gets a footer holding the
	 * content, even null. With no open group a non-null content other than the sentinel becomes a
	 * hint. An empty group is finished and the content is ignored.
	 */
	public ItemsBuilder addHeader(Object content) {
		final GroupType type = getGroupType();
		if (type == GroupType.Group) {
			items.add(new FooterItem(content));
		} else if (type == GroupType.None) {
			if (content != null && content != EMPTY_SENTINEL) {
				items.add(new HinterItem(content));
			}
		} else {
			finishCurrentGroup();
		}
		return this;
	}

	public ItemsBuilder addMenuItem(MenuItem item) {
		switch (getGroupType()) {
		case Group:
			// Only a group that already has an item gets a divider, so the first item after a
			// header, or an item added with no open group, gets none.
			items.add(new DividerItem());
			break;
		}
		items.add(item);
		return this;
	}

	protected void finishCurrentGroup() {
		switch (getGroupType()) {
		case Group:
			endGroup();
			break;
		case NoItem: {
			MenuItem item = getLastItem();
			items.remove(items.size() - 1);
			// An empty group's header is swapped for a hint carrying its name, or simply dropped
			// when the name is null.
			if (item.itemName != null) {
				items.add(new HinterItem(item.itemName));
			}
			break;
		}
		case AutoHide:
			items.remove(items.size() - 1);
			break;
		}
	}

	public ItemsBuilder endGroup() {
		return addHeader(null);
	}

}
