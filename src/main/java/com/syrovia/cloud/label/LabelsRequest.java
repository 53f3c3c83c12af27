/*
 * Keeps a labels manager's list of cloud templates in step with the server and downloads the
 * template contents. requestTemplateVersion fetches the template list, onNewCloudList merges it
 * into the manager's label infos under DzApplication.lock, and refreshCloudLabelsContent then
 * queues each label that has no file or an outdated version into a CloudTemplateRequests batch.
 * The batch keeps at most three downloads in flight; onNewCloudLabel writes and validates each
 * result on a worker thread, and onFinished refills the queue and reports progress. Changes to the
 * label list are saved to Labels.bin through a delayed save runnable that is coalesced per
 * manager. Stale responses are discarded by comparing them with the current request, batch and
 * user.
 */
package com.syrovia.cloud.label;

import android.text.TextUtils;

import app.resources.ResourceIds;

import com.syrovia.cloud.ApiResult;
import com.syrovia.cloud.Base.CResult;
import com.syrovia.cloud.OnComplateCallback;
import com.syrovia.cloud.label.LabelModel.LabelInfo;
import com.syrovia.cloud.label.Template.DeleteTemplateInfo;
import com.syrovia.cloud.label.Template.TemplateInfo;
import com.syrovia.cloud.label.Template.TemplateInfos;
import com.syrovia.cloud.label.Template.TemplateResult;
import com.syrovia.cloud.label.Template.UploadTemplateInfo;
import com.syrovia.cloud.login.LoginManager;
import com.syrovia.cloud.user.UserManager;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzArrayList;
import com.syrovia.common.DzArrays;
import com.syrovia.common.DzString;
import com.syrovia.common.DzToast;
import com.syrovia.common.FileUtils;
import com.syrovia.common.WorkThread;
import com.syrovia.editor.label.control.LabelControl;
import com.syrovia.editor.label.manager.LabelSettings;
import com.syrovia.view.AppResources;
import com.syrovia.view.MainHandler;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LabelsRequest {

    /**
     * Name of the file, under the manager's base path, that receives the serialized label list.
     */
    public final static String fnLabels = "Labels.bin";
    /**
     * Most recent list request. A list response is handled only while its own request is still
     * stored here, so starting a new request silences the older one.
     */
    protected static Request<String> sCurrListRequest;

    public LabelsRequest(LabelsManager manager) {
        mManager = manager;
    }

    public static void closeRunnable() {
        // Runs every pending save at once on the calling thread instead of waiting for the delayed
        // post.
        synchronized (DzApplication.lock) {
            // Iterates over a copy because each runnable removes itself from sPendingSaves while
            // running, which would otherwise change the map during iteration.
            for (Runnable runnable : new ArrayList<Runnable>(sPendingSaves.values())) {
                runnable.run();
            }
            mAutoSaveRunnable = null;
        }
    }

    /**
     * Sends a DELETE for one template with both IDs in the query string and no parameter map. The
     * callback, if given, receives the ApiResult on failure or the DeleteTemplateInfo on success,
     * so it has to tell them apart by type.
     */
    public void deleteTemplateRequest(String loginID, String templateID, final OnComplateCallback callback) {
        ApiResult
                .request(LoginManager.sCloudURL + "/api/template?loginID=" + loginID + "&templateID=" + templateID, (Map<String, String>) null, RequestMethod.DELETE,
                        DeleteTemplateInfo.class, new ApiResult.Listener<DeleteTemplateInfo>() {
                            @Override
                            public void onFailed(ApiResult result) {
                                super.onFailed(result);
                                if (callback != null) {
                                    callback.onComplate(result);
                                }
                            }

                            @Override
                            public void onSucceed(DeleteTemplateInfo info) {
                                if (callback != null) {
                                    callback.onComplate(info);
                                }
                            }
                        });
    }

    /**
     * Fetches the cloud template list for loginID and hands it to onNewCloudList. loginUserID is
     * the user the result belongs to; the response is dropped if a newer list request replaced
     * this one, or if the current user (the login user for the cloud manager, the last user
     * otherwise) is no longer that user. With showMessage, one toast reports that a refresh
     * started and another that nothing needed refreshing.
     */
    public void requestTemplateVersion(String loginID, final String loginUserID, final boolean showMessage) {
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("loginID", loginID);

        sCurrListRequest = ApiResult.request(LoginManager.sCloudURL + "/api/version/template", requestParams, RequestMethod.GET, TemplateInfos.class,
                new ApiResult.Listener<TemplateInfos>() {
                    @Override
                    public void onFailed(ApiResult result) {
                        if (sCurrListRequest != mRequest) {
                            return;
                        }
                        // Cleared before the user check, so a dropped response still ends the
                        // pending request.
                        sCurrListRequest = null;

                        String currentUserID = mManager == LabelsManager.sCloudLabels ? LoginManager.getLoginUserID() : UserManager.getLastUserID();
                        if (!DzString.equalsIgnoreCaseNullSafe(loginUserID, currentUserID)) {
                            return;
                        }
                        super.onFailed(result);
                    }

                    @Override
                    public void onSucceed(TemplateInfos infos) {
                        if (sCurrListRequest != mRequest) {
                            return;
                        }
                        sCurrListRequest = null;

                        String currentUserID = mManager == LabelsManager.sCloudLabels ? LoginManager.getLoginUserID() : UserManager.getLastUserID();
                        if (!DzString.equalsIgnoreCaseNullSafe(loginUserID, currentUserID)) {
                            return;
                        }
                        super.onSucceed(infos);

                        // 0 means the merge left no template to download; -1 means the list was
                        // rejected, and no toast is shown then.
                        if (onNewCloudList(loginUserID, infos) == 0) {
                            if (showMessage) {
                                DzToast.showResourceText(ResourceIds.msg_label_refresh_none);
                            }
                        }
                    }
                });

        // The start toast appears only when a request object was returned and it is still the
        // stored one.
        if (sCurrListRequest != null && showMessage) {
            DzToast.showResourceText(ResourceIds.msg_label_refresh_now);
        }
    }

    /**
     * Uploads a template for the logged-in user, with info as the request body. As with deletion,
     * the callback receives either the ApiResult or the returned UploadTemplateInfo.
     */
    public void uploadTemplateRequest(UploadTemplateInfo info, final OnComplateCallback callback) {
        ApiResult.request(LoginManager.sCloudURL + "/api/template?loginID=" + LoginManager.getLoginID(), info, UploadTemplateInfo.class,
                new ApiResult.Listener<UploadTemplateInfo>() {
                    @Override
                    public void onFailed(ApiResult result) {
                        super.onFailed(result);
                        if (callback != null) {
                            callback.onComplate(result);
                        }
                    }

                    @Override
                    public void onSucceed(UploadTemplateInfo info) {
                        super.onSucceed(info);
                        if (callback != null) {
                            callback.onComplate(info);
                        }
                    }
                });
    }

    /**
     * Stores one downloaded template and marks its label current; it runs on a worker thread.
     * Validation happens twice under the lock: before writing, and again after the slow file write
     * and parse, because the batch, the user or the request for this ID can change in between.
     * Returns true only when a known label was updated, which also schedules a save.
     */
    protected boolean onNewCloudLabel(LabelsManager manager, Request<String> request, TemplateResult tResult) {

        String filePath;
        synchronized (DzApplication.lock) {
            if (sCurrTemplateRequests == null) {
                return false;
            } else if (!sCurrTemplateRequests.isValid(tResult.templateID, request)) {
                return false;
            }
            // The ID becomes part of a file path, so IDs with separators and dot names are
            // refused.
            if (!isPlainFileName(tResult.templateID)) {
                return false;
            }
            filePath = manager.mBasePath + tResult.templateID + ".wdfx";
        }

        // 保存标签内容并验证。
        FileUtils.writeText(filePath, tResult.templateContent);
        // Reloading proves that the written content parses as a label. On failure the file is
        // removed so it does not remain as a broken label.
        LabelControl labelCtrl = LabelControl.load(filePath, new LabelSettings(false));
        if (labelCtrl == null || !labelCtrl.reloadFile()) {
            FileUtils.deleteFile(filePath);
            return false;
        }

        boolean bUpdated = false;
        synchronized (DzApplication.lock) {
            if (sCurrTemplateRequests == null) {
                return false;
            } else if (!sCurrTemplateRequests.isValid(tResult.templateID, request)) {
                return false;
            } else {
                // Labels are keyed by upper-cased file name; for example "ab12.wdfx" is looked up
                // as "AB12.WDFX".
                String fName = DzString.toUpperOrEmpty(FileUtils.getFileName(filePath));
                if (manager.mMapLabels.containsKey(fName)) {
                    LabelInfo info = manager.mMapLabels.get(fName);
                    // Setting both versions equal marks the local copy as current, so
                    // refreshCloudLabelsContent will not queue it again.
                    info.labelVersion = tResult.templateVersion;
                    info.labelVersionL = tResult.templateVersion;

                    // 统计刷新数量并通知标签管理器。
                    if (info.fileSize <= 0) {
                        // A label with no file yet counts as new and one with a file counts as an
                        // update, matching how refreshCloudLabelsContent counted it when queuing.
                        sCurrTemplateRequests.newRefreshedCount++;
                    } else {
                        sCurrTemplateRequests.updateRefreshedCount++;
                    }
                    manager.onLabelChanged(labelCtrl);

                    // 若所有标签均已同步，则更新本地列表版本。
                    if (sCurrTemplateRequests.getRefreshedCount() >= sCurrTemplateRequests.getTemplateCount()) {
                        // Reaching the total count is not enough: every label must also have a
                        // file and matching versions. For example, with 3 new and 1 update
                        // scheduled, the fourth success starts this scan, and versionL is set to
                        // version only if no label is still missing or stale.
                        boolean allRefreshed = true;
                        for (LabelInfo info2 : manager.mLabelInfos.items) {
                            if (info2.fileSize > 0 && TextUtils.equals(info2.labelVersion, info2.labelVersionL)) {
                                continue;
                            }
                            allRefreshed = false;
                            break;
                        }
                        if (allRefreshed) {
                            manager.mLabelInfos.versionL = manager.mLabelInfos.version;
                        }
                    }
                    bUpdated = true;
                }
            }
        }

        if (bUpdated) {
            saveLabelInfos();
            return true;
        }
        return false;
    }

    /**
     * Merges a downloaded template list into the manager and then starts content downloads.
     * Returns -1 if the manager or user is missing or the user changed, and otherwise the result
     * of refreshCloudLabelsContent. The merge happens only when the manager's last synced user
     * equals loginUserID; otherwise the list is ignored, but the content refresh is still
     * attempted.
     */
    protected int onNewCloudList(String loginUserID, TemplateInfos infos) {
        if (mManager == null) {
            return -1;
        } else if (TextUtils.isEmpty(loginUserID)) {
            return -1;
        }

        String thisUserID;
        boolean bUpdated = false;
        {
            String lastUserID;
            // For the cloud manager the check is against the logged-in user. For the other manager
            // lastUserID is loginUserID itself, so the check below passes whenever loginUserID is
            // present.
            if (mManager == LabelsManager.sCloudLabels) {
                lastUserID = LoginManager.getLoginUserID();
                thisUserID = LabelsManager.sCloudUserID;
            } else {
                lastUserID = loginUserID;
                thisUserID = LabelsManager.sOnlineUserID;
            }

            synchronized (DzApplication.lock) {
                // 换用户登录，则只刷新当前用户的模板列表。
                if (!DzString.equalsIgnoreCaseNullSafe(loginUserID, lastUserID)) {
                    return -1;
                }

                // 不是刷新最新用户模板则不更新模板信息。
                if (DzString.equalsIgnoreCaseNullSafe(thisUserID, loginUserID)) {
                    // 云模板列表版本不一致，则把当前标签管理器的版本号更新。
                    if (!DzString.equalsIgnoreCaseNullSafe(infos.version, mManager.mLabelInfos.version)) {
                        mManager.mLabelInfos.version = infos.version;
                        bUpdated = true;
                    }

                    // 添加或更新本地模板信息内容。
                    Map<String, Object> waitingTemplates = new HashMap<String, Object>();
                    // waitingTemplates serves as a set of the upper-cased file names still present
                    // on the server; its values are null.
                    if (infos.items != null) {
                        for (TemplateInfo info : infos.items) {
                            if (!isPlainFileName(info.templateID)) {
                                continue;
                            }
                            String fName = DzString.toUpperOrEmpty(info.templateID + ".wdfx");
                            waitingTemplates.put(fName, null);

                            if (mManager.mMapLabels.containsKey(fName)) {
                                LabelInfo lInfo = mManager.mMapLabels.get(fName);
                                // Unchanged entries are skipped. For changed ones only
                                // labelVersion is updated, leaving labelVersionL behind so that
                                // the content is downloaded again.
                                if (lInfo.compareTo(info) == CResult.Equal) {
                                    continue;
                                }
                                lInfo.template = info.templateID;
                                lInfo.labelFlag = info.templateFlag;
                                lInfo.labelState = info.templateState;
                                lInfo.labelVersion = info.templateVersion;
                            } else {
                                LabelInfo lInfo = new LabelInfo(mManager);
                                lInfo.template = info.templateID;
                                lInfo.fileName = info.templateID + ".wdfx";
                                // The display name prefers templateNameF and falls back to
                                // templateName when it is empty.
                                lInfo.labelName = DzString.isEmpty(info.templateNameF) ? info.templateName : info.templateNameF;
                                lInfo.labelFlag = info.templateFlag;
                                lInfo.labelState = info.templateState;
                                lInfo.labelVersion = info.templateVersion;

                                // 将新增的模板添加到标签管理器。
                                mManager.mLabelInfos.items.add(lInfo);
                                mManager.mMapLabels.put(fName, lInfo);
                            }
                            bUpdated = true;
                        }
                    }

                    // 若云端模板已经被删除，或不支持了，则删除本地已经下载的模板文件。
                    Map<String, LabelInfo> movingLabels = new HashMap<String, LabelInfo>();
                    // Every local label missing from the server set is collected here, so a null
                    // or empty item list removes every local label. Collecting first avoids
                    // changing items while iterating over it.
                    for (LabelInfo info : mManager.mLabelInfos.items) {
                        String fName = DzString.toUpperOrEmpty(info.fileName);
                        if (waitingTemplates.containsKey(fName)) {
                            continue;
                        }
                        movingLabels.put(fName, info);
                    }

                    // 清理本地已经删除的标签内容。
                    for (LabelInfo info : movingLabels.values()) {
                        mManager.mLabelInfos.items.remove(info);
                        mManager.mMapLabels.remove(DzString.toUpperOrEmpty(info.fileName));
                        String baseName = FileUtils.getNameWithoutExtension(info.fileName);
                        // Only plain names are used to build the deletion pattern, so a stored
                        // file name cannot reach outside the base path.
                        if (isPlainFileName(baseName)) {
                            FileUtils.deleteFilesMatching(mManager.mBasePath, baseName + "*.*");
                        }
                        bUpdated = true;
                    }
                    if (bUpdated) {
                        // 模板有更新，则将模板重新排序。
                        DzArrayList<LabelInfo> items = new DzArrayList<LabelInfo>();
                        // The sorted copy replaces items instead of being sorted in place, so any
                        // code holding the old list keeps its old order.
                        items.addAll(mManager.mLabelInfos.items);
                        items.sort(LabelsManager.LabelInfoComparator);
                        mManager.mLabelInfos.items = items;
                    }
                }
            }
        }

        if (bUpdated) {
            // The notification and the save happen after the lock is released.
            mManager.piLabelChanged.sendWhat(1);
            saveLabelInfos();
        }

        return refreshCloudLabelsContent();
    }

    /**
     * Queues content downloads for labels that have no file or whose labelVersion differs from
     * labelVersionL, and starts them. Returns -1 when no user is signed in or the manager's synced
     * user differs, 0 when nothing needs downloading, and otherwise the number of templates in
     * flight plus those still queued.
     */
    public int refreshCloudLabelsContent() {
        if (mManager == null) {
            return -1;
        }
        mManager.waitReady();

        String lastUserID;
        String thisUserID;

        if (mManager == LabelsManager.sCloudLabels) {
            lastUserID = LoginManager.getLoginUserID();
            thisUserID = LabelsManager.sCloudUserID;
        } else {
            lastUserID = UserManager.getLastUserID();
            thisUserID = LabelsManager.sOnlineUserID;
        }

        // 当前没有用户登录。
        if (TextUtils.isEmpty(lastUserID)) {
            return -1;
        }

        synchronized (DzApplication.lock) {
            // 若当前用户和最新同步用户不一致，或不是刷新最新用户模板则不更新模板内容。
            if (!DzString.equalsIgnoreCaseNullSafe(thisUserID, lastUserID)) {
                return -1;
            }

            // 换用户登录，则只刷新当前用户的模板列表。
            if (sCurrTemplateRequests != null && !DzString.equalsIgnoreCaseNullSafe(thisUserID, sCurrTemplateRequests.loginUserID)) {
                // A batch started for another user is abandoned: its requests are cancelled, and
                // any late responses fail isValid because that batch is no longer current.
                for (Request<String> request : sCurrTemplateRequests.mapRequests.values()) {
                    request.cancel();
                }
                sCurrTemplateRequests = null;
            }

            // An existing batch for the same user is reused. Calling this during a sync therefore
            // only adds labels that are not already in flight or queued, and the counters keep
            // accumulating.
            if (sCurrTemplateRequests == null) {
                sCurrTemplateRequests = new CloudTemplateRequests(mManager, thisUserID);
            }

            // 查找需要刷新内容的模板ID。
            for (LabelInfo info : mManager.mLabelInfos.items) {
                // The template ID is the label's file name without its extension.
                String templateID = FileUtils.getNameWithoutExtension(info.fileName);
                if (sCurrTemplateRequests.contains(templateID)) {
                    // 仍然在处理中。
                    continue;
                } else if (info.fileSize <= 0) {
                    sCurrTemplateRequests.newTemplateCount++;
                } else if (TextUtils.equals(info.labelVersion, info.labelVersionL)) {
                    continue;
                } else {
                    sCurrTemplateRequests.updateTemplateCount++;
                }
                // The queue key is the upper-cased ID, and triggerRequests sends that key as the
                // templateID parameter.
                sCurrTemplateRequests.waitingTemplates.put(DzString.toUpperOrEmpty(templateID), templateID);
            }

            // 若没有需要刷新的模板那么更新结束。
            if (sCurrTemplateRequests.waitingTemplates.isEmpty()) {
                sCurrTemplateRequests = null;
                mManager.piLabelChanged.sendWhat(5);
                return 0;
            } else {
                DzToast.showText(
                        AppResources.formatResource(ResourceIds.msg_label_sync_begin, sCurrTemplateRequests.waitingTemplates.size()));
            }

            // Clearing versionL marks the list as not fully synced until onNewCloudLabel finds
            // every label current and copies version back.
            if (DzString.equalsIgnoreCaseNullSafe(mManager.mLabelInfos.version, mManager.mLabelInfos.versionL)) {
                mManager.mLabelInfos.versionL = "";
                saveLabelInfos();
            }

            sCurrTemplateRequests.triggerRequests();
            return sCurrTemplateRequests.mapRequests.size() + sCurrTemplateRequests.waitingTemplates.size();
        }
    }

    /**
     * True for a non-empty name that has no '/' or '\' and is not "." or "..". For example, "A1"
     * passes, while "../x" and "a/b" fail.
     */
    private static boolean isPlainFileName(String name) {
        return !TextUtils.isEmpty(name) && name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && !".".equals(name) && !"..".equals(name);
    }

    /**
     * Pauses the calling thread for 50 ms. An interruption or any other throwable ends the pause
     * early and is ignored.
     */
    public void waitReady() {
        try {
            Thread.sleep(50);
        } catch (Throwable t) {

        }
    }

    /**
     * Schedules a write of the manager's label list to Labels.bin under its base path.
     */
    protected void saveLabelInfos() {
        synchronized (DzApplication.lock) {
            if (!sPendingSaves.containsKey(mManager)) {
                // Saves are coalesced: while this manager's runnable is pending, further calls add nothing.
                // It runs 100 ms later on the main handler and sleeps 50 ms more. It clears itself
                // under the lock before taking the snapshot, so a later change schedules a new
                // save.
                mAutoSaveRunnable = new Runnable() {
                    public void run() {
                        waitReady();
                        String basePath;
                        String bytes;
                        synchronized (DzApplication.lock) {
                            // The entry is removed only if this runnable is still the registered
                            // one, so an older posted copy that runs late does not unregister a
                            // newer pending save.
                            if (sPendingSaves.get(mManager) == this) sPendingSaves.remove(mManager);
                            if (mAutoSaveRunnable == this) {
                                mAutoSaveRunnable = null;
                            }
                            basePath = mManager.mBasePath;
                            // The list is serialized under the lock and written to disk after the
                            // lock is released, which keeps file I/O outside the lock.
                            bytes = mManager.mLabelInfos.toString();
                        }

                        // Nothing is written when the manager has no base path.
                        if (!TextUtils.isEmpty(basePath)) {
                            FileUtils.writeText(basePath + fnLabels, bytes);
                        }
                    }
                };
                sPendingSaves.put(mManager, mAutoSaveRunnable);
                MainHandler.getHandler().postDelayed(mAutoSaveRunnable, 100);
            }
        }
    }

    /**
     * Last runnable scheduled by any instance; it is cleared when that runnable runs.
     */
    protected static Runnable mAutoSaveRunnable;
    /**
     * Pending save per manager. A present entry is what suppresses further scheduling for that
     * manager.
     */
    private static final Map<LabelsManager, Runnable> sPendingSaves = new HashMap<LabelsManager, Runnable>();

    /**
     * One content sync for one user: a queue of template IDs still to fetch, the requests in
     * flight, and counters of new and updated templates scheduled versus refreshed. The maps are
     * keyed by upper-cased template ID and touched under DzApplication.lock. The owning
     * LabelsRequest holds the current batch in sCurrTemplateRequests, and callbacks for any other
     * batch are ignored.
     */
    protected class CloudTemplateRequests {
        /**
         * Scheduled and refreshed counts for labels that had no file; the update pair below counts
         * labels whose file was outdated.
         */
        int newTemplateCount = 0;
        int newRefreshedCount = 0;

        int updateTemplateCount = 0;
        int updateRefreshedCount = 0;

        String loginID;
        final String loginUserID;
        LabelsManager sManager;

        /**
         * Queue of templates not yet requested, mapping the upper-cased ID to the ID.
         */
        final Map<String, String> waitingTemplates = new HashMap<String, String>();
        final Map<String, Request<String>> mapRequests = new HashMap<String, Request<String>>();
        /**
         * Error codes of 90 or more already shown in this batch. Used as a set, so each code is
         * shown once.
         */
        final Map<String, Object> mapShownErrors = new HashMap<String, Object>();
        CloudTemplateRequests sRequest;

        CloudTemplateRequests(LabelsManager manager, String loginUserID) {
            this.loginUserID = loginUserID;
            sManager = manager;

            // loginID is filled only for the cloud manager.
            if (sManager == LabelsManager.sCloudLabels) {
                loginID = LoginManager.getLoginID();
            }
            sRequest = sCurrTemplateRequests;
        }

        /**
         * Starts requests until three are in flight or the queue is empty. It runs when the batch
         * starts and again from onFinished each time a request ends, so the pool refills as
         * downloads complete. The next queued ID follows HashMap key order.
         */
        void triggerRequests() {
            while (!waitingTemplates.isEmpty() && mapRequests.size() < 3) {
                String templateID = DzArrays.firstOrNull(waitingTemplates.keySet());
                // The ID leaves the queue before its request is made. If no request object comes
                // back, the ID is neither queued nor in flight, and it ends up in the remaining
                // count.
                waitingTemplates.remove(templateID);

                Map<String, String> requestParams = new HashMap<String, String>();
                requestParams.put("templateID", templateID);

                // 获取模板内容。
                Request<String> request = ApiResult.request(LoginManager.sCloudURL + "/api/template", requestParams, RequestMethod.GET, TemplateResult.class,
                        new ApiResult.Listener<TemplateResult>() {
                            @Override
                            public void onFailed(ApiResult result) {
                                synchronized (DzApplication.lock) {
                                    // 更新已经过时，则放弃当前操作。
                                    if (!isValid(templateID, mRequest)) {
                                        return;
                                    }
                                    // The failure is recorded first. onFinished may end the batch,
                                    // and then the current-batch check below suppresses a message
                                    // for a code of 90 or more.
                                    onFinished(templateID, false);

                                    // Codes of 90 or more are shown at most once per batch, while
                                    // lower codes go to the default handler every time.
                                    if (result.statusCode >= 90) {
                                        String errorCode = Integer.toString(result.statusCode);
                                        if (sCurrTemplateRequests != CloudTemplateRequests.this || mapShownErrors.containsKey(errorCode)) {
                                            return;
                                        }
                                        mapShownErrors.put(errorCode, null);
                                    }
                                    super.onFailed(result);
                                }
                            }

                            @Override
                            public void onSucceed(final TemplateResult tResult) {
                                // 更新接口返回结果和请求的不一致，则放弃当前操作。
                                if (!DzString.equalsIgnoreCaseNullSafe(templateID, tResult.templateID)) {
                                    // A result for a different ID counts as a failure of the
                                    // requested ID.
                                    onFinished(templateID, false);
                                    return;
                                }

                                // 更新已经过时，则放弃当前操作。
                                if (!isValid(templateID, mRequest)) {
                                    return;
                                }
                                super.onSucceed(tResult);

                                // 在后台线程中保存模板内容。
                                new WorkThread() {
                                    @Override
                                    public void loop() {
                                        // Writing and parsing run off the callback thread;
                                        // onFinished is then called with whether the label was
                                        // updated.
                                        boolean ret = onNewCloudLabel(sManager, mRequest, tResult);
                                        onFinished(templateID, ret);
                                    }
                                }.start(4);
                            }
                        });
                if (request != null) {
                    // Stored after ApiResult.request returns, keyed by upper-cased ID, so that
                    // isValid compares callbacks against this exact object.
                    putRequest(templateID, request);
                }
            }
        }

        void putRequest(String templateID, Request<String> request) {
            templateID = DzString.toUpperOrEmpty(templateID);
            if (!TextUtils.isEmpty(templateID)) {
                synchronized (DzApplication.lock) {
                    mapRequests.put(templateID, request);
                }
            }
        }

        Request<String> getRequest(String templateID) {
            templateID = DzString.toUpperOrEmpty(templateID);
            synchronized (DzApplication.lock) {
                return mapRequests.get(templateID);
            }
        }

        int getTemplateCount() {
            return newTemplateCount + updateTemplateCount;
        }

        int getRefreshedCount() {
            return newRefreshedCount + updateRefreshedCount;
        }

        /**
         * Ends one template's request. Returns false if no batch is current or the ID was already
         * finished, and true if another batch is current or this call ended the batch. Removing
         * the ID first turns a second call for the same ID into a no-op, and refilling before
         * counting keeps up to three downloads running.
         */
        boolean onFinished(String templateID, boolean bUpdated) {
            synchronized (DzApplication.lock) {
                if (sCurrTemplateRequests == null) {
                    return false;
                } else if (sCurrTemplateRequests != this) {
                    return true;
                }

                templateID = DzString.toUpperOrEmpty(templateID);
                if (!mapRequests.containsKey(templateID)) {
                    // 该请求已经处理过了。
                    return false;
                }
                mapRequests.remove(templateID);
                triggerRequests();

                int refreshedCount = getRefreshedCount();
                int templateCount = getTemplateCount();
                // 没有待处理的请求，则无论成功和失败都同步结束了。
                if (mapRequests.isEmpty() && waitingTemplates.isEmpty()) {
                    // The remaining count includes failures; for example, 10 scheduled and 8
                    // refreshed shows end2 with 8 and 2.
                    if (refreshedCount >= templateCount) {
                        DzToast.showText(AppResources.formatResource(ResourceIds.msg_label_sync_end, refreshedCount));
                    } else {
                        DzToast.showText(AppResources.formatResource(ResourceIds.msg_label_sync_end2, refreshedCount, templateCount - refreshedCount));
                    }
                    sCurrTemplateRequests = null;
                    sManager.piLabelChanged.sendWhat(5);
                    return true;
                } else if (bUpdated) {
                    // Progress is shown on a success when the refreshed total is a multiple of 5.
                    // For example, with 12 scheduled, the fifth success shows 5 done and 7 left.
                    if ((getRefreshedCount()) % 5 == 0) {
                        DzToast.showText(AppResources.formatResource(ResourceIds.msg_label_sync_ongoing, refreshedCount, templateCount-refreshedCount));
                    }
                }
                return false;
            }
        }

        /**
         * 当前模板刷新请求管理器是否和传入的请求匹配。
         */
        boolean isValid(String templateID, Request<String> request) {
            synchronized (DzApplication.lock) {
                // 当前正在处理的模板刷新请求管理器已经更新。
                if (sCurrTemplateRequests != this) {
                    return false;
                }
                // 当前登录用户和申请模板的用户不匹配。
                String currentUserID = sManager == LabelsManager.sCloudLabels ? LoginManager.getLoginUserID() : UserManager.getLastUserID();
                if (!DzString.equalsIgnoreCaseNullSafe(loginUserID, currentUserID)) {
                    return false;
                }
                // 模板ID的请求和传入的请求被更新过。
                if (getRequest(templateID) != request) {
                    // Once onFinished has removed the ID, getRequest returns null, so a late or
                    // repeated callback fails here.
                    return false;
                }
                return true;
            }
        }

        /**
         * True while the ID is either in flight or queued; upper-casing makes the check ignore
         * case.
         */
        boolean contains(String templateID) {
            templateID = DzString.toUpperOrEmpty(templateID);
            synchronized (DzApplication.lock) {
                return mapRequests.containsKey(templateID) || waitingTemplates.containsKey(templateID);
            }
        }
    }

    /**
     * Batch currently syncing for this instance, or null when no content sync is running.
     */
    protected CloudTemplateRequests sCurrTemplateRequests;
    /**
     * Manager served by this instance. Comparing it with LabelsManager.sCloudLabels decides
     * whether the logged-in user or the last user counts as the current user.
     */
    LabelsManager mManager;
}
