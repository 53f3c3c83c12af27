/*
 * Keeps an integer version for each key in a Version.bin file under the editor root, loaded once
 * by init and rewritten whenever checkVersion sees a higher version, at which point the caller's
 * update callback runs. It also copies data from older external storage directories into the app's
 * external files directory.
 */
package com.syrovia.cloud.operational;

import android.text.TextUtils;

import app.resources.ResourceIds;

import com.syrovia.common.DirectoryUtils;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzString;
import com.syrovia.common.FileUtils;
import com.syrovia.common.MessageDispatcher;
import com.syrovia.editor.label.manager.EditorPaths;
import com.syrovia.view.AppResources;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class OperationalControl {
    public static OperationalControl sOpControl = new OperationalControl();
    public static String dataPath = AppResources.getString(ResourceIds.DzCommon_app_path);
    public static String basePath = EditorPaths.PATH_ROOT; //基础存储路径

    public interface OnOperationalNeedUpdateCallback {
        /**
         * 需要更新时回调
         */
        void onUpdate();
    }

    /**
     * Must run before checkVersion; otherwise stored versions count as 0, callbacks fire again and
     * the file is rewritten without the unloaded keys.
     */
    public static void init() {
        sOpControl.loadCache();
    }

    //版本控制文件
    private final String versionControl = "Version.bin";
    //map版本管理 设置详情
    public Map<String, Integer> versionMap = new HashMap<>();

    public final MessageDispatcher piLabelChanged = new MessageDispatcher();

    //check某个类型版本控制  已记录版本低于传入版本时走更新回调
    public void checkVersion(String versionID,
                             int version,
                             OnOperationalNeedUpdateCallback onOperationalNeedUpdateCallback) {
        // Example: recorded 2, passed 3: the callback runs, then 3 is stored and the file
        // rewritten; passed 2 or less does nothing.
        Integer integer = versionMap.get(versionID);
        int by = integer != null ? integer : 0;
        if (by < version) {
            if (onOperationalNeedUpdateCallback != null)
                onOperationalNeedUpdateCallback.onUpdate();
            versionMap.put(versionID, version);
            onVersionChange();
        }
    }

    //迁移 旧版本存储文件
    public boolean moveOldDirectory() {
        // Tries oldPath3, then oldPath2, then oldPath1 under "/storage/emulated/0/", stopping at
        // the first successful copy; blank resource names are skipped, and false comes back when
        // there is no external directory or no copy succeeded.
        File externalFilesDir = DzApplication.getContext().getExternalFilesDir(dataPath);
        if (externalFilesDir != null) {
            String path = externalFilesDir.getAbsolutePath();
            String oldPath1 = AppResources.getString(ResourceIds.DzCommon_old_path1);
            String oldPath2 = AppResources.getString(ResourceIds.DzCommon_old_path2);
            String oldPath3 = AppResources.getString(ResourceIds.DzCommon_old_path3);
            if (!TextUtils.isEmpty(oldPath3) && DirectoryUtils.isExistingDirectory("/storage/emulated/0/" + oldPath3)) {
                // 自动迁移旧的存储目录
                if (DirectoryUtils.copyDirectory("/storage/emulated/0/" + oldPath3, path, false)) {
                    return true;
                }
            }
            if (!TextUtils.isEmpty(oldPath2) && DirectoryUtils.isExistingDirectory("/storage/emulated/0/" + oldPath2)) {
                // 自动迁移旧的存储目录
                if (DirectoryUtils.copyDirectory("/storage/emulated/0/" + oldPath2, path, false)) {
                    return true;
                }
            }
            if (!TextUtils.isEmpty(oldPath1) && DirectoryUtils.isExistingDirectory("/storage/emulated/0/" + oldPath1)) {
                // 自动迁移旧的存储目录
                if (DirectoryUtils.copyDirectory("/storage/emulated/0/" + oldPath1, path, false)) {
                    return true;
                }
            }
        }

        return false;
    }

    //加载当前已有数据
    private void loadCache() {
        String path = EditorPaths.PATH_ROOT + "/" + versionControl;
        if (FileUtils.isFile(path)) {
            String s = FileUtils.readText(path);
            if (!DzString.isEmpty(s)) {
                // Format is "key=version;" entries, e.g. "a=2;b=5;" gives {a=2, b=5}; String.split
                // drops the trailing empty piece, and each entry must be key=integer.
                String[] split = s.split(";");
                if (split.length > 0) {
                    for (String f : split) {
                        String[] split1 = f.split("=");
                        String device = split1[0];
                        int version = Integer.parseInt(split1[1]);
                        versionMap.put(device, version);
                    }
                }
            }
        }
    }

    //存储版本 信息
    public void onVersionChange() {
        if (versionMap != null) {
            // Rebuilds the whole file from the map in HashMap iteration order; an empty map writes
            // nothing, so an existing file stays unchanged.
            String out = "";
            for (String key : versionMap.keySet()) {
                out += key + "=" + versionMap.get(key) + ";";
            }
            if (!DzString.isEmpty(out)){
                FileUtils.writeText(basePath + "/" + versionControl, out);
            }
        }
    }
}
