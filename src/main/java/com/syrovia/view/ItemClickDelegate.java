/*
 * Turns a row click on the choice list into an ItemClickConfirmRunnable that is posted to the list
 * 50 ms later.
 */
package com.syrovia.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击通知
 *
 */
class ItemClickDelegate implements AdapterView.OnItemClickListener {

    final ChoiceActivity owner;

    ItemClickDelegate(ChoiceActivity owner) {
        this.owner = owner;
    }

    /**
     *
     * {@inheritDoc}
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position is not passed on. The runnable gets only this delegate, and it reaches the
        // list through owner.
        owner.listView.postDelayed(new ItemClickConfirmRunnable(this), 50);
    }
}
