/*
 * Base list row that binds one label's info to a row view. A subclass's initView(View, ViewGroup)
 * supplies or inflates the view and calls initView(View) here. That method loads the label
 * preview, writes the name with its size and picks the orientation icon. It also shows or hides
 * the upload, share, delete and more buttons. Upload, share and more clicks go to this item as
 * listener, while delete is handled in place by removing the label through LabelsManager.
 */
package com.syrovia.weida_label.data;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.DrawableIds;
import app.res.ViewIds;

import com.syrovia.cloud.label.LabelModel;
import com.syrovia.cloud.label.LabelsManager;
import com.syrovia.cloud.login.LoginManager;
import com.syrovia.common.DzBitmap;
import com.syrovia.common.DzString;
import com.syrovia.common.FileUtils;
import com.syrovia.editor.label.manager.EditorPaths;
import com.syrovia.editor.label.utils.EditorLength;
import com.syrovia.editor.label.view.LabelView;
import com.syrovia.view.ViewUtils;
import com.syrovia.view.menu.MenuItem;
import com.syrovia.weida_label.manager.GlobalManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签列表项
 */
public abstract class ItemLabelValue extends MenuItem {
    /**
     * 需要显示的标签信息
     */
    protected final LabelModel.LabelInfo mLabelInfo;

    /**
     * Kept for the delete action, which passes it to LabelsManager.batchDeleteLabels.
     */
    protected Context mContext;

    public ItemLabelValue(Context context, LabelModel.LabelInfo labelInfo) {
        super(null, null);
        mContext = context;
        mLabelInfo = labelInfo;
    }

    public String getLabelFile() {
        return mLabelInfo.getFileName();
    }

    public LabelModel.LabelInfo getLabelInfo() {
        return mLabelInfo;
    }

    /**
     * The row itself is reported as not clickable; actions go through the buttons wired in
     * initView(View).
     */
    @Override
    protected boolean isClickable() {
        return false;
    }

    /**
     * Fills a row view from mLabelInfo. A null view is ignored. If the label file is missing or
     * fails to load, the preview is an empty label and the rest of the row is filled as usual.
     */
    protected void initView(View v) {
        if (v == null) return;

        LabelView label = (LabelView) v.findViewById(ViewIds.label_view_editor);
        label.setGlobalManager(GlobalManager.sGlobalManager);

        String labelPath = mLabelInfo.getFileName();
        // Because && binds tighter than ||, the file is loaded only if it exists, and a missing
        // file or failed load falls back to loading with null. If that fallback also fails,
        // nothing below runs and a reused view keeps its old name, icon and buttons.
        if (FileUtils.isFile(labelPath) && label.loadLabelByName(labelPath) || label.loadLabelByName(null)) {
            // 显示标签名称。
            String labelName = DzString.nullToEmpty(mLabelInfo.getShownLabelName()) + " (" + new EditorLength(mLabelInfo.labelWidth).formatSimple() + " x " + new EditorLength(mLabelInfo.labelHeight).formatSimple() + ")";
            // The text is the shown name (empty if null) followed by width and height in
            // EditorLength.formatSimple form, giving "Name (W x H)".
            ViewUtils.setTextContent((TextView) v.findViewById(ViewIds.item_label_name), labelName);

            // 显示打印排列方向。
            DzBitmap.Direction direction = mLabelInfo.orientation;
            if (direction != null) {
                // 打印方向，根据标签显示内容选定显示图片
                int resId = DrawableIds.orientation_normal;
                // Any direction not listed below, including the normal one, keeps the
                // orientation_normal icon.
                switch (direction) {
                    case Right90:
                        resId = DrawableIds.orientation_right90;
                        break;
                    case Rotate180:
                        resId = DrawableIds.orientation_rotate180;
                        break;
                    case Left90:
                        resId = DrawableIds.orientation_left90;
                        break;
                }

                ViewUtils.setImageContent((ImageView) v.findViewById(ViewIds.item_label_orientation), Integer.valueOf(resId));
            } else {
                // A label with no orientation clears the icon, so a reused view does not show a
                // stale one.
                ViewUtils.setImageContent((ImageView) v.findViewById(ViewIds.item_label_orientation), null);
            }

            // 可上传模板时显示上传按钮，否则隐藏
            View view = v.findViewById(ViewIds.item_label_upload);
            if (view != null) {
                // Upload and share are exclusive: with upload rights only upload shows, without
                // them only share, and whichever is visible sends its click to this item.
                if (LoginManager.canUploadTemplate()) {
                    view.setVisibility(View.VISIBLE);
                    view.setOnClickListener(this);
                } else {
                    view.setVisibility(View.GONE);
                }
            }

            // 可上传模板时隐藏分享按钮，否则显示
            view = v.findViewById(ViewIds.item_label_share);
            if (view != null) {
                if (LoginManager.canUploadTemplate()) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                    view.setOnClickListener(this);
                }
            }

            // 处理删除，如果是本地标签 则 显示
            view = v.findViewById(ViewIds.item_label_delete);
            if (view != null) {
                // Wraps this one label in a list because the batch delete takes a list; the list
                // is final so the click listener below can capture it.
                final List<LabelModel.LabelInfo> labelInfos = new ArrayList<LabelModel.LabelInfo>();
                labelInfos.add(mLabelInfo);

                if (mLabelInfo.isLocal()) {
                    view.setVisibility(View.VISIBLE);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String localPath = EditorPaths.PATH_LOCAL + FileUtils.getFileName(mLabelInfo.getFileName());
                            LabelsManager.batchDeleteLabels(mContext, labelInfos, new LabelsManager.BatchDeleteLabelsCallback() {
                                @Override
                                public void onSuccess() {
                                    // After a successful delete, message 7 goes to the handlers
                                    // added on the local labels, such as those DzSearchActivity
                                    // registers, so they learn of the change.
                                    LabelsManager.sLocalLabels.piLabelChanged.sendWhat(7);
                                }
                            });
                        }
                    });
                } else if (mLabelInfo.isCloud()) {
                    // Cloud labels keep the button's space but hide it; a label that is neither
                    // local nor cloud leaves whatever visibility the view already had.
                    view.setVisibility(View.INVISIBLE);
                }
            }

            // 查看更多
            view = v.findViewById(ViewIds.item_label_more);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }
}
