/*
 * Handles the response to UpdateChecker's version request. It acts only while owner.request is
 * still set; it clears that field, parses the JSON body into VersionInfo, and compares its
 * versionCode with the installed package's. A newer code opens the update dialog. Every other
 * outcome depends on owner.dialog, which is null for silent checks, so a silent check reports
 * nothing when there is no update or an error occurs.
 */
package com.syrovia.common;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.syrovia.view.StringResources;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

class UpdateCheckListener implements OnResponseListener<String> {
    final UpdateChecker owner;
    final Context context;

    UpdateCheckListener(UpdateChecker updateChecker, Context context) {
        this.owner = updateChecker;
        this.context = context;
    }

    @Override
    public void onStart(int i) {
    }

    @Override
    public void onSucceed(int what, Response<String> response) {
        if (this.owner.request == null) {
            return;
        }
        // Cleared first because this request is done, and any later callback for it then returns
        // at the check above.
        this.owner.request = null;
        if (response.responseCode() == 200) {
            this.owner.versionInfo = UpdateChecker.VersionInfo.parse(response.get());
            PackageInfo pi = DzApplication.getPackageInfo2(this.context);
            if (pi != null && this.owner.versionInfo != null && !this.owner.versionInfo.isInvalid()) {
                // For example, installed 12 and remote 13 shows the update dialog, while a remote
                // 12 or lower counts as up to date.
                if (pi.versionCode < this.owner.versionInfo.versionCode) {
                    this.owner.showUpdateDialog(this.context, this.owner.versionInfo);
                } else if (this.owner.dialog != null) {
                    this.owner.showNoUpdateDialog(this.context);
                }
            } else {
                UpdateChecker.LOG.error("Failed to check update for invalid version info!");
                if (this.owner.dialog != null) {
                    this.owner.dialog.dismiss();
                }
            }
        } else if (this.owner.dialog != null) {
            // A non-200 status is handled like a failure, but it is reported only to interactive
            // checks.
            this.owner.dialog.dismiss();
            DzToast.showResource(this.context, StringResources.dzview_msg_error_requesthttp);
        }
    }

    @Override
    public void onFailed(int what, Response<String> response) {
        // Applies to the same request-cleared rule as onSucceed, so a cancelled check shows no
        // error.
        if (this.owner.request != null) {
            if (this.owner.dialog != null) {
                this.owner.dialog.dismiss();
                DzToast.showResource(this.context, StringResources.dzview_msg_error_requesthttp);
            }
            this.owner.request = null;
        }
    }

    @Override
    public void onFinish(int i) {
    }
}
