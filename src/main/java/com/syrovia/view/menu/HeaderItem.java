/*
 * Shows a section header text row. The EMPTY_SENTINEL name collapses it to zero vertical padding
 * with the text hidden, and other names restore the padding cached from the layout.
 * DisabledHeaderItem is the same row but reports itself as not selectable.
 */
package com.syrovia.view.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrovia.view.LayoutIds;
import com.syrovia.view.ViewIds;
import com.syrovia.view.ViewUtils;

public class HeaderItem extends DisabledItem {
    public static class DisabledHeaderItem extends HeaderItem {
        public DisabledHeaderItem(Object text) {
            super(text);
        }

        @Override
        public boolean isSelectable() {
            return false;
        }
    }

    public HeaderItem(Object text) {
        super(null, text);
    }

    /**
     * Static, so captured from the first header layout inflated and shared with
     * DisabledHeaderItem, which uses the same fields. A value of -1 means not yet captured.
     */
    protected static int topPadding = -1;
    protected static int bottomPadding = -1;

    @Override
    protected View initView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.layout_item_list_header_ios, null);
            if (topPadding < 0) {
                topPadding = convertView.getPaddingTop();
                bottomPadding = convertView.getPaddingBottom();
            }
        }
        TextView header = (TextView) convertView.findViewById(ViewIds.ioslv_header_hint);
        if (itemName == ItemsBuilder.EMPTY_SENTINEL) {
            header.setVisibility(View.GONE);
            convertView.setPadding(convertView.getPaddingLeft(), 0, convertView.getPaddingRight(), 0);
        } else {
            // Padding is set again on every bind because a recycled view may still carry the zero
            // padding of a collapsed header.
            convertView.setPadding(convertView.getPaddingLeft(), topPadding, convertView.getPaddingRight(), bottomPadding);
            header.setVisibility(ViewUtils.setTextContent(header, getShownName()) ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }

    public boolean isSelectable() {
        return true;
    }
}
