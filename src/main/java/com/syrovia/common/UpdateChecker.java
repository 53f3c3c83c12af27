/*
 * Checks a server for a newer APK of this app and, if one exists, downloads and installs it,
 * driving a chain of dialogs along the way. checkUpdate or checkUpdateForApk fetches updateUrl +
 * apkName + "_V.html", and UpdateCheckListener parses the JSON reply and may call
 * showUpdateDialog. StartDownloadClickListener then calls showDownloadDialog, which fetches
 * updateUrl + apkName + ".apk" into external storage, and DownloadProgressListener installs the
 * file. The package-private fields are shared with those helpers: request holds the single
 * in-flight NoHttp request and is nulled on cancel, completion or failure, which turns late
 * callbacks into no-ops, and dialog is whichever dialog is currently in use, or null for a silent
 * check.
 */
package com.syrovia.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.syrovia.view.AppResources;
import com.syrovia.view.DialogUtils;
import com.syrovia.view.StringResources;
import com.syrovia.view.WindowHelper;
import com.yanzhenjie.nohttp.IBasicRequest;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.NetworkUtil;
import app.net.RequestConfigurer;

public class UpdateChecker {
    public static final Logger LOG = Logger.get("DzCheckUpdate");
    // 更新网址；系统属性 update.url（如 http://127.0.0.1:8080/update/）优先
    public static String updateUrl = System.getProperty("update.url", AppResources.getString(StringResources.dzview_check_update_url));
    AlertDialog dialog;
    DialogUtils.ProgressDialogHolder dialogHolder;
    private String apkName;
    IBasicRequest request;
    /**
     * Whether the current check is interactive; false means no checking dialog and no network
     * toast.
     */
    private boolean showDialog;
    /**
     * Set from the version response and read by showUpdateDialog and showDownloadDialog for the
     * version name.
     */
    VersionInfo versionInfo;

    public static class VersionInfo {
        public String description;
        public int versionCode;
        public String versionName;

        /**
         * A zero versionCode, or a null or empty versionName, makes the info unusable.
         */
        public boolean isInvalid() {
            return this.versionCode == 0 || TextUtils.isEmpty(this.versionName);
        }

        /**
         * Missing keys keep their defaults, so {"versionName":"1.2"} leaves versionCode at 0 and
         * returns null, while {"versionCode":13,"versionName":"1.3"} is returned. Malformed JSON
         * or a non-numeric versionCode is logged and gives null.
         */
        public static VersionInfo parse(String jsonStr) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                VersionInfo versionInfo = new VersionInfo();
                if (jsonObject.has("versionCode")) {
                    versionInfo.versionCode = jsonObject.getInt("versionCode");
                }
                if (jsonObject.has("versionName")) {
                    versionInfo.versionName = jsonObject.getString("versionName");
                }
                if (jsonObject.has("description")) {
                    versionInfo.description = jsonObject.getString("description");
                }
                if (!versionInfo.isInvalid()) {
                    return versionInfo;
                }
                return null;
            } catch (JSONException e) {
                e.printStackTrace();
                UpdateChecker.LOG.error("Error to Parse the JsonString : " + jsonStr);
                return null;
            }
        }
    }

    private void startDownload(Context context) {
        try {
            // The APK is saved in the Download folder under the external storage root, and the
            // file name comes from DzApplication.createTempName.
            String dir = Environment.getExternalStorageDirectory().getAbsolutePath();
            dir = FileUtils.ensureTrailingSeparator(dir) + "Download";
            FileUtils.ensureDirExists(dir);
            DownloadRequest downloadRequest = NoHttp.createDownloadRequest(updateUrl + this.apkName + ".apk", dir, DzApplication.createTempName(dir, ".apk"), false, false);
            RequestConfigurer.configureRequest(downloadRequest, false);
            // Stored before the request is queued, because every DownloadProgressListener callback
            // ignores events while request is null.
            this.request = downloadRequest;
            NoHttp.getDownloadQueueInstance().add(1, downloadRequest, new DownloadProgressListener(this, context));
        } catch (Exception e) {
            LOG.error("DzCheckUpdate.startDownload() failed for " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void showCheckingDialog(Context context) {
        this.dialog = DialogUtils.createCloseDialog(context, Integer.valueOf(StringResources.dzview_title_check_update), context.getString(StringResources.dzview_msg_check_update), new CancelCheckClickListener(this));
        // -2 is DialogInterface.BUTTON_NEGATIVE; only its label is changed here.
        DialogUtils.setButtonText(this.dialog, -2, context.getString(StringResources.dzview_str_cancel_check));
    }

    /**
     * Called from the update dialog's download button, so versionInfo must already be set. The old
     * dialog is dismissed and replaced by the progress dialog, and dialog then points to it so the
     * finish and error handlers dismiss the right one.
     */
    final void showDownloadDialog(Context context) {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        this.dialogHolder = DialogUtils.createProgressDialog(context, AppResources.formatString(StringResources.dzview_start_download_title, new Object[]{this.versionInfo.versionName}), context.getString(StringResources.dzview_msg_downloading), context.getString(StringResources.dzview_str_cancel_download), new CancelDownloadClickListener(this));
        this.dialog = this.dialogHolder.dialog;
        startDownload(context);
    }

    /**
     * Reuses the checking dialog only if it is still visible, turning it into a "no update" notice
     * whose negative button closes it, with 5 passed to setButtonCountdown. If the user has
     * already closed that dialog, nothing is shown.
     */
    final void showNoUpdateDialog(Context context) {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.setMessage(context.getString(StringResources.dzview_msg_no_update));
            DialogUtils.setButtonText(this.dialog, -2, Integer.valueOf(StringResources.str_close), DialogUtils.noOpListener);
            DialogUtils.setButtonCountdown(this.dialog, -2, 5);
        }
    }

    public void checkUpdate(Context context) {
        checkUpdate(context, true);
    }

    /**
     * A null context falls back to the application context. The APK name comes from a string
     * resource or, when that is empty, from the package name through getSimpleClassName.
     */
    public void checkUpdate(Context context, boolean showDialog) {
        if (context == null) {
            context = DzApplication.getContext();
        }
        if (context != null) {
            String apkName = AppResources.getString(StringResources.dzview_update_apk_name);
            if (TextUtils.isEmpty(apkName)) {
                apkName = ReflectUtils.getSimpleClassName(context.getPackageName());
            }
            checkUpdateForApk(context, apkName, showDialog);
        }
    }

    /**
     * Does nothing when there is no context or apkName is empty. Without a network connection it
     * returns early, showing a toast only for interactive checks. Otherwise it records apkName and
     * showDialog for the later steps and requests the version file.
     */
    public void checkUpdateForApk(Context context, String apkName, boolean showDialog) {
        if (context == null) {
            context = DzApplication.getContext();
        }
        if (context != null && !TextUtils.isEmpty(apkName)) {
            if (!NetworkUtil.isNetworkConnected(context)) {
                if (showDialog) {
                    DzToast.showResource(context, StringResources.dzview_msg_not_open_network);
                }
                return;
            }
            this.apkName = apkName;
            this.showDialog = showDialog;
            requestVersionInfo(updateUrl + apkName + "_V.html", context);
        }
    }

    private void requestVersionInfo(String str, Context context) {
        // A null dialog is how UpdateCheckListener tells a silent check from an interactive one,
        // so it must be reset here rather than left over from an earlier run.
        if (this.showDialog) {
            showCheckingDialog(context);
        } else {
            this.dialog = null;
        }
        try {
            Request createStringRequest = NoHttp.createStringRequest(str);
            // Network only, so the reply reflects the server's current version file.
            createStringRequest.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);
            RequestConfigurer.configureRequest(createStringRequest, false);
            RequestQueue newRequestQueue = NoHttp.getRequestQueueInstance();
            // Stored before the request is queued, because UpdateCheckListener returns early while
            // request is null.
            this.request = createStringRequest;
            newRequestQueue.add(1, createStringRequest, new UpdateCheckListener(this, context));
        } catch (Exception e) {
            LOG.error("DzCheckUpdate.checkUpdate() failed for " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The message uses versionInfo's version name and adds a note when the device is not on Wi-Fi.
     */
    void showUpdateDialog(Context context, VersionInfo newVersion) {
        String msg = AppResources.getString(StringResources.dzview_msg_update_info, this.versionInfo.versionName);
        if (!NetworkUtil.isWifiConnected(context)) {
            msg = msg + "\n\n" + AppResources.getString(StringResources.dzview_msg_no_wifi_info);
        }
        // A silent check has no visible dialog, so a new OK/Cancel dialog is built, on the top
        // activity when there is one, with 10 passed to setButtonCountdown for its negative
        // button. An interactive check reuses its checking dialog instead.
        if (this.dialog == null || !this.dialog.isShowing()) {
            Activity activity = WindowHelper.getTopActivity();
            if (activity != null) {
                context = activity;
            }
            this.dialog = DialogUtils.createOkCancelDialog(context, Integer.valueOf(StringResources.dzview_title_check_update), msg, null, null);
            DialogUtils.setButtonCountdown(this.dialog, -2, 10);
        } else {
            this.dialog.setMessage(msg);
            DialogUtils.setButtonText(this.dialog, -2, Integer.valueOf(StringResources.str_cancel), DialogUtils.noOpListener);
        }
        // -1 is DialogInterface.BUTTON_POSITIVE; in both branches it starts the download.
        DialogUtils.setButtonText(this.dialog, -1, Integer.valueOf(StringResources.dzview_str_download_new), new StartDownloadClickListener(this, context));
    }
}
