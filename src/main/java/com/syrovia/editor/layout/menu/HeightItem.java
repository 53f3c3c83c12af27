/*
 * Length property for control height. bindView opens a decimal-number InputDialog whose confirm
 * goes to HeightInputHandler, and applyOffset changes all heights by a step. getScale reports the
 * current height of getControl().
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

public class HeightItem extends LengthProperty {

	public HeightItem(PropertyGroup parent) {
		super(parent, ResourceIds.DzLabelEditor_height_prop_name, 0.5f, 0.5f);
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
			control.setHeight(control.getHeight() + offset);
	}

	@Override
	public float getScale() {
		return getControl().getHeight();
	}

	@Override
	public void bindView(View view, String text) {
		InputDialog.show(view.getContext(), ResourceIds.DzLabelEditor_height_input_title, ResourceIds.DzLabelEditor_general_hint_mm, new InputDialog.InputDialogParams(
				ResourceIds.DzLabelEditor_height_input_title, text, AppResources.getString(ResourceIds.DzLabelEditor_height_input_title),
				InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL), new HeightInputHandler(this));
	}

}
