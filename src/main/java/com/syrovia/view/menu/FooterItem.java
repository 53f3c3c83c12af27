/*
 * Shows a footer text row. The EMPTY_SENTINEL name collapses the row to hidden text and zero
 * vertical padding. Any other name is shown as text with the layout's own padding, and the text is
 * hidden when setTextContent reports nothing set.
 */
package com.syrovia.view.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrovia.view.LayoutIds;
import com.syrovia.view.ViewIds;
import com.syrovia.view.ViewUtils;

public class FooterItem extends DisabledItem {
    public FooterItem(Object text) {
        super(null, text);
    }

    /**
     * Cached once from the first inflated footer layout and shared by every footer item, so the
     * padding can be restored after a recycled view was collapsed.
     */
    protected static int topPadding = -1;
    protected static int bottomPadding = -1;

    @Override
    protected View initView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.layout_item_list_footer_ios, null);
            if (bottomPadding < 0) {
                topPadding = convertView.getPaddingTop();
                bottomPadding = convertView.getPaddingBottom();
            }
        }
        TextView footer = (TextView) convertView.findViewById(ViewIds.ioslv_footer_hint);
        // The sentinel is compared by identity, so only that exact object collapses the row.
        if (itemName == ItemsBuilder.EMPTY_SENTINEL) {
            footer.setVisibility(View.GONE);
            convertView.setPadding(convertView.getPaddingLeft(), 0, convertView.getPaddingRight(), 0);
        } else {
            convertView.setPadding(convertView.getPaddingLeft(), topPadding, convertView.getPaddingRight(), bottomPadding);
            footer.setVisibility(ViewUtils.setTextContent(footer, getShownName()) ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }
}
