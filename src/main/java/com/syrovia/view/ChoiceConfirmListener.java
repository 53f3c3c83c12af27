/*
 * Confirm listener for a choice list. It finds the index of the checked item, and only then marks
 * the popup confirmed, reports the selection and closes it.
 */
package com.syrovia.view;

import android.view.View;

class ChoiceConfirmListener implements View.OnClickListener {
    final ConfirmListPopup popup;

    ChoiceConfirmListener(ConfirmListPopup paramConfirmListPopup)
    {
      popup = paramConfirmListPopup;
    }

    public void onClick(View paramView) {
        int i = popup.items.indexOf(popup.listView.getCheckedItem());
        // indexOf gives -1 when nothing is checked, so the popup stays open.
        if (i < 0) return;

        popup.confirmed = true;
        popup.onSelect(i);
        popup.pop();
    }
}
