/*
 * onPostCreate sets the title and segments, selects the first segment and fills the list before
 * the superclass's onPostCreate runs. Each segment change calls loadFiles again, which rebuilds
 * every row from the folder at dirPaths[getSelectedIndex()]. Rows are FontDataItem instances, each
 * carrying a FileEntry whose file name and shown name are the same string.
 */
package com.syrovia.weida_label.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import app.res.StringIds;

import com.syrovia.common.DzArrayList;
import com.syrovia.common.DzString;
import com.syrovia.common.FileUtils;
import com.syrovia.editor.label.manager.EditorPaths;
import com.syrovia.excel.DzExcel;
import com.syrovia.view.DzActivity;
import com.syrovia.view.DzGroupListActivity;
import com.syrovia.view.ios.IOSStyleView;
import com.syrovia.view.SegmentListActivity;
import com.syrovia.view.menu.ItemsBuilder;

/**
 * Data file list: one segment per folder (the app's data folder first, then the downloads), one
 * row per spreadsheet in it. Picking a row returns the file name.
 */
public class DataFileGroupList extends SegmentListActivity {

    static class FileEntry {
        final String fileName;
        final String shownName;

        FileEntry(String fileName, String shownName) {
            this.fileName = fileName;
            this.shownName = shownName;
        }
    }

    /**
     * The order must match the segment titles from datafile_group_buttons, because
     * getSelectedIndex indexes this array directly. The downloads path is worked out once per
     * instance, when the object is constructed.
     */
    final String[] dirPaths = {EditorPaths.PATH_DATA,
            FileUtils.ensureTrailingSeparator(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath())};

    DzGroupListActivity activity;

    public DataFileGroupList(DzActivity.Callback callback) {
        super(callback);
    }

    public static void start(Context context, DzActivity.Callback callback) {
        DzGroupListActivity.start(context, new DataFileGroupList(callback));
    }

    @Override
    public void onPostCreate(DzActivity act, Bundle savedInstanceState) {
        activity = groupActivity;
        activity.setTitle(StringIds.item_data_file_list);
        setSegments(activity.getString(StringIds.datafile_group_buttons));
        // Selecting 0 before loadFiles makes the first listing read dirPaths[0].
        setSelectedSegment(0);
        loadFiles();
        super.onPostCreate(act, savedInstanceState);
    }

    @Override
    protected void onSegmentChanged(View v, int oldIndex, int newIndex, IOSStyleView.OnChangeType type) {
        loadFiles();
    }

    void loadFiles() {
        ItemsBuilder builder = new ItemsBuilder();
        // An empty item leads every listing, even for a folder with no files.
        builder.addEmptyItem();
        DzArrayList<String> names = FileUtils.listFiles(dirPaths[getSelectedIndex()], new ExcelFileFilter(this));
        // A null result from listFiles leaves just the empty item and the group end.
        if (names != null) {
            names.sort(DzString.ignoreCaseComparator);
            for (String name : names) {
                builder.addItem(new FontDataItem(this, DzExcel.getFileType(name).iconRes, new FileEntry(name, name), null, View.GONE));
            }
        }
        builder.endGroup();
        setItemsFromBuilder(builder);
    }
}
