/*
 * Length property for control width. bindView opens a decimal-number InputDialog whose confirm
 * goes to WidthInputHandler, and applyOffset changes all widths by a step. getScale reports the
 * current width of getControl().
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

public class WidthItem extends LengthProperty {

	public WidthItem(PropertyGroup parent) {
		super(parent, ResourceIds.DzLabelEditor_width_prop_name, 0.5f, 0.5f);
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
			control.setWidth(control.getWidth() + offset);
	}

	@Override
	public float getScale() {
		return getControl().getWidth();
	}

	@Override
	public void bindView(View view, String text) {
		InputDialog.show(view.getContext(), ResourceIds.DzLabelEditor_width_input_title, ResourceIds.DzLabelEditor_general_hint_mm, new InputDialog.InputDialogParams(
				ResourceIds.DzLabelEditor_width_input_title, text, AppResources.getString(ResourceIds.DzLabelEditor_width_input_title), InputType.TYPE_CLASS_NUMBER
						| InputType.TYPE_NUMBER_FLAG_DECIMAL), new WidthInputHandler(this));
	}

}
