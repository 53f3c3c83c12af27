/*
 * Describes label templates in a template list and fills their records from label files. LabelInfo
 * is the JSON record for each template. Its manager is never serialized; it tells which list the
 * record belongs to and resolves the record's file name. LabelInfos wraps the versioned item list.
 * The loadLabelInfo overloads read a label from a path, a File or an open LabelControl, then copy
 * its name, size, orientation, gap type and file facts into a LabelInfo.
 */
package com.syrovia.cloud.label;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.syrovia.cloud.ApiResult;
import com.syrovia.cloud.Base;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzArrayList;
import com.syrovia.common.DzBitmap;
import com.syrovia.common.DzString;
import com.syrovia.editor.label.control.LabelControl;

import java.io.File;

/**
 * 模板列表中的模板信息，保存在各目录的 Labels.bin 中
 */
public interface LabelModel {

    class LabelInfo extends Base.CBase {
        /**
         * 云端模板ID
         */
        @JSONField
        public String template;
        /**
         * 相对模板目录的文件名
         */
        @JSONField
        public String fileName;
        @JSONField
        public String labelName;
        @JSONField
        public String internationalName;
        @JSONField
        public int labelFlag;
        @JSONField
        public int labelState;
        /**
         * 服务器上的模板版本
         */
        @JSONField
        public String labelVersion;
        /**
         * 本地已下载的模板版本
         */
        @JSONField
        public String labelVersionL;
        @JSONField
        public long fileSize;
        @JSONField
        public long lastModified;
        @JSONField
        public float labelWidth;
        @JSONField
        public float labelHeight;
        @JSONField
        public DzBitmap.Direction orientation;
        @JSONField
        public LabelControl.GapType gapType;
        @JSONField
        public String dataFile;

        /**
         * Excluded from JSON in both directions and also transient, so a record read back from
         * JSON has no manager until one is set.
         */
        @JSONField(serialize = false, deserialize = false)
        public transient LabelsManager manager;

        public LabelInfo() {
        }

        public LabelInfo(LabelsManager manager) {
            this.manager = manager;
        }

        @JSONField(serialize = false)
        public String getFileName() {
            // Returns null when no manager is set; otherwise the manager works out the name.
            return manager == null ? null : manager.getFileName(this);
        }

        /**
         * 当前语言的模板名称，与 LabelControl.getNameForLocale 相同
         */
        public String getShownLabelName() {
            // internationalName is split at each "|=|" into entries. The first entry for which
            // contains2 matches the current language code gives the text after its "=". When no
            // entry matches, or internationalName is empty, labelName is returned.
            if (!TextUtils.isEmpty(internationalName)) {
                String localeKey = DzApplication.getLanguage().code;
                for (String name : internationalName.split("[|]=[|]")) {
                    if (DzString.contains2(name, localeKey)) {
                        return DzString.splitByChars(name, "=")[1];
                    }
                }
            }
            return labelName;
        }

        public boolean isLocal() {
            // An identity comparison against the shared manager instances, so a record counts as
            // local only while it is held by that exact manager.
            return manager == LabelsManager.sLocalLabels;
        }

        public boolean isOnline() {
            return manager == LabelsManager.sOnlineLabels;
        }

        public boolean isCloud() {
            return manager == LabelsManager.sCloudLabels;
        }

        @Override
        public Base.CResult compareTo(Base.CBase other) {
            if (other instanceof Template.TemplateInfo) {
                Template.TemplateInfo that = (Template.TemplateInfo) other;
                // Against a cloud TemplateInfo, the first flag covers a differing ID, flag or
                // state, and the second covers the server version; union combines the two.
                return union(!TextUtils.equals(template, that.templateID) || labelFlag != that.templateFlag || labelState != that.templateState,
                        !TextUtils.equals(labelVersion, that.templateVersion));
            }
            if (other instanceof LabelInfo) {
                LabelInfo that = (LabelInfo) other;
                // Between two LabelInfos, a differing file name also counts toward the first flag.
                return union(!TextUtils.equals(template, that.template) || !TextUtils.equals(fileName, that.fileName) || labelFlag != that.labelFlag
                        || labelState != that.labelState, !TextUtils.equals(labelVersion, that.labelVersion));
            }
            // Any other type, including null, is reported as BothChanged.
            return Base.CResult.BothChanged;
        }
    }

    class LabelInfos extends ApiResult.VersionItems<LabelInfo> {
        /**
         * Labels.bin 的文件格式版本
         */
        @JSONField
        public String fileVersion;

        public LabelInfos() {
            // LabelsManager.onLabelChanged 要求列表是 DzArrayList
            items = new DzArrayList<LabelInfo>();
        }
    }

    /**
     * 从模板文件读取模板信息，并记下文件的大小和修改时间
     */
    static boolean loadLabelInfo(LabelInfo info, File file) {
        // Returns false for null arguments, a missing path or a directory, and when readLabelInfo
        // returns null; info is left unchanged in each of these cases.
        if (info == null || file == null || !file.isFile()) return false;
        LabelControl.LabelInfo label = LabelControl.readLabelInfo(file.getPath());
        if (label == null) return false;
        copyLabelInfo(info, label, file);
        return true;
    }

    static boolean loadLabelInfo(LabelInfo info, String fileName) {
        // A null or empty name gives false without touching the file system.
        return !TextUtils.isEmpty(fileName) && loadLabelInfo(info, new File(fileName));
    }

    /**
     * 从已打开的模板读取模板信息，模板须已保存到文件
     */
    static boolean loadLabelInfo(LabelInfo info, LabelControl control) {
        // An unsaved control, one with an empty file name, gives false.
        if (info == null || control == null || TextUtils.isEmpty(control.getFileName())) return false;
        LabelControl.LabelInfo label = new LabelControl.LabelInfo(control);
        // The File is built from the control's file name, so size and modified time come from the
        // saved file on disk.
        copyLabelInfo(info, label, new File(label.fileName));
        // Only this overload sets dataFile; the file-based overloads leave it as it was.
        info.dataFile = label.dataFilePath;
        return true;
    }

    private static void copyLabelInfo(LabelInfo info, LabelControl.LabelInfo label, File file) {
        // Only the last part of the path is stored, without directories.
        info.fileName = file.getName();
        info.labelName = label.labelName;
        info.internationalName = label.internationalName;
        info.labelWidth = label.labelWidth;
        info.labelHeight = label.labelHeight;
        info.orientation = label.orientation;
        info.gapType = label.gapType;
        // For a file that does not exist, java.io.File gives 0 for both length and lastModified.
        info.fileSize = file.length();
        info.lastModified = file.lastModified();
    }
}
