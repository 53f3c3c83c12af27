package com.syrovia.weida_label.main;

import android.app.Activity;

import com.syrovia.cloud.label.LabelModel;
import com.syrovia.cloud.label.OpenedLabels;
import com.syrovia.view.DzActivity;

/**
 * Result of the template list opened from the editor: the chosen label opens in the editor.
 */
class OpenLabelCallback extends DzActivity.Callback {
	final LabelsReadyRunnable owner;

	OpenLabelCallback(LabelsReadyRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void onOk(Activity act, Object result) {
		String path = ((LabelModel.LabelInfo) result).getFileName();
		if (owner.activity.labelView.loadLabelByName(path)) {
			OpenedLabels.onLabelOpened(path, path);
		}
	}
}
