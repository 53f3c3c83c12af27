package com.syrovia.weida_label.main;

import android.app.Activity;

import com.syrovia.cloud.label.LabelModel;
import com.syrovia.cloud.label.OpenedLabels;
import com.syrovia.view.DzActivity;

/**
 * Result of the template list: the chosen label becomes the most recently opened one and is
 * shown on the main screen.
 */
class LabelOpenCallback extends DzActivity.Callback {
    final MainActivity activity;

    LabelOpenCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk(Activity act, Object result) {
        String path = ((LabelModel.LabelInfo) result).getFileName();
        OpenedLabels.onLabelOpened(path, path);
        activity.refreshLabelView();
    }
}
