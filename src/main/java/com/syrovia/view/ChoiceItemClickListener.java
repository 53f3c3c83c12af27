package com.syrovia.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * With a confirm button, a tap only checks the choice and enables the button.
 */
class ChoiceItemClickListener implements AdapterView.OnItemClickListener {
    final ChoiceActivity owner;

    ChoiceItemClickListener(ChoiceActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        owner.activity.setOptionEnabled(owner.listView.getCheckedItemPosition() >= 0);
    }
}
