/*
 * Confirm callback for the width dialog: it checks the typed text, stores the value on the
 * WidthItem and sets it as the width of every control.
 */
package com.syrovia.editor.layout.menu;

import android.text.TextUtils;

import com.syrovia.common.DzToast;
import com.syrovia.common.FloatValue;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.view.InputDialog;

class WidthInputHandler extends InputDialog.InputDialogCallback {

	WidthInputHandler(WidthItem item) {
		this.item = item;
	}

	private final WidthItem item;

	@Override
	public boolean onConfirm(InputDialog dialog) {
		String text = dialog.editText.getText().toString();
		if (TextUtils.isEmpty(text)) {
			DzToast.showResourceText(ResourceIds.DzLabelEditor_input_value_cant_empty);
			return false;
		}

		FloatValue value = FloatValue.valueOf((Object) text);
		if (value == null || value.value < 0.01f) {
			DzToast.showResourceText(ResourceIds.DzLabelEditor_invalid_value);
			return false;
		}

		item.setValue(value.value);
		for (BaseControl control : item.getControls())
			control.setWidth(value.value);
		return true;
	}

}
