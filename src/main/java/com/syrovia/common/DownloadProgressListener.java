/*
 * Receives NoHttp download callbacks for UpdateChecker, mirrors them on its progress dialog, and
 * hands the finished file to FileUtils.installApk. Each callback acts only while owner.request is
 * non-null, so once the cancel button clears it, further events are ignored; finish and error
 * clear it themselves.
 */
package com.syrovia.common;

import android.content.Context;

import com.syrovia.view.StringResources;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.download.DownloadListener;

class DownloadProgressListener implements DownloadListener {
    final UpdateChecker owner;
    final Context context;

    DownloadProgressListener(UpdateChecker updateChecker, Context context) {
        this.owner = updateChecker;
        this.context = context;
    }

    @Override
    public void onStart(int what, boolean z, long j, Headers headers, long j2) {
        if (this.owner.request != null) {
            this.owner.dialogHolder.setProgress(0);
        }
    }

    @Override
    public void onProgress(int i, int i2, long j, long j2) {
        if (this.owner.request != null) {
            this.owner.dialogHolder.setProgress(i2);
        }
    }

    @Override
    public void onFinish(int i, String str) {
        if (this.owner.request != null) {
            this.owner.dialogHolder.setProgress(100);
            this.owner.dialog.dismiss();
            // str is the path of the downloaded file.
            FileUtils.installApk(this.context, str);
            this.owner.request = null;
        }
    }

    @Override
    public void onDownloadError(int i, Exception exc) {
        if (this.owner.request != null) {
            this.owner.dialog.dismiss();
            DzToast.showResource(this.context, StringResources.dzview_msg_error_requesthttp);
            this.owner.request = null;
        }
    }

    /**
     * Nothing to do here: cancellation comes from CancelDownloadClickListener, which has already
     * cleared owner.request.
     */
    @Override
    public void onCancel(int i) {
    }
}
