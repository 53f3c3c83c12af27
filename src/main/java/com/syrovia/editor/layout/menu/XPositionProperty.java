/*
 * A length row that reads the primary control's geometry and, on change, moves every selected
 * control by an offset rather than to a position.
 */
package com.syrovia.editor.layout.menu;

import android.view.View;

import com.syrovia.editor.label.control.BaseControl;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.editor.property.LengthProperty;
import com.syrovia.editor.property.PropertyGroup;

public class XPositionProperty extends LengthProperty {
    public XPositionProperty(PropertyGroup view) {
        super(view, ResourceIds.DzLabelEditor_x_prop_name, 0.5f, "");
    }

    @Override
    public float getScale() {
        // getScale has to run before getValues, because values is only filled here. It snapshots
        // the primary control's x, y, width and height and returns x.
        values = new Float[] { getControl().getX(), getControl().getY(), getControl().getWidth(), getControl().getHeight() };
        return getControl().getX();
    }

    private Float[] values;

    @Override
    public Float[] getValues() {
        return values;
    }

    @Override
    public void bindView(View editTV, String defaultSuffix) {}

    @Override
    public void applyOffset(float offset) {}

    @Override
    public void onValuesChanged(Float[] values) {
        for (BaseControl control : getControls()) {
            // values[0] and values[1] are added as deltas, so x 10 with values[0] of 2 becomes 12.
            // The width and height entries are not used when moving.
            control.setX(control.getX() + values[0]);
            control.setY(control.getY() + values[1]);
        }
    }
}
