/*
 * Row for a cloud label drawn with the full-row layout. When the list passes no view to reuse, one
 * is inflated from that layout. In either case the shared ItemLabelValue.initView(View) fills the
 * view from the label info.
 */
package com.syrovia.weida_label.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.res.LayoutIds;

import com.syrovia.cloud.label.LabelModel;

public class CloudFLabelValue extends CloudLabelValue {

    public CloudFLabelValue(Context context, LabelModel.LabelInfo labelInfo) {
        super(context, labelInfo);
    }

    @Override
    protected View initView(View v, ViewGroup parent) {
        if (v == null) {
            v = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.layout_item_label_full_ios, null);
        }

        initView(v);

        return v;
    }
}
