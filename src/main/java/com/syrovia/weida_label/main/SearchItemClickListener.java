package com.syrovia.weida_label.main;

import android.view.View;
import android.widget.AdapterView;

import com.syrovia.cloud.label.LabelModel;
import com.syrovia.weida_label.data.ItemLabelValue;

/**
 * A tap on a found label returns it as the search result and closes the search.
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final DzSearchActivity activity;

    SearchItemClickListener(DzSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ItemLabelValue data = (ItemLabelValue) parent.getItemAtPosition(position);
        LabelModel.LabelInfo labelInfo = data.getLabelInfo();
        if (labelInfo != null) {
            activity.finishOk(labelInfo);
            activity.finish();
        }
    }
}
