/*
 * Builds the editor's storage directories under the app's external files area when the class
 * loads, and exposes them as constants. The static block first resolves PATH_ROOT from two
 * resource strings. Each other path is PATH_ROOT plus a fixed name, created if missing and ending
 * in a separator. Before History is created, an older Histroy folder is moved into its place.
 */
package com.syrovia.editor.label.manager;

import com.syrovia.common.DirectoryUtils;
import com.syrovia.common.DzApplication;
import com.syrovia.common.FileUtils;
import com.syrovia.editor.resource.ResourceIds;
import com.syrovia.view.AppResources;

import java.io.File;

public abstract class EditorPaths implements LabelManager {

  /**
   * Reads PATH_ROOT, so it may only run after the static block assigns it; "Temp" becomes
   * PATH_ROOT + "Temp" plus a trailing separator.
   */
  static String ensureDirectory(String path) {
    path = FileUtils.ensureTrailingSeparator(PATH_ROOT + path);
    FileUtils.ensureDirExists(path);
    return path;
  }

  /**
   * 编辑器数据的根目录。
   */
  public static final String PATH_ROOT;

  /**
   * 临时数据的目录。
   */
  public static final String PATH_TEMP;

  public static final String PATH_LOCAL;

  public static final String PATH_REMOTE;

  public static final String PATH_ONLINE;

  /**
   * 标签的Logo图片。
   */
  public static final String PATH_LOGO;

  /**
   * 字体文件。
   */
  public static final String PATH_FONT;

  public static final String PATH_SHOP;

  /**
   * 编辑器保存数据的存放目录。
   */
  public static final String PATH_DATA;

  /**
   * 分享标签的存放目录。
   */
  public static final String PATH_SHARE;

  /**
   * 历史标签存放目录。
   */
  public static final String PATH_HISTORY;

  static {
    String dirName = AppResources.getString(ResourceIds.DzCommon_app_path);

    File rootDir = DzApplication.getContext().getExternalFilesDir(dirName);
    String rootPath = rootDir.getAbsolutePath() + AppResources.getString(ResourceIds.DzLabelEditor_base_directory);
    PATH_ROOT = FileUtils.ensureTrailingSeparator(rootPath);

    PATH_TEMP = ensureDirectory("Temp");
    PATH_LOCAL = ensureDirectory("Local");
    PATH_REMOTE = ensureDirectory("Remote");
    PATH_ONLINE = ensureDirectory("Online");
    PATH_LOGO = ensureDirectory("Logo");
    PATH_FONT = ensureDirectory("Font");
    PATH_SHOP = ensureDirectory("Shop");
    PATH_DATA = ensureDirectory("Data");
    PATH_SHARE = ensureDirectory("Share");

    // 将拼写错误的旧目录移动到正确的目录
    final String wrongPath = FileUtils.ensureTrailingSeparator(PATH_ROOT + "Histroy");
    final String rightPath = FileUtils.ensureTrailingSeparator(PATH_ROOT + "History");

    // The move happens only when History does not exist yet, so its contents are not replaced; it
    // must come before ensureDirectory("History"), which would create History and block the move.
    if (DirectoryUtils.isExistingDirectory(wrongPath) && !DirectoryUtils.isExistingDirectory(rightPath)) {
      DirectoryUtils.moveDirectory(wrongPath, rightPath);
    }

    PATH_HISTORY = ensureDirectory("History");
  }

}
