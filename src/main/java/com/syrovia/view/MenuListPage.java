/*
 * Base for pages that show menu items in a DzListView, chained to an owner callback. Items are
 * padded with MarginItem entries at both ends; the first adapter is installed on the list, and
 * later adapters only copy their items into it.
 */
package com.syrovia.view;

import android.view.View;

import com.syrovia.view.menu.ItemAdapter;
import com.syrovia.view.menu.ItemsBuilder;
import com.syrovia.view.menu.MarginItem;
import com.syrovia.view.menu.MenuItem;

import java.util.List;

public abstract class MenuListPage extends DzActivity.ChainedCallback {
    public DzListViewActivity activity;
    protected DzListView listView;
    protected ItemAdapter adapter;

    protected void onTitleOptionClick(View v) {
    }

    protected void onTitleOption2Click(View v) {
    }

    protected MenuListPage(DzActivity.Callback owner) {
        super(owner);
    }

    /**
     * Example: [A, B] becomes [Margin, A, B, Margin], while [Margin, A] only gains a trailing
     * margin. The list is changed in place, and an empty list gets no margins.
     */
    protected void setItems(List<MenuItem> items) {
        if (items.size() > 0) {
            if (!(items.get(0) instanceof MarginItem))
                items.add(0, new MarginItem());
            if (!(items.get(items.size() - 1) instanceof MarginItem))
                items.add(new MarginItem());
        }
        setAdapter(new ItemAdapter(items));
    }

    protected void setItemsFromBuilder(ItemsBuilder builder) {
        setAdapter(builder.toAdapter());
    }

    protected void setAdapter(final ItemAdapter adapter) {
        if (this.adapter == null) {
            this.listView.setAdapter(this.adapter = adapter);
        } else {
            this.adapter.setItemsFromAdapter(adapter);
            listView.refresh();
        }
    }
}
