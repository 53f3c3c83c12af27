/*
 * Keeps the app's font catalogue, each font's status and a small cache of loaded typefaces, all as
 * static state guarded by DzApplication.lock. init loads the catalogue cached for the current
 * language on a worker thread and then asks the server for the catalogue version. A version
 * mismatch triggers refreshFontInfos, which merges the cloud list with the .ttf files on disk
 * through setFontInfos. setFontInfos rebuilds the status map, deletes the files of fonts that are
 * no longer listed, notifies piFontChanged listeners and schedules a delayed save. downloadFont
 * fetches a zip, unzips it in the temp folder and moves the font into the font folder, reporting
 * progress as WhatFontStatus messages. The catalogue, status and typeface getters block in
 * waitReady until init has loaded the cached list.
 */
package com.syrovia.cloud.font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import app.net.RequestConfigurer;
import app.net.NetworkUtil;
import app.resources.ResourceIds;

import com.syrovia.cloud.ApiResult;
import com.syrovia.cloud.Base;
import com.syrovia.cloud.OnComplateCallback;
import com.syrovia.cloud.font.Font.FontInfo;
import com.syrovia.cloud.font.Font.FontInfos;
import com.syrovia.cloud.font.Font.FontRequest;
import com.syrovia.cloud.font.FontTemplateCache.DownloadingInfo;
import com.syrovia.cloud.font.FontTemplateCache.FontCache;
import com.syrovia.cloud.font.FontTemplateCache.FontStatus;
import com.syrovia.cloud.font.FontTemplateCache.FontStatusInfo;
import com.syrovia.cloud.login.LoginManager;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzString;
import com.syrovia.common.DzToast;
import com.syrovia.common.DirectoryUtils;
import com.syrovia.common.FileUtils;
import com.syrovia.common.Logger;
import com.syrovia.common.MessageDispatcher;
import com.syrovia.common.WorkThread;
import com.syrovia.editor.label.control.FontControl;
import com.syrovia.editor.label.manager.EditorPaths;
import com.syrovia.editor.label.manager.LabelSettings;
import com.syrovia.manager.PrinterManagerListener;
import com.syrovia.view.AppResources;
import com.syrovia.view.ReceiverUtils;
import com.syrovia.view.MainHandler;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class FontManager implements PrinterManagerListener {
    public static final Logger Log = Logger.get("FontManager");
    public static final String sWebAPI = DzString.substituteAlphabet(AppResources.formatString(ResourceIds.webapi_font_type, DzString.substituteAlphabet("Label")));
    /**
     * Listeners receive WhatFontList with the new FontInfos after a catalogue swap, and
     * WhatFontStatus with a FontStatusInfo or a DownloadingInfo while a download runs and when it
     * ends.
     */
    public static final MessageDispatcher piFontChanged = new MessageDispatcher();
    public static final int WhatFontList = 1; // 字体列表信息已更改，参数为FontInfos
    public static final int WhatFontStatus = 2; // 单个字体状态已更改，参数为FontStatusInfo

    /**
     * 0 before init, 1 while the worker thread loads the cached catalogue, 2 once it is loaded. It
     * is volatile so that waitReady's polling sees the worker thread's write.
     */
    protected static volatile int sInitStage = 0;
    /**
     * The current catalogue. setFontInfos replaces it as a whole, and readers take
     * DzApplication.lock.
     */
    protected static FontInfos sFontInfos = new FontInfos();
    /**
     * Keyed by the upper-cased font name. setFontInfos swaps in a freshly built map instead of
     * editing this one.
     */
    protected static Map<String, FontStatusInfo> sFontStatus = new HashMap<>();
    /**
     * Loaded typefaces keyed by FontInfo. It is cleared whenever setFontInfos replaces the
     * catalogue, so no entry outlives the FontInfo objects it was built for.
     */
    protected static final Map<FontInfo, FontCache> sFontCaches = new HashMap<>();
    /**
     * Non-null while a trim pass is posted, so at most one pass is pending at a time.
     */
    protected static Runnable sAutoFreeFontCaches = null;
    /**
     * Non-null while a save is queued, so repeated saveFontInfos calls collapse into a single
     * write.
     */
    protected static Runnable sAutoSaveRunnable = null;

    /**
     * The cached catalogue file is named forward + language code + back, for example
     * "Fonts.en.bin".
     */
    public static final String fnFonts_forward = "Fonts.";
    public static final String fnFonts_back = ".bin";


    public static final String otherFontGroupName = "Other";//其他字体分组名

    /**
     * Sets stage 1 synchronously, then does all loading on a worker thread so the caller is not
     * blocked by file or network work.
     */
    public static void init(Context context) {
        sInitStage = 1;
        new WorkThread() {
            @Override
            public void loop() {
                String str = DzApplication.getLanguage().code;
                // This runs while the stage is still 1, so setFontInfos skips the version
                // carry-over and the save/download step. A missing or empty file returns -1 and
                // leaves the empty catalogue in place.
                setFontInfos(FileUtils.readText(EditorPaths.PATH_FONT + fnFonts_forward + str + fnFonts_back));

                // Must come before checkFontVersion. That method calls waitReady on this same
                // thread and would otherwise poll forever.
                sInitStage = 2;
                // true means that when the server version matches, automatic updates run only on
                // Wi-Fi.
                checkFontVersion(true);
                // 检查默认字体
                if (!FileUtils.isFile(EditorPaths.PATH_FONT + sFontInfos.defaultFontName + ".ttf")) {
                    FontStatusInfo status = getFontStatus(sFontInfos.defaultFontName);
                    if (status != null) {
                        downloadFont(status.fontInfo);
                    }
                }

                LabelSettings.pendingText = sFontInfos.defaultFontName;

                // Maps each non-empty fontName to its fontNameL for FontControl. A later entry
                // with the same name overwrites an earlier one.
                List<FontInfo> fontInfos = sFontInfos.items;
                Map<String, String> fontMap = new HashMap<>();
                for (FontInfo f : fontInfos) {
                    if (!TextUtils.isEmpty(f.fontName)) {
                        fontMap.put(f.fontName, f.fontNameL);
                    }
                }
                FontControl.setFontMap(fontMap);
            }
        }.start(4);
    }

    /**
     * Runs a queued save at once on the calling thread instead of waiting for the handler delay,
     * so pending catalogue changes reach disk.
     */
    public static void fini() {
        synchronized (DzApplication.lock) {
            if (sAutoSaveRunnable != null) {
                sAutoSaveRunnable.run();
                sAutoSaveRunnable = null;
            }
        }
    }

    /**
     * Fetches the full catalogue. The callback reads setFontInfos' result: a positive value is the
     * number of downloads started, 0 means the catalogue changed with nothing to download, and -1
     * means nothing changed.
     */
    public static void refreshFontInfos() {
        DzToast.showText(AppResources.getString(ResourceIds.font_refresh_now));

        waitReady();
        FontRequest.refreshFontInfos(new OnComplateCallback() {
            @Override
            public void onComplate(Object state) {
                if (state instanceof FontInfos) {
                    FontInfos infos = (FontInfos) state;
                    int ret = setFontInfos(infos);
                    if (ret > 0) {
                        DzToast.showText(AppResources.formatString(ResourceIds.font_refresh_count, ret));
                    } else if (ret == 0) {
                        DzToast.showText(AppResources.getString(ResourceIds.font_refresh_over));
                    } else {
                        DzToast.showText(AppResources.getString(ResourceIds.font_refresh_none));
                    }

                    // Rebuilds the same name map as init, from the catalogue setFontInfos just
                    // installed.
                    List<FontInfo> fontInfos = sFontInfos.items;
                    Map<String, String> fontMap = new HashMap<>();
                    for (FontInfo f : fontInfos) {
                        if (!TextUtils.isEmpty(f.fontName)) {
                            fontMap.put(f.fontName, f.fontNameL);
                        }
                    }
                    FontControl.setFontMap(fontMap);
                } else if (state instanceof ApiResult) {
                }
            }
        });
    }

    /**
     * Polls every 50 ms until the stage is 2. If init was never called it only returns when the
     * sleep throws, for example on interrupt, and the caller then carries on with whatever
     * catalogue is present.
     */
    protected static void waitReady() {
        while (sInitStage != 2) {
            try {
                Thread.sleep(50);
            } catch (Throwable e) {
                break;
            }
        }
    }


    /**
     * Parses serialized catalogue text with Base.parse. Empty text or a null parse result returns
     * -1 without touching any state.
     */
    protected static int setFontInfos(String infoKey) {
        if (TextUtils.isEmpty(infoKey)) return -1;

        FontInfos infos = Base.parse(infoKey, FontInfos.class);
        if (infos != null) {
            return setFontInfos(infos);
        }
        return -1;
    }


    /**
     * Installs a new catalogue. It returns -1 for null input or no change; otherwise the number of
     * downloads started, or 0 if none were. Before the stage reaches 2 every list counts as
     * changed and no save or download happens.
     */
    protected static int setFontInfos(FontInfos infos) {
        if (infos == null || infos.items == null) return -1;

        //合并未在云端同步但本地已经存在的字体信息
        List<FontInfo> otherInfos = getOtherFontInfos();
        // The base names of the .ttf files in the font folder, compared case-sensitively below.
        List<String> localNames = new ArrayList<>();
        File[] localFonts = DirectoryUtils.listFiles(EditorPaths.PATH_FONT);
        if (localFonts.length > 0) {
            for (File fontFile : localFonts) {
                if (fontFile.getName().endsWith(".ttf")) {
                    String localFontName = FileUtils.getNameWithoutExtension(fontFile.getName());
                    localNames.add(localFontName);
                }
            }
        }
        if (otherInfos != null) {
            List<String> cloudNames = new ArrayList<>();
            List<FontInfo> cloudInfos = new ArrayList<>();
            // Works on a copy so that entries can be removed while infos.items is being iterated.
            cloudInfos.addAll(infos.items);
            for (FontInfo fi : infos.items) {
                cloudNames.add(fi.fontName);
                // A cloud entry in the Other group whose file is not on disk is dropped. Cloud
                // entries in any other group stay even when not downloaded.
                if (!localNames.contains(fi.fontName)) {
                    //本地不存在该字体文件，将其信息移除
                    if (otherFontGroupName.equals(fi.groupName)) { //若字体组为"其他"组，则去除之前下面有的字体信息
                        cloudInfos.remove(fi);
                    }
                }
            }

            infos.items = cloudInfos;

            // Appends local-only fonts unless the cloud already lists the same name. For example,
            // a local "MyFont.ttf" that the cloud does not list is added under Other.
            for (FontInfo localFontInfo : otherInfos) {
                if (!cloudNames.contains(localFontInfo.fontName)) {
                    infos.items.add(localFontInfo);
                }
            }

        }

        int ret = -1;

        // Starts true, so before init finishes every incoming list is accepted without comparison.
        boolean changed = true;
        synchronized (DzApplication.lock) {
            if (sInitStage >= 2) {
                changed = infos.compareTo(sFontInfos) != Base.CResult.Equal;
                if (changed) {
                    // Carries the locally installed versions over from the current state so that
                    // server data cannot mark fonts as installed. A font with no status gets a
                    // null fontVersionL, which downloadFonts skips.
                    infos.versionL = sFontInfos.versionL;
                    for (FontInfo info : infos.items) {
                        String key = DzString.toUpperOrEmpty(info.fontName);
                        if (sFontStatus.containsKey(key)) {
                            info.fontVersionL = sFontStatus.get(key).fontInfo.fontVersionL;
                        } else {
                            info.fontVersionL = null;
                        }
                    }
                }
            }
        }

        if (changed) {
            // map1 maps each upper-cased name to its new FontInfo. map2 has the same keys, each
            // starting null, and becomes the new status map.
            Map<String, FontInfo> map1 = new HashMap<>();
            Map<String, FontStatusInfo> map2 = new HashMap<>();
            for (FontInfo info : infos.items) {
                map1.put(DzString.toUpperOrEmpty(info.fontName), info);
                map2.put(DzString.toUpperOrEmpty(info.fontName), null);
            }

            synchronized (DzApplication.lock) {
                sFontInfos = infos;

                // A status whose name is still listed is kept, including a running download, and
                // is pointed at the new FontInfo. A status whose name is gone has its download
                // cancelled, its temp zip deleted 200 ms later and its font file deleted.
                for (String key : sFontStatus.keySet()) {
                    FontStatusInfo status = sFontStatus.get(key);
                    if (map2.containsKey(key)) {
                        status.fontInfo = map1.get(key);
                        map2.put(key, status);
                    } else {
                        if (status.fontStatus == FontStatus.IsDownloading) {
                            if (((DownloadingInfo) status).request != null) {
                                ((DownloadingInfo) status).request.cancel();
                            }
                            final String tempFile = ((DownloadingInfo) status).tmpFile;
                            if (!TextUtils.isEmpty(tempFile)) {
                                MainHandler.getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        FileUtils.deleteFile(tempFile);
                                    }
                                }, 200);
                            }
                        }

                        FileUtils.deleteFile(getFontFile(status.fontInfo));
                    }
                }
                // Names with no earlier status get IsAvailable if a matching font file exists,
                // otherwise NotAvailable.
                for (String key : map2.keySet()) {
                    FontStatusInfo status = map2.get(key);
                    if (status == null) {
                        status = new FontStatusInfo(map1.get(key), TextUtils.isEmpty(getFontFile(map1.get(key))) ? FontStatus.NotAvailable : FontStatus.IsAvailable);
                        map2.put(key, status);
                    }
                }
                sFontStatus = map2;

                // Cached typefaces belong to the replaced FontInfo objects, so they are dropped.
                sFontCaches.clear();
            }

            // 通知状态已更改
            piFontChanged.sendWhatObject(FontManager.WhatFontList, infos);
        }

        // Only after init: the changed list is saved and outdated installed fonts are queued on
        // any network.
        if (sInitStage >= 2) {
            if (changed) saveFontInfos();
            int cnt = downloadFonts(true);
            if (cnt > 0) return cnt;
        }

        // Examples: changed with 2 downloads started returns 2; changed with none started returns
        // 0; unchanged with none started returns -1.
        return changed ? 0 : ret;
    }


    /**
     * 收集本地存在、但不在任何已缓存字体列表中（或属于"其他"组）的字体。
     */
    public static List<FontInfo> getOtherFontInfos() {

        // Reads the catalogues cached for zh, tc and en. Because of the putAll order below, en's
        // entry wins when the same name appears in more than one.
        FontInfos lcoalInfosZH = getFontInfosFromFile(EditorPaths.PATH_FONT + fnFonts_forward + "zh" + fnFonts_back);
        FontInfos lcoalInfosTC = getFontInfosFromFile(EditorPaths.PATH_FONT + fnFonts_forward + "tc" + fnFonts_back);
        FontInfos lcoalInfosEN = getFontInfosFromFile(EditorPaths.PATH_FONT + fnFonts_forward + "en" + fnFonts_back);

        File[] localFonts = DirectoryUtils.listFiles(EditorPaths.PATH_FONT);

        Map<String, FontInfo> localFontNamesZH = getFontNamesFromFontInfos(lcoalInfosZH);
        Map<String, FontInfo> localFontNamesTC = getFontNamesFromFontInfos(lcoalInfosTC);
        Map<String, FontInfo> localFontNamesEN = getFontNamesFromFontInfos(lcoalInfosEN);

        final Map<String, FontInfo> localFontNamesALL = new HashMap<>();

        localFontNamesALL.putAll(localFontNamesZH);
        localFontNamesALL.putAll(localFontNamesTC);
        localFontNamesALL.putAll(localFontNamesEN);

        if (localFonts.length > 0) {
            List<FontInfo> fontInfoArrayList = new ArrayList<>();

            for (File fontFile : localFonts) {
                if (fontFile.getName().endsWith(".ttf")) {
                    String localFontName = FileUtils.getNameWithoutExtension(fontFile.getName());
                    // A file qualifies when no cached catalogue lists its exact name, or when the
                    // winning entry's group is Other.
                    if (!localFontNamesALL.containsKey(localFontName) || otherFontGroupName.equals(localFontNamesALL.get(localFontName).groupName)) {
                        // The synthesized entry uses the file's base name for all three name
                        // fields and has null versions, so downloadFonts never updates it.
                        FontInfo info = new FontInfo();
                        info.fontName = localFontName;
                        info.fontNameL = localFontName;
                        info.fontNameF = localFontName;
                        info.fontVersion = null;
                        info.fontVersionL = null;
                        info.groupName = otherFontGroupName;
                        fontInfoArrayList.add(info);
                    }
                }
            }

            return fontInfoArrayList;

        }
        // null only when the folder has no files at all. When files exist but none qualify, an
        // empty list is returned instead.
        return null;

    }

    /**
     * Returns null for an empty path or an empty read; otherwise it returns whatever Base.parse
     * yields.
     */
    public static FontInfos getFontInfosFromFile(String fontFile) {

        if (DzString.isEmpty(fontFile)) {
            return null;
        }
        String key = FileUtils.readText(fontFile);
        if (!DzString.isEmpty(key)) {
            return Base.parse(key, FontInfos.class);
        }

        return null;
    }

    /**
     * Keys are exact fontName values, and a later duplicate wins. It never returns null, so
     * callers can putAll directly.
     */
    public static Map<String, FontInfo> getFontNamesFromFontInfos(FontInfos fontInfos) {


        if (fontInfos == null) {
            return new HashMap<>();
        }

        List<FontInfo> fontInfosItems = fontInfos.items;

        if (fontInfosItems == null || fontInfosItems.size() <= 0) {
            return new HashMap<>();
        }

        Map<String, FontInfo> map = new HashMap<>();
        for (FontInfo f : fontInfosItems) {
            map.put(f.fontName, f);
        }
        return map;
    }


    /**
     * Runs as a non-startup check, so a matching version triggers updates regardless of network
     * type.
     */
    public static void checkFontVersion() {
        checkFontVersion(false);
    }

    /**
     * A server version that differs from the catalogue's causes a full refresh. A matching version
     * only queues updates of installed fonts, and at startup that happens only on Wi-Fi.
     */
    public static void checkFontVersion(boolean inStartup) {
        waitReady();
        FontRequest.checkFontVersion(new OnComplateCallback() {
            @Override
            public void onComplate(Object state) {
                if (state instanceof ApiResult.Version) {
                    ApiResult.Version ver = (ApiResult.Version) state;
                    boolean changed = false;
                    synchronized (DzApplication.lock) {
                        changed = !TextUtils.equals(sFontInfos.version, ver.version);
                    }

                    if (changed) {
                        refreshFontInfos();
                    } else {
                        downloadFonts(!inStartup);
                    }
                } else if (state instanceof ApiResult) {
                }
            }
        });
    }

    /**
     * Returns the shared catalogue object itself, not a copy, so callers see it replaced only on
     * their next call.
     */
    public static FontInfos getFontInfos() {
        waitReady();

        synchronized (DzApplication.lock) {
            return sFontInfos;
        }
    }

    /**
     * The name is upper-cased to match the status keys. An unknown name returns null without
     * touching the typeface cache.
     */
    public static Typeface getFontTypeface(String fontName) {
        fontName = DzString.toUpperOrEmpty(fontName);
        if (TextUtils.isEmpty(fontName)) return null;

        waitReady();

        FontInfo info;
        synchronized (DzApplication.lock) {
            if (!sFontStatus.containsKey(fontName)) return null;
            info = sFontStatus.get(fontName).fontInfo;
        }

        return getFontTypeface(info);
    }

    public static FontStatusInfo getFontStatus(String fontName) {
        if (TextUtils.isEmpty(fontName)) return null;

        waitReady();

        fontName = DzString.toUpperOrEmpty(fontName);
        synchronized (DzApplication.lock) {
            if (!sFontStatus.containsKey(fontName)) return null;
            return sFontStatus.get(fontName);
        }
    }

    public static FontStatusInfo getFontStatus(FontInfo fontInfo) {
        if (fontInfo == null) return null;
        return getFontStatus(fontInfo.fontName);
    }

    /**
     * If the font is already downloading, the existing DownloadingInfo is returned, so a second
     * request is never queued. A name that would resolve outside the temp folder is rejected
     * before any request is made.
     */
    public static DownloadingInfo downloadFont(String fontName) {
        if (TextUtils.isEmpty(fontName)) return null;

        FontStatusInfo status = getFontStatus(fontName);
        if (status == null) return null;

        if (status.fontStatus == FontStatus.IsDownloading) return (DownloadingInfo) status;
        if (!isInsideFolder(EditorPaths.PATH_TEMP, status.fontInfo.fontName)) return null;

        final DownloadingInfo newStatus = new DownloadingInfo(status.fontInfo);
        // The URL is the cloud base plus "/font/", the URL-encoded font name and ".zip".
        String uri = LoginManager.sCloudURL + "/font/" + DzString.urlEncode(status.fontInfo.fontName) + ".zip";
        String path = DzApplication.createTempName(EditorPaths.PATH_TEMP, ".zip");

        DownloadRequest request = NoHttp.createDownloadRequest(uri, EditorPaths.PATH_TEMP, path, false, false);
        newStatus.request = request;
        RequestConfigurer.configureRequest(request);
        Log.debug("FontManager.downloadFont(" + newStatus.fontInfo.fontName + ") start ...");


        NoHttp.getDownloadQueueInstance().add(1, request, new DownloadListener() {
            @Override
            public void onDownloadError(int what, Exception exception) {
                onFinish(false);
            }

            @Override
            public void onStart(int what, boolean isResume, long beforeLength, Headers responseHeaders, long allCount) {
                // allCount can be 0 when the total length is unknown; percent and downloaded start
                // from zero.
                newStatus.totalSize = allCount;
                newStatus.downloaded = 0;
                newStatus.percent = 0;

                piFontChanged.sendWhatObject(FontManager.WhatFontStatus, newStatus);
            }

            @Override
            public void onProgress(int what, int progress, long downCount, long allCount) {
                newStatus.downloaded = downCount;
                newStatus.percent = progress;

                piFontChanged.sendWhatObject(FontManager.WhatFontStatus, newStatus);
            }

            @Override
            public void onFinish(int what, String filePath) {
                // downloaded is set to the total only when a total was reported.
                if (newStatus.totalSize > 0) {
                    newStatus.downloaded = newStatus.totalSize;
                }
                newStatus.percent = 100;
                newStatus.tmpFile = filePath;

                piFontChanged.sendWhatObject(FontManager.WhatFontStatus, newStatus);
                // Unzipping and moving run on a worker thread rather than in the download
                // listener.
                new WorkThread() {
                    @Override
                    public void loop() {
                        // Extracts into a temp folder named after the font, decoding entry names
                        // as GBK, and takes the first file matching "name.*" as the font.
                        String fontPath = EditorPaths.PATH_TEMP + newStatus.fontInfo.fontName;
                        String fontFile;
                        boolean result;
                        // 解压后将字体文件移动到字体目录
                        if (FileUtils.unzip(newStatus.tmpFile, fontPath, "GBK")
                                && !TextUtils.isEmpty(fontFile = FileUtils.findFirstMatch(fontPath, newStatus.fontInfo.fontName + ".*"))) {
                            String destFile = EditorPaths.PATH_FONT + FileUtils.getFileName(fontFile);
                            // Deletes any existing destination first so the move can replace it.
                            FileUtils.deleteFile(destFile);
                            result = FileUtils.moveFile(fontFile, destFile);
                            if (result) {
                                synchronized (DzApplication.lock) {
                                    // Records the installed version as the server's. If every
                                    // installed font is now current, the catalogue's local version
                                    // catches up and a toast shows. Example: A (installed 1,
                                    // server 2) just updated, B (installed null) → B is skipped, A
                                    // now matches, so isOk.
                                    newStatus.fontInfo.fontVersionL = newStatus.fontInfo.fontVersion;
                                    boolean isOk = true;
                                    for( FontInfo f : sFontInfos.items){
                                        if(f.fontVersionL == null || TextUtils.equals(f.fontVersionL,f.fontVersion))continue;
                                        isOk = false;
                                        break;
                                    }
                                    if(isOk) {
                                        sFontInfos.versionL = sFontInfos.version;
                                        DzToast.showText(AppResources.getString(ResourceIds.font_refresh_over));
                                    }
                                    saveFontInfos();
                                }
                            }
                        } else {
                            result = false;
                        }
                        // The extraction folder and the zip are removed whether or not the install
                        // succeeded.
                        FileUtils.deleteFile(fontPath);
                        FileUtils.deleteFile(newStatus.tmpFile);
                        onFinish(result);
                    }
                }.start(4);
            }

            // Replaces the DownloadingInfo with a plain status based on whether a font file now
            // exists, so a failed update of an installed font still reports IsAvailable. Download
            // errors also end here, and a toast shows on failure.
            protected void onFinish(boolean result) {
                FontStatusInfo status = new FontStatusInfo(newStatus.fontInfo, TextUtils.isEmpty(getFontFile(newStatus.fontInfo)) ? FontStatus.NotAvailable : FontStatus.IsAvailable);
                synchronized (DzApplication.lock) {
                    sFontStatus.put(DzString.toUpperOrEmpty(newStatus.fontInfo.fontName), status);
                }
                piFontChanged.sendWhatObject(FontManager.WhatFontStatus, status);
                if (!result) {
                    DzToast.showResource(ReceiverUtils.getDefaultContext(), ResourceIds.file_download_net_error);
                }
                Log.debug("FontManager.downloadFont(" + newStatus.fontInfo.fontName + ") " + (result ? "success." : "failed!"));
            }

            @Override
            public void onCancel(int what) {
            }
        });

        // Published under the upper-cased name, so getFontStatus reports IsDownloading and later
        // calls return this same object.
        synchronized (DzApplication.lock) {
            sFontStatus.put(DzString.toUpperOrEmpty(fontName), newStatus);
        }
        piFontChanged.sendWhatObject(FontManager.WhatFontStatus, newStatus);

        return newStatus;
    }

    public static DownloadingInfo downloadFont(FontInfo fontInfo) {
        if (fontInfo == null) return null;
        return downloadFont(fontInfo.fontName);
    }

    /**
     * Queues only installed fonts, those with a non-null fontVersionL, whose version differs from
     * the server's. Unless ignoreNetworkType is set, this requires Wi-Fi. The count also includes
     * fonts that were already downloading, since downloadFont returns their status. Holding the
     * lock while downloadFont re-enters it is fine because Java monitors are reentrant.
     */
    protected static int downloadFonts(boolean ignoreNetworkType) {
        int ret = 0;
        if (ignoreNetworkType || NetworkUtil.isWifiConnected(ReceiverUtils.getAppContext())) {
            synchronized (DzApplication.lock) {
                for (FontInfo info : sFontInfos.items) {
                    if (info.fontVersionL != null) {
                        if (!TextUtils.equals(info.fontVersionL, info.fontVersion)) {
                            if (downloadFont(info) != null) {
                                ret++;
                            }
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * The first lookup after a quiet spell marks every cache entry unused and posts a trim 1 s
     * later; lookups before then mark their entries used. The trim removes unused entries until at
     * most 2 remain. Example: 5 cached with 1 used → 3 of the 4 unused are dropped.
     */
    public static Typeface getFontTypeface(FontInfo fontInfo) {
        if (fontInfo == null) return null;

        waitReady();

        Typeface ret;
        synchronized (DzApplication.lock) {
            if (sAutoFreeFontCaches == null) {
                for (FontCache fc : sFontCaches.values()) {
                    fc.isUsed = false;
                }

                sAutoFreeFontCaches = new Runnable() {
                    @Override
                    public void run() {
                        synchronized (DzApplication.lock) {
                            sAutoFreeFontCaches = null;
                            if (sFontCaches.size() > 2) {
                                // Iterates over a copy because entries are removed inside the
                                // loop.
                                for (FontCache fc : new ArrayList<>(sFontCaches.values())) {
                                    if (!fc.isUsed) {
                                        sFontCaches.remove(fc.fontInfo);
                                        if (sFontCaches.size() <= 2) break;
                                    }
                                }
                            }
                        }
                    }
                };
                MainHandler.getHandler().postDelayed(sAutoFreeFontCaches, 1000);
            }

            FontCache cache = sFontCaches.get(fontInfo);
            if (cache != null) {
                cache.isUsed = true;
                return cache.fontTypeface;
            }
        }

        // The file is loaded outside the lock so that slow disk work does not block other lock
        // holders.
        String fontFile = getFontFile(fontInfo);
        Typeface typeface = null;
        if (!TextUtils.isEmpty(fontFile)) {
            try {
                typeface = Typeface.createFromFile(fontFile);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // A failed load is not cached, so the next call tries the file again.
        if (typeface != null) {
            synchronized (DzApplication.lock) {
                sFontCaches.put(fontInfo, new FontCache(fontInfo, typeface));
            }
            ret = typeface;
        } else {
            ret = null;
        }

        return ret;
    }

    /**
     * Returns null when the name would leave the font folder; otherwise the first file named
     * "fontName.*", with any extension.
     */
    protected static String getFontFile(FontInfo fontInfo) {
        if (!isInsideFolder(EditorPaths.PATH_FONT, fontInfo.fontName)) return null;
        return FileUtils.findFirstMatch(EditorPaths.PATH_FONT, fontInfo.fontName + ".*");
    }

    /**
     * True only when folder+name canonicalizes to a direct child of the folder. For example,
     * "Arial" passes, while "../x" and "sub/x" fail. The folder must end with a separator because
     * it is concatenated directly, and an IOException yields false.
     */
    private static boolean isInsideFolder(String folder, String name) {
        try {
            File base = new File(TextUtils.isEmpty(folder) ? "." : folder).getCanonicalFile();
            File parent = new File((folder == null ? "" : folder) + name).getCanonicalFile().getParentFile();
            return parent != null && parent.equals(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Posts one write 100 ms later. The catalogue is serialized when the write runs, so the latest
     * state is saved even after several calls.
     */
    protected static void saveFontInfos() {
        synchronized (DzApplication.lock) {
            if (sAutoSaveRunnable == null) {
                sAutoSaveRunnable = new Runnable() {
                    @Override
                    public void run() {
                        String infos;
                        synchronized (DzApplication.lock) {
                            infos = sFontInfos.toString();
                            sAutoSaveRunnable = null;
                        }

                        String lang = sFontInfos.language;
                        // The target file comes from the catalogue's language field and is checked
                        // to stay inside the font folder before writing.
                        if (!isInsideFolder(EditorPaths.PATH_FONT, fnFonts_forward + lang + fnFonts_back)) return;
                        FileUtils.writeText(EditorPaths.PATH_FONT + fnFonts_forward + lang + fnFonts_back, infos);
                    }
                };
                MainHandler.getHandler().postDelayed(sAutoSaveRunnable, 100);
            }
        }
    }
}
