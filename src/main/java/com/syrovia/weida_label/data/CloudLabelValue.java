/*
 * Abstract parent for cloud label rows; it adds no behavior and passes the context and label info
 * straight to ItemLabelValue.
 */
package com.syrovia.weida_label.data;

import android.content.Context;

import com.syrovia.cloud.label.LabelModel;

public abstract class CloudLabelValue extends ItemLabelValue {

    public CloudLabelValue(Context context, LabelModel.LabelInfo labelInfo) {
        super(context, labelInfo);
    }
}
