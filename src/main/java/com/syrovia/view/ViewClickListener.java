/*
 * Forwards every click on the view it is attached to into InputDialog.handleViewClick, passing no
 * view details.
 */
package com.syrovia.view;

import android.view.View;

final class ViewClickListener implements View.OnClickListener {
    final InputDialog handler;

    ViewClickListener(InputDialog handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        this.handler.handleViewClick();
    }
}
