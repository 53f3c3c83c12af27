/*
 * Counts printed pages per template and reports the unreported part to the cloud at /api/print.
 * The counts live in sPrintInfos, keyed by ae.c of the template ID; they are loaded from
 * PrintInfo.bin with fastjson at init and written back through a delayed, coalescing save.
 * onPrinted adds pages and may send a report. Its success callback advances notifyPages, while a
 * failure leaves it unchanged so those pages go into a later report.
 */
package com.syrovia.weida_label.manager;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.syrovia.common.DzApplication;
import com.syrovia.common.ae;
import com.syrovia.common.u;
import com.syrovia.common.z;
import com.syrovia.view.q;
import com.syrovia.weida_label.model.ApiResult;
import com.syrovia.weida_label.model.Print;

import java.util.HashMap;
import java.util.Map;

public abstract class PrintManager {

    public static final z Log = z.a("PrintManager");

    public static final String fnPrintInfo = "PrintInfo.bin";

    /**
     * One template's counters; a report sends totalPages minus max(0, notifyPages).
     */
    public static class PrintInfo {
        @JSONField
        public String templateID;   // 模版ID
        @JSONField
        public int notifyPages;     // 通知服务器时的打印页数，如果小于0表示该数据还没有和服务器同步
        @JSONField
        public int totalPages;      // 总的打印页数
    }

    protected static Map<String, PrintInfo> sPrintInfos = new HashMap<>();

    public static void init(Context context) {
        loadPrintInfos();
    }

    /**
     * Performs a pending save at once; the delayed copy then finds sAutoSaveRunnable changed and
     * skips its write.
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
     * A template with no entry is not put in the map here: its first report carries all its pages,
     * and the entry is stored only when the server accepts it. An entry already synced
     * (notifyPages >= 0) with pages 0 changes nothing. Otherwise pages are added and a report is
     * sent unless 20 or fewer pages are unreported. For example, with notifyPages 100, totalPages
     * 120 returns early and 121 sends 21. A notifyPages of 0 skips that threshold.
     */
    public static void onPrinted(String template, int pages) {
        final String templateID = u.a(template, "", "");
        if (TextUtils.isEmpty(templateID) || pages < 0) {
            return;
        }

        PrintInfo pi;
        synchronized (DzApplication.c) {
            pi = sPrintInfos.get(ae.c(templateID));
            if (pi == null) {
                pi = new PrintInfo();
                pi.templateID = templateID;
                pi.notifyPages = -1;
                pi.totalPages = pages;
            } else if (pi.notifyPages < 0 || pages != 0) {
                pi.totalPages += pages;

                savePrintInfos();

                if (pi.notifyPages > 0 && pi.notifyPages + 20 >= pi.totalPages) {
                    return;
                }
            } else {
                return;
            }
        }

        final Print.PrintInfo request = new Print.PrintInfo();
        // A report is sent only when LabelsManager.getCloudTemplateInfo returns true for this
        // template.
        if (LabelsManager.getCloudTemplateInfo(templateID, request)) {
            request.templateID = templateID;
            request.loginID = LoginManager.getLoginID();
            request.clientID = LoginManager.getClientID();
            request.printerSerialNo = LoginManager.getPrinterSerialNo();

            synchronized (DzApplication.c) {
                // The delta is taken from the counters at send time; for example, notifyPages -1
                // and totalPages 30 sends 30.
                request.pages = pi.totalPages - Math.max(0, pi.notifyPages);
            }

            ApiResult.request(LoginManager.sCloudURL + "/api/print", request, Print.PrintInfo.class, new ApiResult.Listener<Print.PrintInfo>() {
                @Override
                public void onSucceed(Print.PrintInfo result) {
                    super.onSucceed(result);
                    synchronized (DzApplication.c) {
                        PrintInfo pi = sPrintInfos.get(ae.c(request.templateID));
                        if (pi == null) {
                            pi = new PrintInfo();
                            pi.templateID = request.templateID;
                            pi.notifyPages = request.pages;
                            pi.totalPages = request.pages;

                            sPrintInfos.put(ae.c(pi.templateID), pi);
                        } else {
                            // Adds the delta that was sent, not the current total, so pages
                            // printed while the request was in flight stay unreported for the next
                            // call. For example, sending 30 moves notifyPages from -1 to 30.
                            pi.notifyPages = Math.max(0, pi.notifyPages) + request.pages;
                        }

                        savePrintInfos();
                    }
                }

                @Override
                public void onFailed(ApiResult res) {

                }

            });
        }
    }

    /**
     * A read or parse exception is printed and handled like an absent file, so the map is cleared
     * rather than kept.
     */
    protected static void loadPrintInfos() {
        Map<String, PrintInfo> maps = null;

        try {
            String json = u.k(GlobalManager.sPrivatePath + fnPrintInfo);
            maps = JSON.parseObject(json, new com.alibaba.fastjson.TypeReference<Map<String, PrintInfo>>(){});
        } catch (Exception e) {
            e.printStackTrace();
        }

        synchronized (DzApplication.c) {
            if (maps == null) {
                sPrintInfos.clear();
            } else {
                sPrintInfos = maps;
            }
        }
    }

    protected static Runnable sAutoSaveRunnable;

    /**
     * Coalesces writes: after 100 ms the runnable serializes sPrintInfos under the lock and writes
     * it outside, and it does nothing if fini has already run it.
     */
    protected static void savePrintInfos() {
        synchronized (DzApplication.c) {
            if (sAutoSaveRunnable == null) {
                sAutoSaveRunnable = new Runnable() {
                    @Override
                    public void run() {
                        String json;
                        synchronized (DzApplication.c) {
                            if (sAutoSaveRunnable != this) {
                                return;
                            }

                            sAutoSaveRunnable = null;
                            json = JSON.toJSONString(sPrintInfos);
                        }

                        u.k(GlobalManager.sPrivatePath + fnPrintInfo, json);
                    }

                };

                q.a().postDelayed(sAutoSaveRunnable, 100);
            }
        }
    }

}
