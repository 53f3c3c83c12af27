/*
 * Confirm callback for the x dialog: it parses the typed text, stores the value on the XItem and
 * moves every control to that x.
 */
package com.syrovia.editor.layout.menu;

import android.text.TextUtils;

import com.syrovia.common.DzToast;
import com.syrovia.common.FloatValue;
import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.view.InputDialog;

class XInputHandler extends InputDialog.InputDialogCallback {

	XInputHandler(XItem item) {
		this.item = item;
	}

	private final XItem item;

	@Override
	public boolean onConfirm(InputDialog dialog) {
		String text = dialog.editText.getText().toString();
		if (TextUtils.isEmpty(text)) {
			DzToast.showResourceText(ResourceIds.DzLabelEditor_input_value_cant_empty);
			return false;
		}

		FloatValue value = FloatValue.valueOf((Object) text);
		if (value == null) {
			DzToast.showResourceText(ResourceIds.DzLabelEditor_invalid_value);
			return false;
		}

		item.setValue(value.value);
		for (BaseControl control : item.getControls())
			control.setX(value.value);
		return true;
	}
}
