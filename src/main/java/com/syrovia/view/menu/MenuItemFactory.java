/*
 * Turns arbitrary objects into menu rows and assembles item lists into grouped adapters. wrapItem
 * picks a row class from the object's type. Each nested wrapper keeps its object in itemName and
 * turns it into a content view in createContent. initView places that content as the first child
 * of the LinearLayout inside a DzCheckableLayout frame, reusing a recycled frame and its content
 * when it can. buildMenu feeds items to an ItemsBuilder and treats PLACEHOLDER_ITEM as a group
 * break, unless some item is a DisabledItem.
 */
package com.syrovia.view.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syrovia.view.LayoutIds;
import com.syrovia.view.DzCheckableLayout;

/**
 * 工厂模式，用于菜单项的初始化
 */
public abstract class MenuItemFactory extends NonClickableItem {

	/**
	 * One shared, always-disabled instance that wrapItem and buildMenu recognise by identity as a
	 * group separator.
	 */
	public static final NameValueItem PLACEHOLDER_ITEM = new DisabledTextItem(null);

	public static class MenuItemWrapper extends MenuItemFactory {
		public MenuItemWrapper(Object tag, MenuItem object) {
			super(tag, object);
		}

		@Override
		protected View createContent(View convertView, ViewGroup container) {
			// The wrapped item's initView gets the old content view, so it can reuse it.
			return ((MenuItem) this.itemName).initView(convertView, container);
		}
	}

	public static class ViewItemWrapper extends MenuItemFactory {
		public ViewItemWrapper(Object tag, View object) {
			super(tag, object);
		}

		@Override
		protected View createContent(View convertView, ViewGroup container) {
			// The same View is returned every time, so on a reused frame the identity check in
			// initView finds nothing to swap.
			return (View) this.itemName;
		}
	}

	public static class CustomViewItemWrapper extends MenuItemFactory {
		public CustomViewItemWrapper(MenuItem.ViewFactory object) {
			// Rows made from a factory always have a null tag.
			super(null, object);
		}

		@Override
		protected View createContent(View convertView, ViewGroup container) {
			// The factory gets only the container, never the recycled content view.
			return ((MenuItem.ViewFactory) this.itemName).createView(container);
		}
	}

	public MenuItemFactory(Object tag, Object itemName) {
		super(tag, itemName);
	}

	protected abstract View createContent(View convertView, ViewGroup container);

	public static MenuItem wrap(Object object) {
		return wrapItem(null, object);
	}

	/**
	 * Checks run in order. The placeholder and non-clickable items pass through unchanged, and any
	 * other MenuItem is wrapped in the checkable frame. Other objects become text via toString,
	 * and null becomes empty text.
	 */
	public static MenuItem wrapItem(Object tag, Object object) {
		if (object == PLACEHOLDER_ITEM) {
			return PLACEHOLDER_ITEM;
		} else if (object instanceof DisabledItem || object instanceof NonClickableItem) {
			return (MenuItem) object;
		} else if (object instanceof MenuItem) {
			return new MenuItemWrapper(tag, (MenuItem) object);
		} else if (object instanceof View) {
			return new ViewItemWrapper(tag, (View) object);
		} else if (object instanceof MenuItem.ViewFactory) {
			return new CustomViewItemWrapper((MenuItem.ViewFactory) object);
		} else if (object instanceof MenuItem.ItemSource) {
			// The created item is always framed, even when it is itself non-clickable.
			return new MenuItemWrapper(tag, ((MenuItem.ItemSource) object).createItem());
		} else if (object != null) {
			// Example: an Integer 5 becomes a text row reading "5".
			return new CheckableTextItem(tag, object.toString());
		} else {
			return new CheckableTextItem(tag, "");
		}
	}

	@Override
	protected View initView(View convertView, ViewGroup container) {
		final DzCheckableLayout checkableLayout;
		final LinearLayout baseLayout;
		View content = null;

		// On reuse, the frame's first child is the LinearLayout and that layout's first child, if
		// any, is the old content.
		if (convertView instanceof DzCheckableLayout) {
			checkableLayout = (DzCheckableLayout) convertView;
			baseLayout = (LinearLayout) checkableLayout.getChildAt(0);
			if (baseLayout.getChildCount() >= 1) {
				content = baseLayout.getChildAt(0);
			}
		} else {
			LayoutInflater inflater = LayoutInflater.from(container.getContext());
			checkableLayout = (DzCheckableLayout) inflater.inflate(LayoutIds.layout_checkable_item, null);
			baseLayout = (LinearLayout) checkableLayout.getChildAt(0);
		}

		View newContent = createContent(content, baseLayout);
		// Views are compared by identity. When content changes, the old view is removed from slot
		// 0 and the new one inserted there, and other children of the base stay after it.
		if (content != newContent) {
			if (content != null) {
				baseLayout.removeViewAt(0);
			}
			if (newContent != null) {
				baseLayout.addView(newContent, 0);
			}
		}
		return checkableLayout;
	}

	public static ItemAdapter buildMenu(Iterable<MenuItem> listItems) {
		return buildMenu(listItems, true, true);
	}

	/**
	 * Example with both flags: [A, B, PLACEHOLDER, C] gives Header, A, Divider, B, Footer, Header,
	 * C, Footer. A leading placeholder ends a group that has no items, so its unnamed header is
	 * dropped.
	 */
	public static ItemAdapter buildMenu(Iterable<MenuItem> listItems, boolean hasFirstHeader, boolean hasLastRadius) {
		if (listItems == null) {
			// Null input returns no adapter rather than an empty one.
			return null;
		}
		// Any DisabledItem means the list is used as given, with no headers, dividers or
		// footers. listItems is iterated twice, so it must be re-iterable.
		for (MenuItem listItem : listItems) {
			if (listItem instanceof DisabledItem) {
				return new ItemAdapter(listItems);
			}
		}
		ItemsBuilder builder = new ItemsBuilder();
		if (hasFirstHeader) {
			builder.addEmptyItem();
		}
		for (MenuItem listItem : listItems) {
			if (listItem == PLACEHOLDER_ITEM) {
				builder.endGroup();
				builder.addEmptyItem();
			} else {
				builder.addMenuItem(listItem);
			}
		}
		// Without hasLastRadius the last group is left open with no footer.
		if (hasLastRadius) {
			builder.endGroup();
		}
		return builder.toAdapter();
	}

}
