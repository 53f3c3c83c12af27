/*
 * Copies one asset to a file path by writing it under a ".tmp" name first and renaming it only
 * after FileUtils.saveStream reports success. A partly written copy is therefore left at the
 * temporary name, and is deleted there.
 */
package com.syrovia.common;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * App assets 目录文件的访问封装
 */
public abstract class Assets {
    public static final Logger LOG = Logger.get("DzCommon");

    /**
     * 将 assets 目录下的指定文件复制到目标路径（目标文件已存在时直接返回），成功时返回目标路径，否则返回 null
     */
    public static String cloneAssetToFile(Context context, String fileName, String destFile) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        // An existing destination is returned as is, without comparing its content, so a changed
        // asset is not copied again.
        if (FileUtils.isFile(destFile)) {
            return destFile;
        }

        // A null context falls back to the application context, and the method gives up with null
        // if that is also missing.
        if (context == null) {
            context = DzApplication.getContext();
            if (context == null) {
                return null;
            }
        }

        String destFile_tmp = destFile + ".tmp";

        InputStream sourceIs = null;
        try {
            sourceIs = context.getAssets().open(fileName);
            if (!FileUtils.saveStream(sourceIs, destFile_tmp)) {
                FileUtils.deleteFile(destFile_tmp);
                return null;
            }
            new File(destFile_tmp).renameTo(new File(destFile));
            return destFile;
        } catch (IOException exc) {
            // Only IOException is caught; the temporary file is removed and control falls through
            // to the final null.
            LOG.warn("", "DzAssets.getClonedFile(%s) failed for %s", fileName, exc.toString());
            FileUtils.deleteFile(destFile_tmp);
        } finally {
            if (sourceIs != null) {
                try {
                    sourceIs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

}
