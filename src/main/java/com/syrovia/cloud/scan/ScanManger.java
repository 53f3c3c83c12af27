/*
 * Keeps an index of label template files for one folder and acts on scanned codes. loadLabelInfos
 * rebuilds the index from Labels.bin and the *.wdfx files present, publishes it under the
 * DzApplication.c_4 lock, and saveLabelInfos writes it back; readers block in waitReady while
 * mInitStage is 1. onScanOK parses a scanned string, keeps the result in scanURL for
 * onScanLoginURL, and branches on its type. Template codes go through onScanTemplateURL and
 * refreshCloudLabels into a CloudTemplateRequests batch that fetches up to three templates at a
 * time into a folder for that code, reloads the index from that folder, and then shows a
 * DzChooseTemplateUtil whose onDownload copies the chosen labels into the local label folder.
 */
package com.syrovia.cloud.scan;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import c.b.f.a_2;
import c.b.f.c_2;
import c.b.f.d;

import com.alibaba.fastjson.JSON;
import com.syrovia.cloud.ApiResult;
import com.syrovia.cloud.Base;
import com.syrovia.cloud.label.LabelsManager;
import com.syrovia.cloud.label.OpenedLabels;
import com.syrovia.cloud.label.Template;
import com.syrovia.cloud.login.LoginManager;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzArrayList;
import com.syrovia.common.DzArrays;
import com.syrovia.common.DzBitmap;
import com.syrovia.common.F;
import com.syrovia.common.Ha;
import com.syrovia.common.aa;
import com.syrovia.common.ia;
import com.syrovia.common.qa;
import com.syrovia.common.ua;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.label.manager.b_2;
import com.syrovia.manager.f;
import com.syrovia.printer.IDzPrinter;
import com.syrovia.printer.a.e;
import com.syrovia.printer.z;
import com.syrovia.view.CmActivity;
import com.syrovia.view.E;
import com.syrovia.view.K;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScanManger implements f {

    /**
     * Codes passed to ScanTreatedResultCallback.onTreatedResult. A template scan can report
     * several in turn: OPE_TREATED from onScanOK, then OPE_SUCCESS or OPE_FAILED from the template
     * request, then OPE_COMPLETED when the batch ends.
     */
    public static final int OPE_NOTTREATED = 0;
    public static final int OPE_TREATED = 1;
    public static final int OPE_SUCCESS = 3;
    public static final int OPE_FAILED = 4;
    public static final int OPE_COMPLETED = 5;
    public static final int OPE_TREATED_FOR_SCAN_LOGIN = 10;

    /**
     * Shared instance; its index fields and sTemplateRequests are read and written under the
     * DzApplication.c_4 lock.
     */
    public final static ScanManger sScanManger = new ScanManger();

    /**
     * 0 means nothing has been loaded yet, 1 means a load is running, and 2 means an index has
     * been published. It is volatile because isReady reads it without the lock.
     */
    protected volatile int mInitStage = 0;

    /**
     * Folder the published index belongs to, so a label's file is mBasePath + fileName. While it
     * is empty, the save runnable writes nothing.
     */
    protected String mBasePath = "";

    protected LabelsManager.LabelInfos mLabelInfos = new LabelsManager.LabelInfos();
    /**
     * The same entries as mLabelInfos.items, keyed by ia.k(fileName). It is used to spot
     * duplicates and to tell which .wdfx files are already indexed.
     */
    protected Map<String, LabelsManager.LabelInfo> mMapLabels = new HashMap<>();
    /**
     * The template download batch that is currently active, or null when there is none.
     * CloudTemplateRequests.isValid compares against it to drop responses from a batch that has
     * been replaced.
     */
    private CloudTemplateRequests sTemplateRequests;
    /**
     * Result of the most recent onScanOK. onScanLoginURL reads it later, so it has to be set by a
     * scan before a login request can be sent.
     */
    private d scanURL;

    public interface onScanLoginCallback {
        void onSuccess();
        void onFailed(ApiResult e);
    }

    /**
     * Blocks in waitReady until no load is running, then hands back the shared object itself, not
     * a copy.
     */
    public LabelsManager.LabelInfos getLabelInfos() {
        waitReady();
        synchronized (DzApplication.c_4) {
            return mLabelInfos;
        }
    }

    protected Runnable mAutoSaveRunnable;

    private static Context mContext;

    /**
     * When no context is passed, falls back to DzApplication.f().
     */
    public static void init(Context context){
        mContext = context;
        if(mContext == null){
            mContext = DzApplication.f();
        }
    }

    /**
     * Blocks until no load is running. It returns the live list of the published index, or null if
     * mLabelInfos is null.
     */
    public List<LabelsManager.LabelInfo> getLabels() {
        waitReady();
        synchronized (DzApplication.c_4) {
            return mLabelInfos == null ? null : mLabelInfos.items;
        }
    }

    public interface ScanTreatedResultCallback {
        void onTreatedResult(int treatedType);
    }


    /**
     * Stage 0, before any load has started, counts as ready, so waitReady does not block on a
     * manager that has never loaded.
     */
    public boolean isReady(){
        return mInitStage != 1;
    }

    /**
     * 加载标签列表信息
     */
    public boolean loadLabelInfos(final String filePath) {
        // An empty path is reported as success without touching any state.
        if (TextUtils.isEmpty(filePath)){
            return true;
        }
        final String basePath = F.k(filePath);
        F.d(basePath);

        // Set before the loop is started, so a getLabels call made right after this method returns
        // waits for the new index and does not see the old one.
        mInitStage= 1;
        Ha loop = new Ha() {
            @Override
            public void loop() {
                boolean needSave = false;

                // A missing or unreadable Labels.bin gives null, which is replaced below by an
                // empty index. Every file found is then treated as new.
                LabelsManager.LabelInfos labelInfos = Base.parse(F.n(basePath + "Labels.bin"), LabelsManager.LabelInfos.class);
                if (labelInfos == null) {
                    labelInfos = new LabelsManager.LabelInfos();
                }
                if (labelInfos.items == null) {
                    labelInfos.items = new DzArrayList<>();
                }

                // Indexes whose fileVersion ia.a ranks below "1.3" have every entry reloaded from
                // its file, even when the timestamp and size still match.
                boolean forceRefresh = ia.a(labelInfos.fileVersion, "1.3") < 0;

                Map<String, LabelsManager.LabelInfo> mapItems = new HashMap<>();

                // Walks backwards so that remove(i) only shifts entries that have already been
                // visited.
                for (int i = labelInfos.items.size() - 1; i >= 0; --i) {
                    LabelsManager.LabelInfo item = labelInfos.items.get(i);
                    // Entries that are null, have no file name, or have the same ia.k key as an
                    // entry seen later in the list are dropped. Of two duplicates, the one nearer
                    // the end is kept.
                    if (item == null || TextUtils.isEmpty(item.fileName) || mapItems.containsKey(ia.k(item.fileName))) {
                        labelInfos.items.remove(i);
                        needSave = true;
                    } else {
                        File file = new File(basePath + item.fileName);
                        // When the file is gone, an entry with no labelVersion is dropped. An
                        // entry with a labelVersion is kept with labelVersionL cleared, but it is
                        // left out of mapItems.
                        if (!file.exists()) {
                            if (TextUtils.isEmpty(item.labelVersion)) {
                                labelInfos.items.remove(i);
                                needSave = true;
                            } else if (!TextUtils.isEmpty(item.labelVersionL)) {
                                item.labelVersionL = null;
                                needSave = true;
                            }
                        } else {
                            // Metadata is reloaded only when a refresh is forced or the file's
                            // timestamp or length differs from what was stored. If loadLabelInfo
                            // fails, the entry is removed.
                            if (forceRefresh || item.lastModified != file.lastModified() || item.fileSize != file.length()) {
                                if (!LabelsManager.loadLabelInfo(item, file)) {
                                    labelInfos.items.remove(i);
                                    needSave = true;
                                    continue;
                                } else {
                                    needSave = true;
                                }
                            }
                            if (item.orientation == null) {
                                item.orientation = DzBitmap.Direction.Normal;
                                needSave = true;
                            }
                            if (item.gapType == null) {
                                item.gapType = LabelControl.GapType.Gap;
                                needSave = true;
                            }
                            // A darkness of 0 is read as unset and becomes 255. The orientation
                            // and gap type above get defaults in the same way.
                            if (item.printDarkness == 0) {
                                item.printDarkness = 255;
                                needSave = true;
                            }
                            // Only entries whose file exists reach the map. This is what keeps the
                            // *.wdfx scan below from adding those files a second time.
                            mapItems.put(ia.k(item.fileName), item);
                        }
                    }
                }

                // Any .wdfx file in the folder that is not yet indexed is added if loadLabelInfo
                // accepts it. For example, with Labels.bin missing, every .wdfx file in the folder
                // goes through this path.
                List<String> wdfxList = F.f(basePath, "*.wdfx");
                if (wdfxList != null) {
                    for (String wdfxFile : wdfxList) {
                        if (!mapItems.containsKey(ia.k(wdfxFile))) {
                            File file = new File(basePath + wdfxFile);
                            LabelsManager.LabelInfo item = new LabelsManager.LabelInfo(null);
                            if (LabelsManager.loadLabelInfo(item, file)) {
                                labelInfos.items.add(item);
                                mapItems.put(ia.k(item.fileName), item);
                                needSave = true;
                            }
                        }
                    }
                }

                // Sorts a fresh list, so the list that was iterated above is not reordered in
                // place.
                DzArrayList<LabelsManager.LabelInfo> items = new DzArrayList<>();
                items.addAll(labelInfos.items);
                items.sort(LabelsManager.LabelInfoComparator);

                labelInfos.items = items;

                // The stored version is raised to "1.3" so that the forced refresh above runs only
                // once per index.
                if (!ia.a((CharSequence) labelInfos.fileVersion, (CharSequence) "1.3")) {
                    labelInfos.fileVersion = "1.3";
                    needSave = true;
                }

                // All three fields and the stage change together under the lock, so readers never
                // see a new list paired with an old map or path. The stage is set last to release
                // waitReady.
                synchronized (DzApplication.c_4) {
                    mBasePath = basePath;
                    mLabelInfos = labelInfos;
                    mMapLabels = mapItems;
                    mInitStage = 2;
                }

                // Saving happens after the stage reaches 2, because the save runnable calls
                // waitReady before it reads the index.
                if (needSave) {
                    saveLabelInfos();
                }
            }
        };
        // The method returns true once start(4) is called; the result of the scan is seen only
        // through the published fields.
        loop.start(4);
        return true;
    }

    /**
     * 扫码登录的请求
     */
    public void onScanLoginURL(final onScanLoginCallback callback) {
        // Without an earlier scan, the method returns without calling either callback method.
        if (scanURL == null) {
            return;
        }

        // The request carries two values from the scanned result and the current login ID, and it
        // is sent as a POST to /api/sl/.
        Scan.ScanLoginInfo req = new Scan.ScanLoginInfo();
        req.app = scanURL.d_3;
        req.slID = scanURL.b;
        req.loginID = LoginManager.getLoginID();

        ApiResult.request(LoginManager.sCloudURL + "/api/sl/", req, RequestMethod.POST, Scan.ScanLoginInfo.class, new ApiResult.Listener<Scan.ScanLoginInfo>() {
            @Override
            public void onFailed(ApiResult e) {
                super.onFailed(e);
                if (callback != null) {
                    callback.onFailed(e);
                }
            }

            @Override
            public void onSucceed(Scan.ScanLoginInfo scanLoginInfo) {
                super.onSucceed(scanLoginInfo);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * 公共的扫码结果接口
     */
    public void onScanOK(final CmActivity context, final String scannedStr, final ScanTreatedResultCallback callback) {
        // A one-element array, so the anonymous permission callback can change the code that gets
        // reported.
        final int[] ret = {OPE_NOTTREATED};
        // Stored in the field, not a local variable, so a later onScanLoginURL can use this
        // result.
        scanURL = d.b(scannedStr);

        // Location permissions are requested first. The result of z.k().a(...) then decides
        // whether OPE_TREATED or OPE_FAILED is reported, and a denial reports OPE_FAILED.
        if (scanURL instanceof a_2) {
            //连接打印机的URL
            aa.a(
                    context,
                    new String[]{
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    },
                    new aa.a_2() {
                        @Override
                        public void onSuccess(String[] permissions) {
                            boolean ok = z.k().a(scannedStr, new IDzPrinter.b_2() {
                                @Override
                                public void onProgress(IDzPrinter.GeneralProgress progress, Object arg) {
                                    switch (progress) {
                                        case Start:
                                            qa.a(e.dzp_printer_state_connecting);
                                            break;
                                        case Cancelled:
                                        case Timeout:
                                            qa.a(e.dzp_printer_state_conn_failed);
                                            break;
                                    }
                                }
                            });
                            if (!ok) {
                                qa.a(e.dzp_printer_state_conn_failed);
                            }
                            ret[0] = ok ? OPE_TREATED : OPE_FAILED;

                            if (callback != null) {
                                callback.onTreatedResult(ret[0]);
                            }
                        }

                        @Override
                        public void onFailed(String[] permissions, int requestCode) {
                            if (callback != null) {
                                callback.onTreatedResult(OPE_FAILED);
                            }
                        }
                    });
        } else if (scanURL instanceof c_2) {
            //网页扫码（保留）
            if (callback != null) {
                // Only reports the code. The caller is expected to follow up with onScanLoginURL,
                // which uses the stored scanURL.
                callback.onTreatedResult(OPE_TREATED_FOR_SCAN_LOGIN);
            }
        } else if (scanURL instanceof c.b.f.b_2) {
            //应用商店（保留）
        } else if (scanURL instanceof c.b.f.e) {
            //活动码
            if (callback != null) {
                // OPE_TREATED is reported at once, before the template request. The same callback
                // is then passed on, so it will receive later codes as well.
                callback.onTreatedResult(OPE_TREATED);
            }
            onScanTemplateURL(context, scanURL.b, callback);
        } else {
            //普通URL
            if (callback != null) {
                // The code here is still OPE_NOTTREATED, because ret[0] is changed only inside the
                // permission callback. A c.b.f.b_2 result above gets no callback at all.
                callback.onTreatedResult(ret[0]);
            }
        }
    }

    public void onScanTemplateURL(final Context context, final String globalID, final ScanTreatedResultCallback callback) {
        // A blank globalID, or one that leads outside c_2.o (for example "../x" when c_2.o ends in
        // a separator), ends the call without any callback.
        if (ia.b((CharSequence) globalID)) {
            return;
        }
        if (!isInDirectory(com.syrovia.editor.label.manager.c_2.o, com.syrovia.editor.label.manager.c_2.o + globalID)) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("globalID", globalID);
        // Looks up the code on the server with a GET to /api/template. A failure shows an error
        // message and reports OPE_FAILED.
        ApiResult.request(LoginManager.sCloudURL + "/api/template", params, RequestMethod.GET, Scan.TemplateResult.class, new ApiResult.Listener<Scan.TemplateResult>() {
            @Override
            public void onFailed(ApiResult e) {
                super.onFailed(e);
                qa.a(c.b.j.d.msg_error_scan_template);
                if (callback != null) {
                    callback.onTreatedResult(OPE_FAILED);
                }
            }

            @Override
            public void onSucceed(final Scan.TemplateResult scanTemplateResult) {
                super.onSucceed(scanTemplateResult);
                // OPE_SUCCESS is reported as soon as the lookup succeeds, before any template is
                // downloaded. ua.c().e(context) here is matched by a ua.c().b() on every path that
                // ends the flow.
                if (callback != null) {
                    callback.onTreatedResult(OPE_SUCCESS);
                }
                ua.c().e(context);
                // infos is a JSON array of TemplateResultInfo. An empty result calls ua.c().b()
                // and reports nothing further.
                if (scanTemplateResult != null && !ia.b((CharSequence) scanTemplateResult.infos)) {
                    List<Scan.TemplateResultInfo> templateResultInfoList = JSON.parseArray(scanTemplateResult.infos, Scan.TemplateResultInfo.class);
                    // Each scanned code gets its own download folder under c_2.o, named after
                    // globalID.
                    String localTempPath = com.syrovia.editor.label.manager.c_2.o + globalID;
                    String filePath = F.k(localTempPath);
                    F.d(filePath);
                    refreshCloudLabels(context, filePath, templateResultInfoList, callback);
                } else {
                    ua.c().b();
                }
            }
        });
    }

    /**
     * One download batch for a single scanned code. An ID is either waiting or in flight, and the
     * batch ends when both maps are empty. Each change to the maps goes through the
     * DzApplication.c_4 lock.
     */
    protected class CloudTemplateRequests {

        /**
         * Maps the ia.k form of a template ID to the ID as given; these IDs are not yet requested.
         */
        final Map<String, String> waitingTemplates = new HashMap<>();
        /**
         * Requests in flight, keyed by the ia.k form of the ID. triggerRequests keeps this map
         * below four entries.
         */
        final Map<String, Request<String>> mapRequests = new HashMap<>();
        /**
         * Used as a set of status codes already shown to the user in this batch. The values are
         * always null.
         */
        final Map<String, Object> mapShownErrors = new HashMap<>();

        String filePath;
        Context context;
        ScanTreatedResultCallback callback;

        CloudTemplateRequests(Context context,final String filePath, final ScanTreatedResultCallback callback) {
            this.filePath = filePath;
            this.context = context;
            this.callback = callback;
        }

        /**
         * Checks both maps, so an ID that is already queued or downloading is not added again.
         */
        boolean contains(String templateID) {
            String templateIDL = ia.k(templateID);
            synchronized (DzApplication.c_4) {
                return mapRequests.containsKey(templateIDL) || waitingTemplates.containsKey(templateIDL);
            }
        }

        Request<String> getRequest(String templateID) {
            synchronized (DzApplication.c_4) {
                return mapRequests.get(ia.k(templateID));
            }
        }

        /**
         * A response counts only if this batch is still the active one and the stored request for
         * the ID is the same object. A late answer for a replaced batch or a replaced request is
         * therefore ignored.
         */
        boolean isValid(String templateID, Request<String> request) {
            synchronized (DzApplication.c_4) {
                return sTemplateRequests == this && getRequest(templateID) == request;
            }
        }

        void putRequest(String templateID, Request<String> request) {
            String templateIDL = ia.k(templateID);
            // An ID whose ia.k form is empty is not tracked.
            if (!TextUtils.isEmpty(templateIDL)) {
                synchronized (DzApplication.c_4) {
                    mapRequests.put(templateIDL, request);
                }
            }
        }

        /**
         * Returns false when no batch is active, and true when a newer batch has replaced this
         * one. The batch is finished only when this was the last in-flight request and nothing is
         * waiting, whether or not this request succeeded. Callers hold DzApplication.c_4.
         */
        boolean onFinished(String templateID, boolean ok) {
            synchronized (DzApplication.c_4) {
                if (sTemplateRequests == null) {
                    return false;
                } else if (sTemplateRequests != this) {
                    return true;
                }

                String templateIDL = ia.k(templateID);
                if (!mapRequests.containsKey(templateIDL)) {
                    return false;
                }

                // Removing the ID frees a slot, so triggerRequests can start the next waiting
                // template before the batch is checked for completion.
                mapRequests.remove(templateIDL);

                triggerRequests();

                if (mapRequests.isEmpty() && waitingTemplates.isEmpty()) {
                    sTemplateRequests = null;
                    // loadLabelInfos sets mInitStage to 1 before it returns. The getLabels call in
                    // the posted runnable therefore waits for this folder's index and not the old
                    // one.
                    ScanManger.this.loadLabelInfos(filePath);
                    ua.c().b();

                    // The chooser lists the labels just indexed from filePath. Cancelling reports
                    // OPE_COMPLETED.
                    K.a().post(new Runnable() {
                        @Override
                        public void run() {
                            DzChooseTemplateUtil dzChooseTemplateUtil = new DzChooseTemplateUtil(E.a(context), ScanManger.this.getLabels(), new DzChooseTemplateUtil.OnClickListener() {
                                @Override
                                public void onCancel() {
                                    if(callback != null){
                                        callback.onTreatedResult(OPE_COMPLETED);
                                    }
                                }

                                @Override
                                public void onDownload(List<LabelsManager.LabelInfo> chooseInfoList) {
                                    // An empty choice reports nothing. For each chosen label, its
                                    // screen file is passed to F.a only if the path stays inside
                                    // both the batch folder and c_2.c. The label file itself is
                                    // then passed to F.a with a destination in c_2.c, and the
                                    // label is marked opened.
                                    if(!DzArrays.a(chooseInfoList)){
                                        for (LabelsManager.LabelInfo labelInfo : chooseInfoList){
                                            String tempPath = filePath + labelInfo.fileName;
                                            LabelControl label = LabelControl.a(tempPath, new b_2(false));
                                            if(label != null ){
                                                String screenPath = label.na();
                                                if(!ia.b((CharSequence) screenPath)
                                                        && isInDirectory(filePath, filePath + screenPath)
                                                        && isInDirectory(com.syrovia.editor.label.manager.c_2.c, com.syrovia.editor.label.manager.c_2.c + screenPath)){
                                                    F.a(filePath + screenPath, com.syrovia.editor.label.manager.c_2.c + screenPath);
                                                }
                                            }
                                            String labelPath = com.syrovia.editor.label.manager.c_2.c + labelInfo.fileName;
                                            F.a(tempPath,labelPath);
                                            OpenedLabels.onLabelOpened(labelPath);
                                        }
                                        // The local label index is reloaded once after all copies,
                                        // and then OPE_COMPLETED is reported.
                                        LabelsManager.sLocalLabels.loadLabelInfos(com.syrovia.editor.label.manager.c_2.c);
                                        if(callback != null){
                                            callback.onTreatedResult(OPE_COMPLETED);
                                        }
                                    }
                                }
                            });
                            dzChooseTemplateUtil.show();
                        }
                    });
                    return true;
                } else {
                    return false;
                }
            }
        }

        void triggerRequests() {
            // Starts downloads until three are in flight or nothing is waiting. For example, with
            // five IDs waiting, three requests start and two stay queued until onFinished frees a
            // slot.
            while (!waitingTemplates.isEmpty() && mapRequests.size() < 3) {
                // The key taken is the ia.k form, and that is the form sent as templateID. A null
                // request is not stored, so its ID leaves the batch without being tracked.
                final String templateID = DzArrays.a((Iterable<String>) waitingTemplates.keySet());
                waitingTemplates.remove(templateID);

                Map<String, String> params = new HashMap<>();
                params.put("templateID", templateID);

                Request<String> request = ApiResult.request(LoginManager.sCloudURL + "/api/template", params, RequestMethod.GET, Template.TemplateResult.class, new ApiResult.Listener<Template.TemplateResult>() {
                    @Override
                    public void onFailed(ApiResult e) {
                        synchronized (DzApplication.c_4) {
                            // Failures for a stale request are ignored. If onFinished has just
                            // ended the batch, sTemplateRequests is null and no message is shown
                            // for a code of 90 or more.
                            if (!CloudTemplateRequests.this.isValid(templateID, mRequest)) {
                                return;
                            }
                            CloudTemplateRequests.this.onFinished(templateID, false);
                            // For codes of 90 or more, each code is shown once per batch, so ten
                            // downloads failing with the same code show one message. Lower codes
                            // are always shown.
                            if (e.statusCode >= 90) {
                                String key = Integer.toString(e.statusCode);
                                if (sTemplateRequests == CloudTemplateRequests.this && !mapShownErrors.containsKey(key)) {
                                    mapShownErrors.put(key, null);
                                    super.onFailed(e);
                                }
                            } else {
                                super.onFailed(e);
                            }
                        }
                    }

                    @Override
                    public void onSucceed(final Template.TemplateResult templateResult) {
                        // An answer for a different ID than the one requested ends that request as
                        // failed.
                        if (!ia.g(templateID, templateResult.templateID)) {
                            CloudTemplateRequests.this.onFinished(templateID, false);
                            return;
                        }

                        if (!CloudTemplateRequests.this.isValid(templateID, mRequest)) {
                            return;
                        }
                        super.onSucceed(templateResult);
                        // The response is handled on an Ha instance, and onFinished runs after
                        // onNewCloudLabel with its result. A failed template still counts toward
                        // finishing the batch.
                        new Ha() {
                            @Override
                            public void loop() {
                                boolean ok = ScanManger.this.onNewCloudLabel(filePath, mRequest, templateResult);
                                CloudTemplateRequests.this.onFinished(templateID, ok);
                            }
                        }.start(4);
                    }
                });
                if (request != null) {
                    putRequest(templateID, request);
                }
            }
        }
    }

    /**
     * Gives true only if the template file was written, opened by LabelControl.a with Ta() true,
     * and the request was still valid before and after that work.
     */
    private boolean onNewCloudLabel(String filePath,Request<String> request, Template.TemplateResult templateResult) {
        String labelFile;
        synchronized (DzApplication.c_4) {
            if (sTemplateRequests == null) {
                return false;
            } else if (!sTemplateRequests.isValid(templateResult.templateID, request)) {
                return false;
            }
            labelFile = filePath + templateResult.templateID + ".wdfx";
        }
        // The file name comes from the server's templateID, so the path is refused unless it
        // resolves inside filePath.
        if (!isInDirectory(filePath, labelFile)) {
            return false;
        }
        //放到临时目录
        F.h(labelFile, templateResult.templateContent);
        // If the written file cannot be opened, or Ta() is false, F.b is called on the path and
        // the template counts as failed.
        LabelControl label = LabelControl.a(labelFile, new b_2(false));
        if (label != null && label.Ta()) {
            // Checked again because the batch may have been replaced while the file was being
            // written and opened.
            synchronized (DzApplication.c_4) {
                if (sTemplateRequests == null) {
                    return false;
                } else if (!sTemplateRequests.isValid(templateResult.templateID, request)) {
                    return false;
                }
            }
        } else {
            F.b(labelFile);
            return false;
        }
        return true;
    }

    /**
     * Adds the listed template IDs to the active batch, or starts a new batch if none is active. A
     * batch that is already running keeps its own folder, context and callback.
     */
    private void refreshCloudLabels(Context context, final String filePath, final List<Scan.TemplateResultInfo> templateResultInfoList, ScanTreatedResultCallback callback) {
        synchronized (DzApplication.c_4) {
            if (sTemplateRequests == null) {
                sTemplateRequests = new CloudTemplateRequests(context, filePath, callback);
            }
            if (!DzArrays.a(templateResultInfoList)) {
                for (Scan.TemplateResultInfo item : templateResultInfoList) {
                    // IDs already waiting or in flight are skipped, so scanning the same code
                    // twice does not request a template twice.
                    if (!sTemplateRequests.contains(item.templateID)) {
                        sTemplateRequests.waitingTemplates.put(ia.k(item.templateID),item.templateID);
                    }
                }
            }

            if (!sTemplateRequests.waitingTemplates.isEmpty()) {
                // 发起几个请求，顺带下载模板
                sTemplateRequests.triggerRequests();
            } else {
                // When nothing is waiting, the batch field is cleared, an error is shown, and
                // OPE_COMPLETED is reported.
                sTemplateRequests = null;
                ua.c().b();
                qa.a(c.b.j.d.msg_error_scan_template);
                if(callback != null){
                    callback.onTreatedResult(OPE_COMPLETED);
                }
            }
        }
    }

    public static void fini(){

    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. For example, base "/t" with
     * path "/t/../x" gives "/x", so the result is false. Any IOException also gives false.
     */
    private static boolean isInDirectory(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // A separator is added so that "/t/bc" is not taken as inside "/t/b". It also means
            // the base folder itself never counts as inside.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Several calls in a row share one pending runnable, which is posted through K.a() with a 100
     * ms delay. Changes made before it runs are all written in one save.
     */
    protected void saveLabelInfos() {
        synchronized (DzApplication.c_4) {
            if (mAutoSaveRunnable == null) {
                mAutoSaveRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Waits for any running load, so a half-built index is never written.
                        ScanManger.this.waitReady();
                        String basePath;
                        String labelsJson;
                        synchronized (DzApplication.c_4) {
                            // Cleared first, so a change made during the write schedules a new
                            // save. The path and JSON are taken under the lock, and the file is
                            // written outside it.
                            mAutoSaveRunnable = null;
                            basePath = mBasePath;
                            labelsJson = mLabelInfos.toString();
                        }

                        if (!TextUtils.isEmpty(basePath)) {
                            F.h(basePath + "Labels.bin", labelsJson);
                        }
                    }
                };
                K.a().postDelayed(mAutoSaveRunnable, 100);
            }
        }
    }

    /**
     * Polls every 50 ms until no load is running. An interruption, or any other Throwable thrown
     * by sleep, stops the wait early.
     */
    public void waitReady() {
        while (!isReady()){
            try {
                Thread.sleep(50);
            } catch (Throwable e){
                break;
            }
        }

    }
}
