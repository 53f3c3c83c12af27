/*
 * Click listener for a popup's toolbar back button that passes the click to the host activity's
 * onBackPressed, as if Back were pressed.
 */
package com.syrovia.weida_label.main;

import android.view.View;

import com.syrovia.view.DzPopupViews;

class ToolbarBackListener implements View.OnClickListener {
    final DzPopupViews.Popup host;

    ToolbarBackListener(DzPopupViews.Popup host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.getActivity().onBackPressed();
    }
}
