/*
 * Keeps the app's logo list. At startup it restores the list saved as Logos.bin, or rebuilds it
 * through the Logos.zip steps when that yields no usable list, then asks the cloud for the logo
 * version and, when needed, fetches the full list from /api/logo. Each new list is merged with the
 * current one so that logos already fetched keep their local version. The result is stored in
 * sLogoInfos plus the sMapInfos index, saved through a delayed, coalescing save, and any logo
 * whose local version differs from its cloud version is queued for download. Shared state is
 * guarded by the DzApplication.c lock, and public readers block in waitReady until init reaches
 * stage 2.
 */
package com.syrovia.weida_label.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.syrovia.a.a.a;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzBitmap;
import com.syrovia.common.ae;
import com.syrovia.common.aj;
import com.syrovia.common.ao;
import com.syrovia.common.ar;
import com.syrovia.common.e;
import com.syrovia.common.u;
import com.syrovia.common.z;
import com.syrovia.e.b;
import com.syrovia.editor.label.manager.c;
import com.syrovia.view.ac;
import com.syrovia.view.o;
import com.syrovia.view.q;
import com.syrovia.weida_label.model.ApiResult;
import com.syrovia.weida_label.model.Base;
import com.syrovia.weida_label.model.Logo;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadRequest;

import java.util.HashMap;
import java.util.Map;

public class LogoManager {

    /**
     * Written into every list that setLogoInfos installs; on init, a saved list whose fileVersion
     * gives ae.d a negative result against this value is discarded.
     */
    public static final String FileVersion = "1.1";

    public static final String fnLogos = "Logos.bin";

    public static final z Log = z.a("LogoManager");

    public static final String sWebAPI = ae.g(ac.a(a.e.webapi_logo_type, ae.g("Label")));
    /**
     * 0 before init, 1 while init's loop is loading, 2 once the local list is installed. It is
     * volatile so waitReady's polling sees the change, and setLogoInfos merges, saves and
     * downloads only at stage 2.
     */
    protected static volatile int sInitStage = 0;

    public static final int WhatLogoList = 1;

    public static final ao piLogoChanged = new ao();

    protected static Logo.LogoInfos sLogoInfos = new Logo.LogoInfos();
    /**
     * Indexes the items of sLogoInfos by ae.c(downloadURL); both fields are replaced together
     * under the DzApplication.c lock.
     */
    protected static Map<String, Logo.LogoInfo> sMapInfos = new HashMap<String, Logo.LogoInfo>();

    /**
     * Stage 1 is set before the loop runs, so the setLogoInfos call inside installs the local list
     * without merging, saving or downloading. The loop sets stage 2 before calling
     * checkLogoVersion(true); that order matters because checkLogoVersion waits in waitReady for
     * stage 2.
     */
    public static void init(final Context context) {
        sInitStage = 1;

        new ar() {

            @Override
            public void loop() {
                Logo.LogoInfos lis = null;

                final String strFromFile = c.e + fnLogos;

                String strLogo = u.k(strFromFile);
                if (!TextUtils.isEmpty(strLogo)) {
                    lis = Logo.LogoInfos.parse(strLogo, Logo.LogoInfos.class);
                    if (lis != null && ae.d(lis.fileVersion, FileVersion) < 0) {
                        // 文件版本号如果比较低，需要重新处理
                        lis = null;
                    }
                }
                // Fallback when nothing usable came from Logos.bin: the steps below act on c.e and
                // Logos.zip, then the Logos.bin path is read and parsed again, and if that still
                // yields nothing an empty LogoInfos is used.
                if (lis == null) {
                    Log.d("LogoManager.init() clone start ...");
                    u.e(c.e, "*.*");
                    String strZip = c.e + "Logos.zip";
                    if (e.a(context, "Logos.zip", strZip) != null) {
                        u.h(strZip, c.e);
                        u.j(strZip);
                    }
                    Log.d("LogoManager.init() clone finished.");

                    strLogo = u.k(strFromFile);
                    lis = Logo.LogoInfos.parse(strLogo, Logo.LogoInfos.class);
                    if (lis == null) {
                        lis = new Logo.LogoInfos();
                    } else {
                        if (!ae.a(lis.fileVersion, FileVersion)) {
                            // 新生成文件版本号
                            lis.fileVersion = FileVersion;
                            // The delayed save writes whatever sLogoInfos holds when it runs, not
                            // lis itself; setLogoInfos below is what installs lis as sLogoInfos.
                            saveLogoInfos();
                        }
                    }
                }
                setLogoInfos(lis);
                sInitStage = 2;
                // 初始化完内置文件后，再从云端同步数据
                checkLogoVersion(true);
            }

        }.start(4);
    }

    /**
     * Runs a pending save at once instead of after its delay. run() clears sAutoSaveRunnable
     * itself, so the posted copy later finds the field changed and writes nothing; taking the same
     * lock again inside run() is allowed because Java monitors are reentrant.
     */
    public static void fini() {
        synchronized (DzApplication.c) {
            if (sAutoSaveRunnable != null) {
                sAutoSaveRunnable.run();
                sAutoSaveRunnable = null;
            }
        }
    }

    /**
     * 检查logo信息是否有更新
     */
    public static void checkLogoVersion() {
        checkLogoVersion(false);
    }

    /**
     * 检查logo信息是否有更新
     */
    public static void checkLogoVersion(final boolean force) {
        // Blocks until init reaches stage 2; the version request sends sWebAPI as the loginID
        // parameter.
        waitReady();
        Map<String, String> map = new HashMap<>();
        map.put("loginID", sWebAPI);
        String str = LoginManager.sCloudURL + "/api/version/logo";
        ApiResult.request(str, map, RequestMethod.GET, ApiResult.Version.class, new ApiResult.Listener<ApiResult.Version>() {
            @Override
            public void onSucceed(ApiResult.Version result) {
                super.onSucceed(result);
                // A forced check, or a cloud version different from the login result's
                // logoVersion, triggers a full refresh.
                if (force || !ae.a(LoginManager.getLoginResult().logoVersion, result.version)) {
                    refreshLogoInfos();
                }
            }
        });
    }

    /**
     * 从云端刷新logo信息
     */
    public static void refreshLogoInfos() {
        aj.a(ac.a(a.e.logo_refresh_now));
        waitReady();
        Map<String, String> map = new HashMap<>();
        map.put("loginID", sWebAPI);
        String str = LoginManager.sCloudURL + "/api/logo";
        ApiResult.request(str, map, RequestMethod.GET, Logo.LogoInfos.class, new ApiResult.Listener<Logo.LogoInfos>() {
            @Override
            public void onSucceed(Logo.LogoInfos result) {
                super.onSucceed(result);
                // The message follows setLogoInfos' result: a positive count of queued downloads,
                // 0 when the list changed with nothing to download, and -1 when the result was
                // invalid or unchanged with nothing queued.
                int count = setLogoInfos(result);
                if (count > 0) {
                    aj.a(ac.a(a.e.logo_refresh_count, count));
                } else if (count == 0) {
                    aj.a(ac.a(a.e.logo_refresh_over));
                } else {
                    aj.a(ac.a(a.e.logo_refresh_none));
                }
            }

            @Override
            public void onFailed(ApiResult res) {
                super.onFailed(res);
            }
        });
    }

    /**
     * 获取logo的对象数组
     */
    public static Logo.LogoInfos getLogoInfos() {
        // Returns the live shared object, not a copy; setLogoInfos replaces it wholesale, so a
        // caller holding it may keep a list that a later refresh has replaced.
        waitReady();
        synchronized (DzApplication.c) {
            return sLogoInfos;
        }
    }

    /**
     * 指定的logo图片是否已经下载
     */
    public static boolean isLogoReady(Logo.LogoInfo li) {
        // logoVersionL is set when a download is recorded or carried over from the previous list,
        // and it is cleared by the merge when u.g rejects the logo's file path.
        return li != null && !TextUtils.isEmpty(li.logoVersionL);
    }

    /**
     * 获取指定logo的图片文件名
     */
    public static String getLogoFile(Logo.LogoInfo li) {
        // Flattens the download URL into a name under c.e by turning every '/' into '_'. For
        // example, "logo/a.png" becomes c.e + "logo_a.png". Returns null when li or its URL is
        // null or empty.
        return li == null || TextUtils.isEmpty(li.downloadURL) ? null : (c.e + li.downloadURL.replace('/', '_'));
    }

    /**
     * 获取指定logo的图片对象
     */
    public static Bitmap getLogoImage(Logo.LogoInfo li) {
        return DzBitmap.a(getLogoFile(li));
    }

    /**
     * String overload: empty text or a failed parse returns the same -1 as an invalid list.
     */
    protected static int setLogoInfos(String logoInfos) {
        if (TextUtils.isEmpty(logoInfos)) {
            return -1;
        }

        Logo.LogoInfos bi = Base.parse(logoInfos, Logo.LogoInfos.class);
        return bi == null ? -1 : setLogoInfos(bi);
    }

    /**
     * Returns -1 for an invalid list, or for one that changed nothing and queued no download.
     * Returns the number of queued downloads when that is above zero, and otherwise 0 for a
     * changed list.
     */
    protected static int setLogoInfos(final Logo.LogoInfos logoInfos) {
        if (logoInfos == null || logoInfos.items == null) {
            // logoInfos无效时，返回下载出错标志
            return -1;
        }

        // logo参数改变过
        boolean changed = true;
        synchronized (DzApplication.c) {

            if (sInitStage >= 2) {
                // 比较是否已经更新过，只有没有更新过的，才需要重新从网络获取
                changed = logoInfos.compareTo(sLogoInfos) != Base.CResult.Equal;
                if (changed) {
                    // 保留已从本地读取的结果
                    logoInfos.versionL = sLogoInfos.versionL;
                    // Carries each logo's local version over by key. For example, an old entry
                    // with logoVersionL "3" and a new one with logoVersion "4" keeps "3", so
                    // downloadLogos sees a mismatch and fetches it. A key not seen before starts
                    // at null and is fetched too.
                    for (Logo.LogoInfo li : logoInfos.items) {
                        String key = ae.c(li.downloadURL);
                        if (sMapInfos.containsKey(key)) {
                            Logo.LogoInfo oli = sMapInfos.get(key);
                            li.logoVersionL = oli.logoVersionL;
                            // A carried-over version is dropped when u.g rejects the logo's file
                            // path. This also clears the list-level versionL, so the list no
                            // longer counts as fully downloaded.
                            if (isLogoReady(li) && !u.g(getLogoFile(li))) {
                                li.logoVersionL = null;
                                logoInfos.versionL = null;
                            }
                        } else {
                            li.logoVersionL = null;
                        }
                    }
                }
            }
        }
        if (changed) {
            // 构造logo信息映射表
            Map<String, Logo.LogoInfo> mapInfos = new HashMap<String, Logo.LogoInfo>();
            // The new index is built outside the lock because logoInfos is not installed yet.
            for (Logo.LogoInfo li : logoInfos.items) {
                mapInfos.put(ae.c(li.downloadURL), li);
            }

            synchronized (DzApplication.c) {
                // 删除已经从云端清除掉的Logo对应的图片文件
                for (String key : sMapInfos.keySet()) {
                    if (!mapInfos.containsKey(key)) {
                        Logo.LogoInfo dli = sMapInfos.get(key);
                        u.j(getLogoFile(dli));
                    }
                }

                // 设置最新的logo信息
                sLogoInfos = logoInfos;
                sMapInfos = mapInfos;

                sLogoInfos.fileVersion = FileVersion;
            }

            // Called after the lock is released, with WhatLogoList and the newly installed list.
            piLogoChanged.a(WhatLogoList, sLogoInfos);
        }
        if (sInitStage >= 2) {
            if (changed) {
                //logo信息发生了改变时，保存到文件
                saveLogoInfos();
            }

            // 开始同步图片文件到本地
            int count = downloadLogos(true);
            // A positive download count takes precedence, so even an unchanged list reports its
            // pending downloads.
            if (count > 0) {
                return count;
            }
        }

        return changed ? 0 : -1;
    }

    /**
     * Non-null while a delayed save is pending; saveLogoInfos and fini both use it.
     */
    protected static Runnable sAutoSaveRunnable = null;

    /**
     * Coalesces saves: while one is pending, further calls do nothing, and the single write after
     * 100 ms serializes sLogoInfos as it is at that moment. The runnable writes only if it is
     * still the pending one, so a save that fini already ran is not repeated.
     */
    protected static void saveLogoInfos() {
        synchronized (DzApplication.c) {
            if (sAutoSaveRunnable == null) {
                sAutoSaveRunnable = new Runnable() {
                    @Override
                    public void run() {
                        synchronized (DzApplication.c) {
                            if (sAutoSaveRunnable != this) {
                                return;
                            }

                            sAutoSaveRunnable = null;
                        }

                        u.k(c.e + fnLogos, sLogoInfos.toJSONString());
                    }

                };

                q.a().postDelayed(sAutoSaveRunnable, 100);
            }
        }
    }

    /**
     * Counters shared by every download of one downloadLogos batch: requestCount is the number
     * queued, and finishedCount is the number recorded, which paces notifications.
     */
    static class DownloadStatus {
        int requestCount;
        int finishedCount;
    }

    /**
     * Queues the download on NoHttp's download queue with what set to WhatLogoList, from sCloudURL
     * + "/" + ae.f(downloadURL) into c.b. It returns true once queued, so every call from
     * downloadLogos counts as a request.
     */
    protected static boolean downloadLogo(final Logo.LogoInfo info, final DownloadStatus status) {
        final DownloadRequest request = NoHttp.createDownloadRequest(LoginManager.sCloudURL + "/" + ae.f(info.downloadURL), c.b, true);
        b.a(request);

        Log.d("LogoManager.downloadLogo(" + info.downloadURL + ") start ...");
        NoHttp.getDownloadQueueInstance().add(WhatLogoList, request, new DownloadListener() {
            @Override
            public void onDownloadError(int what, Exception exception) {
                // On an error the logo keeps its old logoVersionL, so the next downloadLogos
                // queues it again.
                aj.a(o.a(), a.e.file_download_net_error);
            }

            @Override
            public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                // 开始下载数据，当isResume == true，表示支持断点续传。
            }

            @Override
            public void onProgress(int what, int progress, long fileCount, long speed) {
                // 返回进度，文件比较小时不一定会回调
            }

            @Override
            public void onFinish(int what, final String filePath) {
                new ar() {
                    @Override
                    public void loop() {
                        String file = getLogoFile(info);
                        u.j(file);
                        // The logo is marked fetched only when u.f succeeds for the downloaded
                        // path and the logo's target name; otherwise the downloaded path is passed
                        // to u.j.
                        if (u.f(filePath, file)) {
                            synchronized (DzApplication.c) {
                                String key = ae.c(info.downloadURL);
                                // The logo is looked up by key in the current map, not through
                                // info, so nothing is recorded if a refresh replaced the list
                                // meanwhile and dropped this logo.
                                if (sMapInfos.containsKey(key)) {
                                    sMapInfos.get(key).logoVersionL = sMapInfos.get(key).logoVersion;

                                    // 判断是否以下载完所有的logo
                                    boolean over = true;
                                    for (Logo.LogoInfo li : sLogoInfos.items) {
                                        if (!TextUtils.equals(li.logoVersionL, li.logoVersion)) {
                                            over = false;
                                            break;
                                        }
                                    }
                                    if (over) {
                                        sLogoInfos.versionL = sLogoInfos.version;
                                        aj.a(ac.a(a.e.logo_refresh_over));
                                    }
                                    saveLogoInfos();

                                    // logo下载没有完成的，每5个logo通知一次更新界面，以避免频繁地更新界面
                                    if ((++status.finishedCount % 5 == 0) || over) {
                                        piLogoChanged.a(WhatLogoList, sLogoInfos);
                                    }
                                }
                            }
                        } else {
                            u.j(filePath);
                        }
                    }

                }.start(4);
            }

            @Override
            public void onCancel(int what) {
                // 下载被取消了
            }

        });

        return true;
    }

    /**
     * Queues every logo whose logoVersionL differs from logoVersion. With autoDownload false it
     * proceeds only when com.syrovia.e.a.b(o.c()) returns true. Returns the number queued, which
     * is 0 when none qualify.
     */
    protected static int downloadLogos(boolean autoDownload) {
        DownloadStatus status = new DownloadStatus();

        if (autoDownload || com.syrovia.e.a.b(o.c())) {
            synchronized (DzApplication.c) {
                for (Logo.LogoInfo li : sLogoInfos.items) {
                    if (!TextUtils.equals(li.logoVersionL, li.logoVersion)) {
                        if (downloadLogo(li, status)) {
                            ++status.requestCount;
                        }
                    }
                }
            }
        }

        return status.requestCount;
    }

    protected static void waitReady() {
        // Polls every 50 ms until stage 2. If sleep throws, for example on interrupt, the loop
        // breaks and the caller continues with whatever state exists. A caller waits indefinitely
        // if init is never called.
        while (sInitStage != 2) {
            try {
                Thread.sleep(50);
            } catch (Throwable e) {
                break;
            }
        }
    }

}
