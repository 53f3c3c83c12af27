/*
 * Keeps a most-recent-first list of opened label files in memory, with a map from upper-cased file
 * name to the same entries, and both are guarded by DzApplication.lock. loadOpenedLabels fills
 * both from a JSON file under the private path. onLabelOpened moves an entry to the front or
 * inserts it there, then calls saveOpenedLabels, which posts one deferred write on the main
 * handler; closeRunnable runs a pending write at once. After a load and after each open,
 * WhatLabelOpened is sent with the first entry whose local copy exists.
 */
package com.syrovia.cloud.label;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.syrovia.cloud.GlobalManager;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzString;
import com.syrovia.common.DzTime;
import com.syrovia.common.FileUtils;
import com.syrovia.editor.label.manager.EditorPaths;
import com.syrovia.view.MainHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpenedLabels {
    public static final String fnOpened = "OpenedLabels.bin";

    /**
     * Walks sOpenedLabels from most recent to oldest and keeps entries whose file exists under
     * EditorPaths.PATH_LOCAL, replacing sLastRecentOpends with the result. The size test lets an
     * entry in while the list holds 10, so at most 11 are kept: with 10 kept, 10 <= 10 passes and
     * the list becomes 11, then 11 <= 10 fails.
     */
    public static List<OpenedLabelName> getCommonRecentOpened(){
        synchronized (DzApplication.lock) {
            sLastRecentOpends = new ArrayList<>();
            for (int i = 0; i < sOpenedLabels.size(); i++) {
                if (sOpenedLabels != null && sOpenedLabels.size() > 0){
                    String path = EditorPaths.PATH_LOCAL + sOpenedLabels.get(i).fileName;
                    String realPath = sOpenedLabels.get(i).labelPath;
                    if (FileUtils.isFile(path)) {
                        if (sLastRecentOpends.size() <= 10) {
                            OpenedLabelName openedLabelName = new OpenedLabelName();
                            openedLabelName.setLocalPath(path);
                            openedLabelName.setRealPath(realPath);
                            // An entry is skipped when its local path or its real path matches one
                            // already kept, so the most recent of the duplicates wins.
                            if (!containsLabel(sLastRecentOpends, path, realPath)){
                                sLastRecentOpends.add(openedLabelName);
                            }
                        }
                    }
                }
            }
            return sLastRecentOpends;
        }
    }

    /**
     * TextUtils.equals counts two null local paths as equal, but a null realPath never matches on
     * the real-path test.
     */
    private static boolean containsLabel(List<OpenedLabelName> list, String path, String realPath) {
        for (OpenedLabelName name : list) {
            if (TextUtils.equals(name.getLocalPath(), path)
                    || (realPath != null && realPath.equals(name.getRealPath()))) {
                return true;
            }
        }
        return false;
    }
    /**
     * Returns the local path of the first entry whose file exists and caches it in
     * sLastRecentOpened; when no entry has a file, the cache and the result are null.
     */
    public static String getRecentOpened() {
        synchronized (DzApplication.lock) {
            int count = sOpenedLabels.size();
            for (int i = 0; i < count; ++i) {
                String path = EditorPaths.PATH_LOCAL + sOpenedLabels.get(i).fileName;
                if (FileUtils.isFile(path)) {
                    return sLastRecentOpened = path;
                }
            }
        }
        return sLastRecentOpened = null;
    }

    /**
     * The file is read and parsed before the lock is taken. If parsing throws, the stack trace is
     * printed and opened stays null, so both collections end up empty.
     */
    public static void loadOpenedLabels() {
        String json = FileUtils.readText(GlobalManager.sPrivatePath + fnOpened);
        List<OpenedInfo> opened = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                opened = JSON.parseArray(json, OpenedInfo.class);
            }
            catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // The list and the map are cleared and refilled under one lock, so other threads never see
        // one of them updated without the other.
        synchronized (DzApplication.lock) {
            sOpenedLabels.clear();
            sOpenedInfos.clear();

            if (opened != null) {
                sOpenedLabels.addAll(opened);
                for (OpenedInfo opendInfo : sOpenedLabels) {
                    // If two entries share an upper-cased name, the later one replaces the earlier
                    // in the map, while the list keeps both.
                    sOpenedInfos.put(DzString.toUpperOrEmpty(opendInfo.fileName), opendInfo);
                }
            }
        }

        LabelsManager.sLocalLabels.piLabelChanged.sendWhatObject(WhatLabelOpened, getRecentOpened());
    }

    /**
     * The key is the file name taken from realPath, and path is stored as labelPath. An empty file
     * name records nothing, but in every other case listeners are still notified at the end.
     */
    public static void onLabelOpened(String realPath, String path) {
        String fileName = FileUtils.getFileName(realPath);
        if (TextUtils.isEmpty(fileName)) {
            return;
        }

        String upperName = DzString.toUpperOrEmpty(fileName);
        synchronized (DzApplication.lock) {
            // Only record the label when it is not already the most recent one
            if (sOpenedLabels.isEmpty() || !DzString.equalsIgnoreCaseNullSafe(sOpenedLabels.get(0).fileName, fileName)) {
                if (sOpenedInfos.containsKey(upperName)) {
                    // OpenedInfo does not override equals, so this removes exactly the instance
                    // the map points to.
                    sOpenedLabels.remove(sOpenedInfos.get(upperName));
                    sOpenedInfos.remove(upperName);
                }

                OpenedInfo opendInfo = new OpenedInfo();
                opendInfo.fileName = fileName;
                opendInfo.labelPath = path;
                opendInfo.openTime = DzTime.now();
                sOpenedLabels.add(0, opendInfo);
                sOpenedInfos.put(upperName, opendInfo);

                saveOpenedLabels();
            }
        }

        LabelsManager.sLocalLabels.piLabelChanged.sendWhatObject(WhatLabelOpened, getRecentOpened());
    }

    /**
     * Looks up by the upper-cased file name of path, so the directory and letter case do not
     * matter; returns null when there is no entry.
     */
    public static String getOpenedTime(String path) {
        String fileName = DzString.toUpperOrEmpty(FileUtils.getFileName(path));
        synchronized (DzApplication.lock) {
            if (sOpenedInfos.containsKey(fileName)) {
                return sOpenedInfos.get(fileName).openTime;
            }
        }

        return null;
    }

    public static void closeRunnable() {
        // Java monitors are reentrant, so the runnable can take DzApplication.lock again while
        // this method holds it. The write then runs on the caller's thread.
        synchronized (DzApplication.lock) {
            if (sAutoSaveOpenedRunnable != null) {
                sAutoSaveOpenedRunnable.run();
                sAutoSaveOpenedRunnable = null;
            }
        }
    }

    /**
     * Only one write is pending at a time. Calls made while the field is non-null add nothing, so
     * changes within the 100 ms delay are written together.
     */
    protected static void saveOpenedLabels() {
        synchronized (DzApplication.lock) {
            if (sAutoSaveOpenedRunnable == null) {
                // Saving is deferred so that several changes in a row are written once
                sAutoSaveOpenedRunnable = new Runnable() {
                    @Override
                    public void run() {
                        String json;
                        synchronized (DzApplication.lock) {
                            // The field is cleared before serializing, so a change made after this
                            // point schedules a new write.
                            sAutoSaveOpenedRunnable = null;
                            json = JSON.toJSONString(sOpenedLabels, false);
                        }

                        // The file write runs outside the lock. Only building the JSON string
                        // needs the lock.
                        FileUtils.writeText(GlobalManager.sPrivatePath + fnOpened, json);
                    }
                };

                MainHandler.getHandler().postDelayed(sAutoSaveOpenedRunnable, 100);
            }
        }
    }

    /**
     * Pairs the path of the local copy with the label's real path, for getCommonRecentOpened.
     */
    public static class OpenedLabelName{
        private String localPath;
        private String realPath;

        public void setRealPath(String realPath) {
            this.realPath = realPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public String getRealPath() {
            return realPath;
        }

        public String getLocalPath() {
            return localPath;
        }
    }
    protected static String sLastRecentOpened = null;
    /**
     * Stays null until getCommonRecentOpened first runs, and is replaced on each call.
     */
    protected static List<OpenedLabelName> sLastRecentOpends;

    protected static final ArrayList<OpenedInfo> sOpenedLabels = new ArrayList<>();
    /**
     * Keyed by DzString.toUpperOrEmpty of fileName. It holds the same instances as sOpenedLabels
     * and must be changed together with that list.
     */
    protected static final Map<String, OpenedInfo> sOpenedInfos = new HashMap<>();
    /**
     * Holds the posted save that has not yet run, or null when none is pending.
     */
    protected static Runnable sAutoSaveOpenedRunnable;

    public static final int WhatLabelOpened = 9;

    /**
     * The persisted JSON shape of one entry. openTime holds the string from DzTime.now() at the
     * moment the label was opened.
     */
    protected static class OpenedInfo {
        @JSONField
        public String fileName;
        @JSONField
        public String labelPath;
        @JSONField
        public String openTime;
    }

}
