/*
 * Click listener that passes each clicked view to ClickDispatcher.dispatchClick, with 0L as its
 * second argument.
 */
package com.syrovia.view;

import android.view.View;

class ViewClickForwarder implements View.OnClickListener {
    final ClickDispatcher target;

    ViewClickForwarder(ClickDispatcher target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.dispatchClick(v, 0L);
    }
}
