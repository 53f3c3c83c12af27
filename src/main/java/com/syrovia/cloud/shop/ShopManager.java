/*
 * Keeps the app store and introduction catalogues in memory, caches them to per-language files,
 * and downloads each entry's icon. init reads the cached lists on a worker thread into a list plus
 * a name-keyed map for each catalogue, then asks the cloud for version numbers. A cloud version
 * that differs from the cached one triggers a full refresh; its items are merged into the map,
 * changed icons are downloaded again, and a delayed save writes the list back. Saves are merged
 * through one pending Runnable per catalogue, guarded by DzApplication.lock, and fini flushes any
 * save still pending.
 */
package com.syrovia.cloud.shop;

import android.content.Context;
import android.text.TextUtils;

import com.syrovia.cloud.ApiResult;
import com.syrovia.cloud.Base;
import com.syrovia.cloud.OnComplateCallback;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzString;
import com.syrovia.common.FileUtils;
import com.syrovia.common.Logger;
import com.syrovia.common.WorkThread;
import com.syrovia.editor.label.manager.EditorPaths;
import com.syrovia.manager.PrinterManagerListener;
import com.syrovia.view.MainHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopManager implements PrinterManagerListener {

    public static final Logger Log = Logger.get(ShopManager.class.getSimpleName());

    /**
     * Suffixes added after .png so store and introduction icons with the same name don't overwrite
     * each other. For the name Maps, the files are Maps.png_shop and Maps.png_introduction.
     */
    public static final String EXT_SHOP = "_shop";
    public static final String EXT_INTRODUCTION = "_introduction";

    /**
     * Cache file name parts: for language code X the file is Shops.X.bin inside PATH_SHOP.
     */
    public static final String fnShops_forward = "Shops.";
    public static final String fnShops_back = ".bin";

    public static final String fnIntroductions_forward = "Introductions.";
    public static final String fnIntroductions_back = ".bin";

    public static final String PNG_EXT = ".png";

    /*--------------------------------------- Shop manager -------------------------------------*/

    protected static volatile int sInitStage = 0;

    /**
     * 初始化管理器。
     */
    public static void init(Context context) {
        // Stage 1 marks the cache load as in progress, and it moves to 2 once both caches are
        // read, just before the cloud checks. The field is volatile so the worker thread's writes
        // are visible to other threads.
        sInitStage = 1;

        // Reading the cache and starting the requests happen off the calling thread, and init
        // returns at once, so the maps may still be empty right after the call.
        new WorkThread() {
            @Override
            public void loop() {
                // The current app language picks which cache file to read, so each language keeps
                // its own lists.
                String language = DzApplication.getLanguage().code;

                // 本地读缓存数据
                String shopText = FileUtils.readText(EditorPaths.PATH_SHOP + fnShops_forward + language + fnShops_back);
                // A missing or empty cache file keeps the default ShopInfos created at field
                // initialisation, so the loop below still has an object to read.
                if (! TextUtils.isEmpty(shopText)) {
                    sShopInfos = Base.parse(shopText, Shop.ShopInfos.class);
                }

                // Indexes the cached items by name. If two items share a name, the later one wins;
                // a null name becomes the HashMap's null key.
                List<Shop.ShopInfo> shopInfos = sShopInfos.items;
                if (shopInfos != null) {
                    for (Shop.ShopInfo info : shopInfos) {
                        String shopNameF = info.shopNameF;
                        sMapShopInfos.put(shopNameF, info);
                    }
                }

                String introductionText = FileUtils.readText(EditorPaths.PATH_SHOP + fnIntroductions_forward + language + fnIntroductions_back);
                if (! TextUtils.isEmpty(introductionText)) {
                    sIntroductionInfos = Base.parse(introductionText, Shop.IntroductionInfos.class);
                }

                List<Shop.IntroductionInfo> introductionInfos = sIntroductionInfos.items;
                if (introductionInfos != null) {
                    for (Shop.IntroductionInfo info : introductionInfos) {
                        String shopNameF = info.shopNameF;
                        sMapIntroductionInfos.put(shopNameF, info);
                    }
                }

                // 异步请求云端数据
                sInitStage = 2;
                // The cached versions are already loaded at this point, so a cloud version equal
                // to the cached one skips the full download.
                checkShopVersion(true);
                checkIntroductionVersion(true);
            }
        }.start(4);
    }

    /**
     * 释放管理器。
     */
    public static void fini() {
        // Writes any pending save at once instead of waiting for the main-thread delay. Running
        // the Runnable while holding the lock is allowed because Java monitors are reentrant, and
        // the Runnable takes this same lock.
        synchronized (DzApplication.lock) {
            if (sShopAutoSaveRunnable != null) {
                sShopAutoSaveRunnable.run();
                sShopAutoSaveRunnable = null;
            }
            if (sIntroductionAutoSaveRunnable != null) {
                sIntroductionAutoSaveRunnable.run();
                sIntroductionAutoSaveRunnable = null;
            }
        }
    }

    /**
     * Current list and a name-keyed index of its items. setShopInfos replaces the list and merges
     * into the map, and init fills both from the cache.
     */
    protected static Shop.ShopInfos sShopInfos = new Shop.ShopInfos();
    protected static Map<String, Shop.ShopInfo> sMapShopInfos = new HashMap<>();

    protected static Shop.IntroductionInfos sIntroductionInfos = new Shop.IntroductionInfos();
    protected static Map<String, Shop.IntroductionInfo> sMapIntroductionInfos = new HashMap<>();

    /**
     * Pending save for each catalogue. It is non-null only between scheduling and running, which
     * is how repeated save calls get merged into one.
     */
    protected static Runnable sShopAutoSaveRunnable = null;
    protected static Runnable sIntroductionAutoSaveRunnable = null;

    /**
     * Downloads url while blocking the caller and saves the body to file, returning what
     * FileUtils.saveStream returns. It returns false for an empty url or file (getShopFile can
     * hand over null), for any status other than 200, and for any exception. Only connecting is
     * capped at 5000 ms; no read timeout is set here.
     */
    public static boolean loadBitmap(String url, String file) {
        if (DzString.isEmpty(url) || DzString.isEmpty(file)) {
            return false;
        }
        try {
            URL mUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) mUrl.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == 200) {
                InputStream is = conn.getInputStream();
                return FileUtils.saveStream(is, file);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    // 获取存储文件路径
    public static String getShopFile(Shop.ShopInfo shopInfo) {
        // Builds PATH_SHOP + name + .png_shop, then lets withinShopFolder reject names that
        // resolve outside the folder. A null info or an empty name gives null.
        if (shopInfo != null && ! TextUtils.isEmpty(shopInfo.shopNameF)) {
            return withinShopFolder(EditorPaths.PATH_SHOP + shopInfo.shopNameF + PNG_EXT + EXT_SHOP);
        }

        return null;
    }

    /**
     * Compares canonical forms so that .. segments and symbolic links are resolved before the
     * prefix test. A separator is added to the base so a sibling folder that only shares a name
     * prefix fails: for base /x/shop, /x/shop/a.png passes, while /x/shopA/a.png and
     * /x/shop/../y.png both fail. On success it returns the path unchanged, not its canonical
     * form; on rejection or IOException it returns null.
     */
    private static String withinShopFolder(String path) {
        try {
            String base = new File(EditorPaths.PATH_SHOP).getCanonicalPath();
            if (! base.endsWith(File.separator)) {
                base += File.separator;
            }
            if (new File(path).getCanonicalPath().startsWith(base)) {
                return path;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 获取存储文件路径
    public static String getIntroductionFile(Shop.IntroductionInfo introductionInfo) {
        if (introductionInfo != null && ! TextUtils.isEmpty(introductionInfo.shopNameF)) {
            return withinShopFolder(EditorPaths.PATH_SHOP + introductionInfo.shopNameF + PNG_EXT + EXT_INTRODUCTION);
        }

        return null;
    }

    // 获取介绍信息表
    public static Map<String, Shop.IntroductionInfo> getIntroductionInfoMaps() {
        // Returns the map field itself, so callers see later merges and any change they make
        // affects the manager.
        return sMapIntroductionInfos;
    }

    // 保存
    public static void saveShopInfos() {
        // The first call schedules one Runnable on the main handler 100 ms later, and further
        // calls before it runs do nothing. Several updates in a row therefore produce a single
        // write of the latest list. The Runnable serializes the list and clears the pending field
        // under the lock, then writes the file outside it, so a save requested during the write
        // schedules a new Runnable.
        synchronized (DzApplication.lock) {
            if (sShopAutoSaveRunnable == null) {
                sShopAutoSaveRunnable = new Runnable() {
                    @Override
                    public void run() {
                        String text;
                        synchronized (DzApplication.lock) {
                            text = sShopInfos.toString();
                            sShopAutoSaveRunnable = null;
                        }
                        // The file name uses the list's own language field, while init reads the
                        // name built from the app's language code, so the cache is found again
                        // only when the two agree.
                        String language = sShopInfos.language;
                        FileUtils.writeText(EditorPaths.PATH_SHOP + fnShops_forward + language + fnShops_back, text);
                    }
                };
                MainHandler.getInstance().postDelayed(sShopAutoSaveRunnable, 100);
            }
        }
    }

    // 保存
    public static void saveIntroductionInfos() {
        synchronized (DzApplication.lock) {
            if (sIntroductionAutoSaveRunnable == null) {
                sIntroductionAutoSaveRunnable = new Runnable() {
                    @Override
                    public void run() {
                        String text;
                        synchronized (DzApplication.lock) {
                            text = sIntroductionInfos.toString();
                            sIntroductionAutoSaveRunnable = null;
                        }
                        String language = sIntroductionInfos.language;
                        FileUtils.writeText(EditorPaths.PATH_SHOP + fnIntroductions_forward + language + fnIntroductions_back, text);
                    }
                };
                MainHandler.getInstance().postDelayed(sIntroductionAutoSaveRunnable, 100);
            }
        }
    }

    /*-------------------------------------- 应用商店信息 -------------------------------------*/

    public static void setShopInfos(Shop.ShopInfos shopInfos) {
        // Merges item by item. A name not yet in the map, or one whose compareTo result is
        // anything but Equal, replaces the map entry and downloads its icon again; unchanged items
        // keep their old map object and icon. Names missing from the new list keep their old map
        // entries, while the list itself is replaced as a whole and then scheduled for saving.
        // Icons download one after another inside this call, which blocks until they finish.
        if (shopInfos == null) {
            return;
        }
        List<Shop.ShopInfo> array = shopInfos.items;
        if (array != null) {
            for (Shop.ShopInfo info : array) {
                String shopNameF = info.shopNameF;
                if (sMapShopInfos.containsKey(shopNameF)) {
                    // The new item is compared against the stored one, so the result comes from
                    // ShopInfo.compareTo even when the stored entry is null.
                    boolean same = info.compareTo(sMapShopInfos.get(shopNameF)) == Base.CResult.Equal;
                    if (! same) {
                        sMapShopInfos.put(shopNameF, info);
                        loadBitmap(info.imageURL, getShopFile(info));
                    }
                } else {
                    sMapShopInfos.put(shopNameF, info);
                    loadBitmap(info.imageURL, getShopFile(info));
                }
            }
        }
        sShopInfos = shopInfos;
        saveShopInfos();
    }

    //** 刷新应用商店信息 */
    public static void refreshShopInfos() {
        // Only a parsed ShopInfos changes any state; a failed request leaves the current list and
        // map as they were.
        Shop.ShopRequest.refreshShopInfos(new OnComplateCallback() {
            @Override
            public void onComplate(Object result) {
                if (result instanceof Shop.ShopInfos) {
                    setShopInfos((Shop.ShopInfos) result);
                } else if (result instanceof ApiResult) {
                    ApiResult payResult = (ApiResult) result;
                }
            }
        });
    }

    //** 获取版本信息 */
    public static void checkShopVersion(boolean force) {
        // Compares the cloud version with the one held in sShopInfos, reading it under the lock,
        // and fetches the full list only when they differ. For example, cached 3 against cloud 4
        // calls refreshShopInfos, while 4 against 4 does nothing. A failed version request also
        // does nothing, so the cached list stays until the next check.
        Shop.ShopRequest.checkShopVersion(new OnComplateCallback() {
            @Override
            public void onComplate(Object result) {
                if (result instanceof ApiResult.Version) {
                    ApiResult.Version localMoudle = (ApiResult.Version) result;
                    boolean changed;
                    synchronized (DzApplication.lock) {
                        changed = ! TextUtils.equals(sShopInfos.version, localMoudle.version);
                    }
                    if (changed) {
                        refreshShopInfos();
                    }
                } else if (result instanceof ApiResult) {
                    ApiResult payResult = (ApiResult) result;
                }
            }
        });
    }

    /*-------------------------------------- 介绍信息 -------------------------------------*/

    public static void setIntroductionInfos(Shop.IntroductionInfos introductionInfos) {
        // Same merge as setShopInfos, applied to the introduction map, using the _introduction
        // icon files and the introduction cache file.
        if (introductionInfos == null) {
            return;
        }
        List<Shop.IntroductionInfo> array = introductionInfos.items;
        if (array != null) {
            for (Shop.IntroductionInfo info : array) {
                String shopNameF = info.shopNameF;

                if (sMapIntroductionInfos.containsKey(shopNameF)) {
                    boolean same = info.compareTo(sMapIntroductionInfos.get(shopNameF)) == Base.CResult.Equal;
                    if (! same) {
                        sMapIntroductionInfos.put(shopNameF, info);
                        loadBitmap(info.imageURL, getIntroductionFile(info));
                    }
                } else {
                    sMapIntroductionInfos.put(shopNameF, info);
                    loadBitmap(info.imageURL, getIntroductionFile(info));
                }
            }
        }
        sIntroductionInfos = introductionInfos;
        saveIntroductionInfos();
    }

    //** 刷新介绍信息 */
    public static void refreshIntroductionInfos() {
        // Only a parsed IntroductionInfos changes any state; a failure leaves everything as it
        // was.
        Shop.IntroductionRequest.refreshIntroductionInfos(new OnComplateCallback() {
            @Override
            public void onComplate(Object result) {
                if (result instanceof Shop.IntroductionInfos) {
                    setIntroductionInfos((Shop.IntroductionInfos) result);
                } else if (result instanceof ApiResult) {
                    ApiResult payResult = (ApiResult) result;
                }
            }
        });
    }

    //** 获取版本信息 */
    public static void checkIntroductionVersion(boolean force) {
        // Same version test as checkShopVersion, against the introduction list's cached version.
        Shop.IntroductionRequest.checkIntroductionVersion(new OnComplateCallback() {
            @Override
            public void onComplate(Object result) {
                if (result instanceof ApiResult.Version) {
                    ApiResult.Version localMoudle = (ApiResult.Version) result;
                    boolean changed;
                    synchronized (DzApplication.lock) {
                        changed = ! TextUtils.equals(sIntroductionInfos.version, localMoudle.version);
                    }
                    if (changed) {
                        refreshIntroductionInfos();
                    }
                } else if (result instanceof ApiResult) {
                    ApiResult payResult = (ApiResult) result;
                }
            }
        });
    }
}
