/*
 * Length property for a control's y position. bindView opens a signed decimal InputDialog handled
 * by YInputHandler, and applyOffset shifts every control by a step. getScale reports the y of
 * getControl().
 */
package com.syrovia.editor.layout.menu;

import android.text.InputType;
import android.view.View;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.LengthProperty;
import com.syrovia.editor.property.PropertyGroup;
import com.syrovia.view.AppResources;
import com.syrovia.view.InputDialog;

public class YItem extends LengthProperty {

	public YItem(PropertyGroup parent) {
		super(parent, ResourceIds.DzLabelEditor_y_prop_name, 0.5f);
	}

	@Override
	public Float[] getValues() {
		return new Float[0];
	}

	@Override
	public void onValuesChanged(Float[] values) {
	}

	@Override
	public void applyOffset(float offset) {
		for (BaseControl control : getControls())
			control.setY(control.getY() + offset);
	}

	@Override
	public float getScale() {
		return getControl().getY();
	}

	@Override
	public void bindView(View view, String text) {
		InputDialog.show(view.getContext(), ResourceIds.DzLabelEditor_y_input_title, ResourceIds.DzLabelEditor_general_hint_mm, new InputDialog.InputDialogParams(
				ResourceIds.DzLabelEditor_y_input_title, text, AppResources.getString(ResourceIds.DzLabelEditor_y_input_title), InputType.TYPE_CLASS_NUMBER
						| InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED), new YInputHandler(this));
	}

}
