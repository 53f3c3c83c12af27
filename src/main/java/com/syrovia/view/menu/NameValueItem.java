/*
 * Shows a row with an optional leading icon, a name, an optional value label and a trailing icon
 * whose visibility is set per item. IconNameValueItem makes the trailing icon INVISIBLE, which
 * keeps its space, and PlainNameValueItem makes it GONE; the other constructors leave it VISIBLE.
 * setValue and setEndIconVisibility refresh only when the stored state changes.
 */
package com.syrovia.view.menu;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovia.view.LayoutIds;
import com.syrovia.view.ViewIds;
import com.syrovia.view.ViewUtils;

@SuppressLint("InflateParams")
public class NameValueItem extends MenuItem {
  public static class IconNameValueItem extends NameValueItem {
    public IconNameValueItem(int itemNameId, CharSequence value) {
      this(null, itemNameId, value);
    }

    public IconNameValueItem(int itemNameId, int valueId) {
      this(null, itemNameId, valueId);
    }

    public IconNameValueItem(Object beginIcon, Object itemName, Object value) {
      super(beginIcon, itemName, value, View.INVISIBLE);
    }
  }

  public static class PlainNameValueItem extends NameValueItem {

    public PlainNameValueItem(CharSequence itemName, CharSequence value) {
      this(null, itemName, value);
    }

    public PlainNameValueItem(Object beginIcon, Object itemName, Object value) {
      super(beginIcon, itemName, value, View.GONE);
    }
  }

  public Object value;
  public int endIconVisibility;

  protected Object getValue() {
    return value;
  }

  public NameValueItem(int itemNameId) {
    this(null, itemNameId, null);
  }

  public NameValueItem(int itemNameId, int valueNameId) {
    this(null, itemNameId, valueNameId);
  }

  public NameValueItem(CharSequence itemName) {
    this(null, itemName, null);
  }

  /**
   * The int icon is boxed and passed on as the leading icon object.
   */
  public NameValueItem(int icon, int itemNameId, CharSequence value) {
    this(icon, itemNameId, value, View.VISIBLE);
  }

  public NameValueItem(Object itemName, Object value) {
    this(null, itemName, value);
  }

  public NameValueItem(Object beginIcon, Object itemName, Object value) {
    this(beginIcon, itemName, value, View.VISIBLE);
  }

  public NameValueItem(Object beginIcon, Object itemName, Object value, int egInvisibile) {
    super(beginIcon, itemName);
    this.value = value;
    this.endIconVisibility = egInvisibile;
  }

  /**
   * The change test handles null: null replaces only a non-null value, and otherwise equals
   * decides, so setting an equal value does not refresh. Returns this for chaining.
   */
  public NameValueItem setValue(Object value) {
    if (value == null) {
      if (this.value != null) {
        this.value = null;
        refreshView();
      }
    } else if (!value.equals(this.value)) {
      this.value = value;
      refreshView();
    }
    return this;
  }

  public NameValueItem setEndIconVisibility(int eiv) {
    if (endIconVisibility != eiv) {
      endIconVisibility = eiv;
      refreshView();
    }
    return this;
  }

  /**
   * Overriding this swaps the inflated layout. The layout must contain the name view, or initView
   * returns null and no row is produced.
   */
  protected int getLayoutId() {
    return LayoutIds.layout_item_namevalue_ios;
  }

  @Override
  protected View initView(View convertView, ViewGroup parent) {
    View listItemView = convertView;
    if (listItemView == null) {
      listItemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), null);
    }

    ImageView beginIconView = (ImageView) listItemView.findViewById(ViewIds.listitem_icon_begin);
    TextView nameView = (TextView) listItemView.findViewById(ViewIds.listitem_name);
    TextView valueView = (TextView) listItemView.findViewById(ViewIds.listitem_value);
    ImageView endIconView = (ImageView) listItemView.findViewById(ViewIds.listitem_icon_end);

    // Returning null makes MenuItem.getView return null and refreshView(View) report false.
    if (nameView == null) return null;
    // The leading icon is hidden when setImageContent reports that nothing was set.
    beginIconView.setVisibility(ViewUtils.setImageContent(beginIconView, beginIcon) ? View.VISIBLE : View.GONE);
    ViewUtils.setTextContent(nameView, getShownName());
    if (ViewUtils.setTextContent(valueView, getValue())) {
      valueView.setVisibility(View.VISIBLE);
      // The click goes to MenuItem.onClick. Because the value label is not the row view, the
      // click is forwarded as a list item click.
      if (endIconVisibility == View.VISIBLE) {
        valueView.setOnClickListener(this);
      } else {
        valueView.setOnClickListener(null);
        valueView.setClickable(false);
      }
    } else {
      valueView.setVisibility(View.GONE);
    }
    endIconView.setVisibility(endIconVisibility);

    return listItemView;
  }
}
