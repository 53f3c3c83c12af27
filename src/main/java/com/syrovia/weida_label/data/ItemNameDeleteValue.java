/*
 * Builds one list row with an optional leading icon, a name, an optional value and a trailing
 * icon, and keeps the row in sync when the value or the trailing icon's visibility changes. Every
 * constructor ends in the four-argument constructor, which stores the value and the end
 * visibility. initView reads those fields on each bind. setValue and setEndVisibility call
 * refreshView only on a real change. Subclasses can swap the layout, the shown value or the delete
 * action through the protected hooks.
 */
package com.syrovia.weida_label.data;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import c.b.k.d;
import c.b.k.e;

import com.syrovia.common.DzApplication;
import com.syrovia.common.H;
import com.syrovia.view.menu.g;
import com.syrovia.view.ra;

@SuppressLint("InflateParams")
public class ItemNameDeleteValue extends g {
    public ItemNameDeleteValue(int nameResID) {
        this(null, nameResID, (Object) null);
    }

    public ItemNameDeleteValue(CharSequence name) {
        this(null, name, (Object) null);
    }

    /**
     * Value shown beside the name. Null or anything ra.b reports as not shown hides the value
     * view.
     */
    public Object itemValue;
    /**
     * Visibility passed straight to the trailing icon. The default 0 equals View.VISIBLE, which
     * also makes the value text clickable.
     */
    public int    endVisibility;

    public ItemNameDeleteValue(int nameResID, CharSequence value) {
        this(null, nameResID, value);
    }

    public ItemNameDeleteValue(CharSequence name, int endVisibility) {
        this(null, name, null, endVisibility);
    }

    public ItemNameDeleteValue(int nameResID, int valueResID) {
        this(null, nameResID, valueResID);
    }

    public ItemNameDeleteValue(CharSequence name, CharSequence value) {
        this(null, name, value);
    }

    public ItemNameDeleteValue(int iconResID, int nameResID, CharSequence value) {
        this(iconResID, nameResID, value, 0);
    }

    /**
     * The two arguments shift one place: the first becomes the name and the second the value, with
     * no icon.
     */
    public ItemNameDeleteValue(Object icon, Object name) {
        this(null, icon, name);
    }

    public ItemNameDeleteValue(Object icon, Object name, Object value) {
        this(icon, name, value, 0);
    }

    public ItemNameDeleteValue(Object icon, Object name, Object itemValue, int endVisibility) {
        super(icon, name);
        this.itemValue = itemValue;
        this.endVisibility = endVisibility;
    }

    /**
     * Hook for subclasses to inflate another layout, which must hold the same view ids.
     */
    protected int getLayoutResID() {
        return e.layout_item_name_delete_ios;
    }

    /**
     * Hook for subclasses to display something other than the raw itemValue.
     */
    protected Object getShownValue() {
        return itemValue;
    }

    @Override
    protected View initView(View convertView, ViewGroup parent) {
        // Inflates without a parent, so a reused convertView is rebound rather than rebuilt.
        if (convertView == null) convertView = LayoutInflater.from(parent.getContext()).inflate(getLayoutResID(), null);
        ImageView iconView = (ImageView) convertView.findViewById(d.listitem_icon_begin);
        TextView nameView = (TextView) convertView.findViewById(d.listitem_name);
        TextView valueView = (TextView) convertView.findViewById(d.listitem_value);
        ImageView endView = (ImageView) convertView.findViewById(d.listitem_icon_end);
        // A layout without the name view yields no row at all.
        if (nameView == null) return null;
        // The name takes at most 60% of the screen width
        nameView.setMaxWidth((int) (H.a(DzApplication.f()) * 0.6));
        // The icon's visibility follows the boolean ra.a returns for beginIcon, so a null
        // beginIcon can hide the icon slot.
        iconView.setVisibility(ra.a(iconView, beginIcon) ? View.VISIBLE : View.GONE);
        ra.b(nameView, getShownName());
        if (ra.b(valueView, getShownValue())) {
            valueView.setVisibility(View.VISIBLE);
            // The value only forwards clicks to this item while the trailing icon is visible. For
            // example, the INVISIBLE and GONE variants never attach it.
            if (endVisibility == View.VISIBLE) valueView.setOnClickListener(this);
        } else valueView.setVisibility(View.GONE);
        endView.setVisibility(endVisibility);
        // A new listener is set on every bind, so it always calls the current item's
        // onDeleteClick.
        endView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDeleteClick();
            }
        });
        return convertView;
    }

    /**
     * Does nothing here. Subclasses override it to act on a tap of the trailing icon.
     */
    protected void onDeleteClick() {
    }

    /**
     * Returns this for chaining, and skips the redraw when the visibility is unchanged.
     */
    public ItemNameDeleteValue setEndVisibility(int endVisibility) {
        if (this.endVisibility != endVisibility) {
            this.endVisibility = endVisibility;
            refreshView();
        }
        return this;
    }

    /**
     * Compares with equals so that an equal new value causes no redraw. Null is checked first
     * because null.equals cannot be called.
     */
    public ItemNameDeleteValue setValue(Object value) {
        if (value == null) {
            if (itemValue != null) {
                itemValue = null;
                refreshView();
            }
        } else if (!value.equals(itemValue)) {
            itemValue = value;
            refreshView();
        }
        return this;
    }

    /**
     * Variant whose trailing icon keeps its space but is not drawn.
     */
    public static class INVISIBLE extends ItemNameDeleteValue {
        public INVISIBLE(int nameResID) {
            this(null, nameResID, (Object) null);
        }

        public INVISIBLE(CharSequence name) {
            this(null, name, (Object) null);
        }

        public INVISIBLE(int nameResID, CharSequence value) {
            this(null, nameResID, value);
        }

        public INVISIBLE(int nameResID, int valueResID) {
            this(null, nameResID, valueResID);
        }

        public INVISIBLE(CharSequence name, CharSequence value) {
            this(null, name, value);
        }

        public INVISIBLE(int iconResID, int nameResID, CharSequence value) {
            super(iconResID, nameResID, value, View.INVISIBLE);
        }

        public INVISIBLE(Object icon, Object name) {
            this(null, icon, name);
        }

        public INVISIBLE(Object icon, Object name, Object value) {
            super(icon, name, value, View.INVISIBLE);
        }
    }

    /**
     * Variant whose trailing icon is removed from the layout, so the value can use its space.
     */
    public static class GONE extends ItemNameDeleteValue {
        public GONE(int nameResID) {
            this(null, nameResID, (Object) null);
        }

        public GONE(CharSequence name) {
            this(null, name, (Object) null);
        }

        public GONE(int nameResID, CharSequence value) {
            this(null, nameResID, value);
        }

        public GONE(int nameResID, int valueResID) {
            this(null, nameResID, valueResID);
        }

        public GONE(CharSequence name, CharSequence value) {
            this(null, name, value);
        }

        public GONE(int iconResID, int nameResID, CharSequence value) {
            super(iconResID, nameResID, value, View.GONE);
        }

        public GONE(Object icon, Object name) {
            this(null, icon, name);
        }

        public GONE(Object icon, Object name, Object value) {
            super(icon, name, value, View.GONE);
        }
    }
}
