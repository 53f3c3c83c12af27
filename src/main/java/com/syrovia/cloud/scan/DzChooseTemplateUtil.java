/*
 * Shows a modal dialog that lists label templates, each with a checkbox, and reports what the user
 * selected. The constructor copies the supplied list into checkedLabelInfoList, so the selection
 * starts with every template, which matches ItemChooseTemplate's default checked state. Each row's
 * callbacks add their LabelInfo to that shared list or remove it. dismiss() only has a dialog to
 * close after show() has run. The download button hands the checked list itself, not a copy, to
 * OnClickListener.onDownload.
 */
package com.syrovia.cloud.scan;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import c.b.j.c_2;

import com.syrovia.cloud.label.LabelsManager;
import com.syrovia.common.DzArrays;
import com.syrovia.view.DzListView;
import com.syrovia.view.menu.I;
import com.syrovia.view.menu.g;

import java.util.ArrayList;
import java.util.List;

public class DzChooseTemplateUtil {

    private Activity mActivity;
    private OnClickListener mOnClickListener;
    private AlertDialog mAlertDialog;
    private List<LabelsManager.LabelInfo> labelInfoList;
    /**
     * Selection shared by all row callbacks; it is changed in place, and this same instance is
     * what onDownload receives.
     */
    private List<LabelsManager.LabelInfo> checkedLabelInfoList;

    /**
     * onCancel fires after the cancel button closes the dialog; onDownload receives the live
     * selection list.
     */
    public interface OnClickListener {
        void onDownload(List<LabelsManager.LabelInfo> labelInfoList);

        void onCancel();
    }

    public DzChooseTemplateUtil(Activity activity, List<LabelsManager.LabelInfo> labelInfoList, OnClickListener onClickListener) {
        this.mActivity = activity;
        this.labelInfoList = labelInfoList;
        this.mOnClickListener = onClickListener;
        // Starts as a copy of labelInfoList, so the selection begins full and later changes never
        // touch the caller's list; when DzArrays.a reports true for the input, it starts empty
        // instead.
        this.checkedLabelInfoList = DzArrays.a(labelInfoList) ? new ArrayList<LabelsManager.LabelInfo>() : new ArrayList<>(labelInfoList);
    }

    /**
     * Does nothing when show() has not run yet or the dialog is already closed, and it never calls
     * onCancel.
     */
    public void dismiss() {
        if (mAlertDialog != null) {
            if (mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }
        }
    }

    public void show() {
        // Each call builds a new dialog and replaces mAlertDialog, so dismiss() only reaches the
        // latest one; setCancelable(false) stops back presses and outside touches from closing it.
        mAlertDialog = new AlertDialog.Builder(mActivity).create();
        mAlertDialog.setCancelable(false);
        // The window content and size are set after show(), so they replace the layout the dialog
        // installs when it is first shown.
        mAlertDialog.show();

        Window window = mAlertDialog.getWindow();
        if (window != null) {
            window.setContentView(c_2.dialog_choose_template);
            window.setBackgroundDrawableResource(c.b.j.a_2.shape_dialog_choose_template);

            WindowManager.LayoutParams params = window.getAttributes();
            Display display = mActivity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int screenWidth = size.x;
            int screenHeight = size.y;
            // The dialog takes 85% of the screen width and 90% of its height, truncated to whole
            // pixels: a 1080x1920 display gives 918x1728.
            params.width = (int) (0.85 * screenWidth);
            params.height = (int) (0.9 * screenHeight);
            window.setAttributes(params);

            window.setGravity(Gravity.CENTER);

            DzListView templateList = window.findViewById(c.b.j.b_2.templateList);
            TextView cancel = window.findViewById(c.b.j.b_2.tv_cancel);
            TextView download = window.findViewById(c.b.j.b_2.tv_download);

            final I adapter = new I();
            final List<g> items = new ArrayList<>();

            // Rows are built only when DzArrays.a reports false for labelInfoList; otherwise the
            // adapter gets an empty item list.
            if (!DzArrays.a(labelInfoList)) {
                for (final LabelsManager.LabelInfo labelInfo : labelInfoList) {

                    items.add(new ItemChooseTemplate(mActivity, labelInfo, new ItemChooseTemplate.onItemClickListener() {
                        @Override
                        public void onCheckChangedListener(boolean isChecked) {
                            // Checkbox-tap path: membership follows the box's new state, and the
                            // DzArrays.a test keeps a template from being added twice.
                            if (isChecked) {
                                if (!DzArrays.a(checkedLabelInfoList, labelInfo)) {
                                    checkedLabelInfoList.add(labelInfo);
                                }
                            } else {
                                if (DzArrays.a(checkedLabelInfoList, labelInfo)) {
                                    checkedLabelInfoList.remove(labelInfo);
                                }
                            }
                        }
                    }) {
                        @Override
                        public void onClick(View v) {
                            // Row-tap path: flips the checkbox by hand and toggles the template in
                            // the selection separately, because setChecked does not run the box's
                            // click listener.
                            CheckBox box = v.findViewById(c.b.j.b_2.checkTemplate);
                            if (box != null) {
                                box.setChecked(!box.isChecked());
                            }

                            if (!DzArrays.a(checkedLabelInfoList, labelInfo)) {
                                checkedLabelInfoList.add(labelInfo);
                            } else {
                                checkedLabelInfoList.remove(labelInfo);
                            }
                        }
                    });
                }
            }

            adapter.a(items);
            templateList.setAdapter(adapter);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mAlertDialog.isShowing()) {
                        mAlertDialog.dismiss();
                    }
                    // Cancel always closes the dialog and notifies the listener, and it leaves the
                    // selection as it was.
                    mOnClickListener.onCancel();
                }
            });

            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Download is ignored while DzArrays.a reports true for the selection, and the
                    // dialog stays open; otherwise the dialog closes and the live list is passed
                    // on.
                    if (!DzArrays.a(checkedLabelInfoList)) {
                        if (mAlertDialog.isShowing()) {
                            mAlertDialog.dismiss();
                        }
                        mOnClickListener.onDownload(checkedLabelInfoList);
                    }
                }
            });
        }
    }
}
