/*
 * Describes cloud font records and fetches them from the cloud service. FontInfo compares two
 * records field by field so the caller can tell how a server entry changed. FontRequest sends two
 * GET calls, one for the font version and one for the font list, and both send the same loginID
 * and optional language parameters. Each call passes its result, success or failure, to the same
 * callback method, so callers tell the outcomes apart by the type of object they receive.
 */
package com.syrovia.cloud.font;

import android.text.TextUtils;

import app.resources.ResourceIds;

import com.alibaba.fastjson.annotation.JSONField;
import com.syrovia.cloud.ApiResult;
import com.syrovia.cloud.Base;
import com.syrovia.cloud.GlobalManager;
import com.syrovia.cloud.OnComplateCallback;
import com.syrovia.cloud.login.LoginManager;
import com.syrovia.common.DzApplication;
import com.syrovia.view.AppResources;
import com.yanzhenjie.nohttp.RequestMethod;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络字体信息相关
 */
public interface Font extends OnComplateCallback {
    /**
     * Typed to FontInfo so the parsed /api/font response holds FontInfo items.
     */
    class FontInfos extends ApiResult.VersionItems<FontInfo> {
    }

    class FontInfo extends Base.CBase {
        @JSONField
        public String fontNameL;
        @JSONField
        public String fontName;
        @JSONField
        public String groupName;
        @JSONField
        public String fontNameF;
        @JSONField
        public String fontVersion;

        @JSONField
        public String fontVersionL;

        @Override
        public Base.CResult compareTo(Base.CBase other) {
            if (other instanceof FontInfo) {
                FontInfo fi = (FontInfo) other;
                // Passes two flags to union: the first is true if any of groupName, fontName,
                // fontNameL or fontNameF differ, and the second is true only if fontVersion
                // differs. fontVersionL is not compared. For example, equal names with versions 1
                // and 2 give union(false, true).
                return union(!TextUtils.equals(groupName, fi.groupName) || !TextUtils.equals(fontName, fi.fontName) || !TextUtils.equals(fontNameL, fi.fontNameL) || !TextUtils.equals
                        (fontNameF, fi.fontNameF), !TextUtils.equals(fontVersion, fi.fontVersion));
            }
            // Any other CBase subtype is reported as BothChanged.
            return Base.CResult.BothChanged;
        }
    }

    class FontRequest {
        /**
         * Built once when the class loads and sent as the loginID value in both requests.
         */
        public static final String sFontWebAPI = com.syrovia.common.DzString.substituteAlphabet(AppResources.formatResource(ResourceIds.webapi_font_type, new Object[]{com.syrovia.common.DzString.substituteAlphabet
                ("Label")}));

        /**
         * 向服务器检查字体版本号
         */
        public static void checkFontVersion(final OnComplateCallback callback) {
            Map<String, String> param = new HashMap<String, String>();
            param.put("loginID", sFontWebAPI);
            // The language code is sent only when this global switch is on, so the server may
            // answer in its default language otherwise.
            if (GlobalManager.sWebApiLanguage) {
                param.put("language", DzApplication.getLanguage().code);
            }
            // The result is parsed as ApiResult.Version, so a caller can tell this response apart
            // from the font list.
            ApiResult.request(LoginManager.sCloudURL + "/api/version/font", param, RequestMethod.GET, ApiResult.Version.class, new ApiResult.Listener<ApiResult.Version>() {
                @Override
                public void onFailed(ApiResult result) {
                    // The base handling runs first, and then the callback is notified; a null
                    // callback just means no notification.
                    super.onFailed(result);
                    if (callback != null) {
                        callback.onComplate(result);
                    }
                }

                @Override
                public void onSucceed(ApiResult.Version data) {
                    super.onSucceed(data);
                    if (callback != null) {
                        callback.onComplate(data);
                    }
                }
            });
        }

        /**
         * 刷新字体信息
         */
        public static void refreshFontInfos(final OnComplateCallback callback) {
            Map<String, String> param = new HashMap<String, String>();
            param.put("loginID", sFontWebAPI);
            if (GlobalManager.sWebApiLanguage) {
                param.put("language", DzApplication.getLanguage().code);
            }
            // Same parameters as checkFontVersion, but the body is parsed into FontInfos.
            ApiResult.request(LoginManager.sCloudURL + "/api/font", param, RequestMethod.GET, FontInfos.class, new ApiResult.Listener<FontInfos>() {
                @Override
                public void onFailed(ApiResult result) {
                    super.onFailed(result);
                    if (callback != null) {
                        callback.onComplate(result);
                    }
                }

                @Override
                public void onSucceed(FontInfos data) {
                    // The parsed list is passed on without changes.
                    super.onSucceed(data);
                    if (callback != null) {
                        callback.onComplate(data);
                    }
                }
            });
        }
    }
}
