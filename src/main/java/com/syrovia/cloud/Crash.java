/*
 * Describes the crash report sent to the cloud; uploadCrashInfo posts its annotated fields as form
 * parameters to the crash endpoint, ignoring the reply.
 */
package com.syrovia.cloud;

import com.alibaba.fastjson.annotation.JSONField;
import com.syrovia.cloud.login.LoginManager;

public interface Crash {
    /**
     * 崩溃信息
     */
    class CrashRequest extends Base {
        @JSONField
        public String loginID;

        @JSONField
        public String clientID;

        @JSONField
        public String printerSerialNo;

        @JSONField
        public int flag;

        @JSONField
        public String detailInfo;

        /**
         * 上传崩溃信息
         */
        public void uploadCrashInfo() {
            String url = LoginManager.sCloudURL + "/api/crash";
            // Passing no listener means the response and any failure are not reported anywhere.
            ApiResult.request(url, this, CrashRequest.class, null);
        }
    }
}
