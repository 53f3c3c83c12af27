/*
 * Receives a file that another app sends or opens with SEND or VIEW, imports it, and then closes
 * as soon as it resumes. The file path is resolved from the intent's data URI, or from its stream
 * extra when the data is null. A spreadsheet that DzExcel supports is loaded as a data source, and
 * a toast reports whether it was invalid, empty or loaded. A path containing ".wdfx" is treated as
 * a label. It is moved into the local label folder, replacing labels of the same base name, then
 * loaded, reloaded and reported to the opened-labels record and the local label list. Any
 * exception is printed and swallowed.
 */
package com.syrovia.weida_label.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.syrovia.cloud.label.LabelsManager;
import com.syrovia.cloud.label.OpenedLabels;
import com.syrovia.common.DzArrayList;
import com.syrovia.common.DzString;
import com.syrovia.common.DzToast;
import com.syrovia.common.FileUtils;
import com.syrovia.common.Logger;
import com.syrovia.common.TaskUtils;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.label.manager.EditorPaths;
import com.syrovia.editor.label.manager.LabelSettings;
import com.syrovia.editor.sheet.ExcelSource;
import com.syrovia.excel.DzExcel;
import app.res.StringIds;

public class ShareServerActivity extends Activity {
    public static final Logger log = Logger.get("ShareServerActivity");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = getIntent();
            String action = intent.getAction();
            // Any exception in this block, including one from a null action, is caught below. The
            // activity still finishes in onResume.
            if (action.equals(Intent.ACTION_SEND) || action.equals(Intent.ACTION_VIEW)) {// 接收第三方程序发送的数据
                Uri uri = intent.getData();
                if (uri == null) {
                    // VIEW intents normally carry the URI as data, and SEND intents carry it in
                    // EXTRA_STREAM, so the extra is the fallback.
                    uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                }
                // The first attempt passes false. Only when that yields an empty path is it
                // retried with true.
                String filePath = FileUtils.getPathFromUri(this, uri, false);

                if (DzString.isEmpty(filePath)) {
                    filePath = FileUtils.getPathFromUri(this, uri, true);
                }

                // Spreadsheet files are checked first. Other files count as labels only when
                // ".wdfx" appears anywhere in the path.
                if (DzExcel.isSupportedFile(filePath)) {
                    TaskUtils.bringToFront(this);
                    // 数据文件
                    ExcelSource excelSource = LabelControl.loadExcel(filePath, false);
                    // A null source or a null workbook means the file is invalid. A workbook
                    // without content means there is no data. Anything else counts as success.
                    if (excelSource == null || excelSource.excel == null) {
                        DzToast.showResourceText(StringIds.msg_data_file_invalid);
                    } else if (!excelSource.excel.hasContent()) {
                        DzToast.showResourceText(StringIds.msg_data_file_no_data);
                    } else {
                        DzToast.showResourceText(StringIds.msg_data_file_excel_success);
                    }
                } else if (DzString.contains2(filePath, ".wdfx")) {
                    // The name is cut at the first '(' so numbered copies import under their base
                    // name: "tag(2).wdfx" gives base "tag" and target "tag.wdfx".
                    String baseName = FileUtils.getNameWithoutExtension(filePath).split("\\(")[0];
                    String name = baseName + ".wdfx";

                    // If that name already exists, the local file of that name, its companion
                    // files and its numbered copies are deleted first. A base name of "tag" also
                    // removes "tag.1.png" and "tag(2).wdfx", but not "mytag.wdfx".
                    if (FileUtils.isFile(EditorPaths.PATH_LOCAL + name)) {
                        // 删除相同名称标签
                        DzArrayList<String> filterItems = FileUtils.listFiles(EditorPaths.PATH_LOCAL, new SharedFileNameFilter(this, baseName));
                        for (String item : filterItems) {
                            // The filter matches the base name anywhere in a file name, so this
                            // prefix test decides which files are deleted.
                            if (!item.startsWith(baseName + ".") && !item.startsWith(baseName + "(")) {
                                continue;
                            }
                            FileUtils.deleteFile(EditorPaths.PATH_LOCAL + item);
                        }
                    }

                    // The move happens after any deletion, so the incoming file takes the freed
                    // name.
                    FileUtils.moveFile(filePath, EditorPaths.PATH_LOCAL + name);

                    // The label is loaded with a fresh LabelSettings(false) and reloaded from the
                    // moved file before it is registered as opened.
                    LabelControl labelControl = LabelControl.load(EditorPaths.PATH_LOCAL + name, new LabelSettings(false));
                    labelControl.reloadFile();

                    OpenedLabels.onLabelOpened(name, EditorPaths.PATH_LOCAL + name);
                    LabelsManager.sLocalLabels.onLabelChanged(EditorPaths.PATH_LOCAL + name);

                    TaskUtils.bringToFront(this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Finishing on resume means this activity shows no screen of its own; onCreate has already
        // done the import.
        finish();
    }
}
