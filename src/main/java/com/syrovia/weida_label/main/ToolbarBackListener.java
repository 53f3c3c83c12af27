package com.syrovia.weida_label.main;

import android.view.View;

class ToolbarBackListener implements View.OnClickListener {
    final PrintPopupView host;

    ToolbarBackListener(PrintPopupView host) {
        this.host = host;
    }

    /**
     * Toolbar back follows the activity's normal Back handling.
     */
    @Override
    public void onClick(View v) {
        host.getActivity().onBackPressed();
    }
}
