package com.syrovia.view;

import android.view.View;

/**
 * Title bar back area: the same as the XML onClick target onTitleLeftClick.
 */
class BackClickListener implements View.OnClickListener {
    final DzActivity activity;

    BackClickListener(DzActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onTitleLeftClick(v);
    }
}
