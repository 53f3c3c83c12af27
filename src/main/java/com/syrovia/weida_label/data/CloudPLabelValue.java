/*
 * Row for a cloud label drawn with the part-row layout. A null view to reuse is inflated from that
 * layout; otherwise the given view is refilled by ItemLabelValue.initView(View).
 */
package com.syrovia.weida_label.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.res.LayoutIds;

import com.syrovia.cloud.label.LabelModel;

public class CloudPLabelValue extends CloudLabelValue {

    public CloudPLabelValue(Context context, LabelModel.LabelInfo labelInfo) {
        super(context, labelInfo);
    }

    @Override
    protected View initView(View v, ViewGroup parent) {
        if (v == null) {
            v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.layout_item_label_part_ios, null);
        }

        initView(v);

        return v;
    }
}
