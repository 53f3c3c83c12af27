/*
 * Click listener for a popup's background view: a click calls onCancelPressed, which pops by
 * default, but only when isCanceledOnBack allows it.
 */
package com.syrovia.view;

import android.view.View;

class PopupBackClickListener implements View.OnClickListener {
    final DzPopupViews.Popup popup;

    PopupBackClickListener(DzPopupViews.Popup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (popup.isCanceledOnBack()) {
            popup.onCancelPressed();
        }
    }
}
