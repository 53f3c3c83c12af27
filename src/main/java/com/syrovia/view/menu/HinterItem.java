/*
 * Shows a hint text row with the same collapse rule as headers. The EMPTY_SENTINEL name hides the
 * text and zeroes vertical padding. Other names restore the cached padding and hide the text only
 * when setTextContent reports nothing set.
 */
package com.syrovia.view.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrovia.view.LayoutIds;
import com.syrovia.view.ViewIds;
import com.syrovia.view.ViewUtils;

public class HinterItem extends DisabledItem {
    public HinterItem(Object hinter) {
        super(null, hinter);
    }

    /**
     * Read from the first inflated hint layout and shared by every hint item. A value of -1 marks
     * them as not yet captured.
     */
    protected static int topPadding = -1;
    protected static int bottomPadding = -1;

    @Override
    protected View initView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.layout_item_list_hinter_ios, null);
            if (topPadding < 0) {
                topPadding = convertView.getPaddingTop();
                bottomPadding = convertView.getPaddingBottom();
            }
        }
        TextView hinter = (TextView) convertView.findViewById(ViewIds.ioslv_header_hint);
        if (itemName == ItemsBuilder.EMPTY_SENTINEL) {
            hinter.setVisibility(View.GONE);
            convertView.setPadding(convertView.getPaddingLeft(), 0, convertView.getPaddingRight(), 0);
        } else {
            // Restoring the padding here undoes a collapse left on a recycled view.
            convertView.setPadding(convertView.getPaddingLeft(), topPadding, convertView.getPaddingRight(), bottomPadding);
            hinter.setVisibility(ViewUtils.setTextContent(hinter, getShownName()) ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }
}
