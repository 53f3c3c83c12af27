/*
 * Provides one row of the template chooser: a checkbox, a rendered label preview and the label's
 * name. initView either reuses a recycled row through its ViewHolder tag or inflates a new one,
 * then binds this item's LabelInfo to it. The isChecked field outlives rebinding, so a row
 * scrolled back into view shows the state last set through its checkbox. Taps on the box also
 * report the new state to onItemClickListener.
 */
package com.syrovia.cloud.scan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import c.b.j.c_2;

import com.syrovia.cloud.GlobalManager;
import com.syrovia.cloud.label.LabelsManager;
import com.syrovia.common.F;
import com.syrovia.editor.label.view.LabelView;
import com.syrovia.view.ios.IOSTextView;
import com.syrovia.view.menu.g;

public class ItemChooseTemplate extends g {

    private Context mContext;
    final private LayoutInflater layoutInflater;
    private LabelsManager.LabelInfo mLabelInfo;
    private boolean isChecked;
    private onItemClickListener onItemClickListener;

    public ItemChooseTemplate(Context context, LabelsManager.LabelInfo labelInfo, onItemClickListener listener) {
        // Items built with this constructor start checked.
        this(context, labelInfo, true, listener);
    }

    public ItemChooseTemplate(Context context, LabelsManager.LabelInfo labelInfo, boolean isChecked, onItemClickListener listener) {
        super(null, null);
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.mLabelInfo = labelInfo;
        this.isChecked = isChecked;
        this.onItemClickListener = listener;
    }

    public interface onItemClickListener {

        void onCheckChangedListener(boolean isChecked);
    }

    @Override
    protected View initView(View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A non-null view is a recycled row that carries the ViewHolder tag set below; a new row
        // is inflated without attaching it to the parent, because the list attaches it itself.
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            viewHolder = new ViewHolder();
            view = layoutInflater.inflate(c_2.listitem_choose_template, viewGroup, false);
            viewHolder.checkTemplate = view.findViewById(c.b.j.b_2.checkTemplate);
            viewHolder.labelView = view.findViewById(c.b.j.b_2.labelView);
            viewHolder.labelName = view.findViewById(c.b.j.b_2.labelName);
            view.setTag(viewHolder);
        }

        // With no LabelInfo, the row keeps whatever an earlier binding left in it.
        if (mLabelInfo != null) {
            viewHolder.checkTemplate.setChecked(isChecked);
            final ViewHolder finalViewHolder = viewHolder;
            // The listener is replaced on every bind, so a recycled box reports to the item bound
            // last.
            viewHolder.checkTemplate.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    isChecked = finalViewHolder.checkTemplate.isChecked();
                    onItemClickListener.onCheckChangedListener(finalViewHolder.checkTemplate.isChecked());
                }
            });
            final ViewHolder finalViewHolder1 = viewHolder;
            // A recycled row may still hold a pending listener from an earlier binding; removing
            // it stops an old LabelInfo from setting this row's height.
            if (viewHolder.layoutListener != null) {
                viewHolder.labelView.getViewTreeObserver().removeOnGlobalLayoutListener(viewHolder.layoutListener);
            }
            viewHolder.layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Runs once: it unregisters itself and clears the holder field, so the next
                    // bind finds nothing stale to remove.
                    finalViewHolder1.labelView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    finalViewHolder1.layoutListener = null;
                    // Keep the label's aspect ratio at the measured width
                    int w = finalViewHolder1.labelView.getMeasuredWidth();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) finalViewHolder1.labelView.getLayoutParams();
                    // The height scales the measured width by the label's height-to-width ratio: a
                    // width of 600 px and a 40x30 label give 600*30/40.0 = 450.
                    layoutParams.height = (int) (w * mLabelInfo.labelHeight / (float) mLabelInfo.labelWidth);
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    finalViewHolder1.labelView.setLayoutParams(layoutParams);
                }
            };
            viewHolder.labelView.getViewTreeObserver().addOnGlobalLayoutListener(viewHolder.layoutListener);

            viewHolder.labelView.setGlobalManager(GlobalManager.sGlobalManager);
            viewHolder.labelView.a(F.k(ScanManger.sScanManger.mBasePath) + mLabelInfo.fileName);

            viewHolder.labelName.setText(mLabelInfo.labelName);
        }
        return view;
    }

    /**
     * Cached child views, plus the layout listener still pending for this row, kept on each row
     * view through setTag.
     */
    class ViewHolder {
        CheckBox checkTemplate;
        LabelView labelView;
        IOSTextView labelName;
        ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    }

}
