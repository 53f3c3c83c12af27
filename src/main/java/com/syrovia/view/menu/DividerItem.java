/*
 * Shows a fixed divider row with no name or icon. A view is inflated only when none is offered for
 * reuse, since nothing in it depends on item state.
 */
package com.syrovia.view.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrovia.view.LayoutIds;

public class DividerItem extends DisabledItem {
    public DividerItem() {
        super(null, null);
    }

    @Override
    protected View initView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.layout_item_list_divider_ios, null);
        }
        return convertView;
    }
}
