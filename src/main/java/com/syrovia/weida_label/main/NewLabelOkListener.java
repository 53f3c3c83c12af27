package com.syrovia.weida_label.main;

import android.view.View;

/**
 * OK of the new-label popup: closes the popup and opens the new label.
 */
class NewLabelOkListener implements View.OnClickListener {
    final NewLabelPopupView popupView;

    NewLabelOkListener(NewLabelPopupView popupView) {
        this.popupView = popupView;
    }

    @Override
    public void onClick(View v) {
        popupView.pop();
        popupView.listener.onLabelCreated(popupView.labelView.getLabelControl());
    }
}
