/*
 * Wraps the cloud API's JSON envelope, a numeric statusCode plus resultInfo, and sends calls
 * through NoHttp. The request overloads flatten a Base body into form fields, queue a network-only
 * string request, and hand the response to parse, which decodes resultInfo according to the
 * status. The outcome reaches a Listener: onSucceed gets the typed payload, while server errors,
 * non-200 replies, timeouts and lost connectivity become an ApiResult passed to onFailed, whose
 * default shows a localized toast. Nested helpers model versioned item lists and how two of them
 * differ.
 */
package com.syrovia.cloud;

import android.text.TextUtils;

import app.net.NetworkUtil;
import app.net.RequestConfigurer;
import app.resources.ResourceIds;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.syrovia.cloud.Base.CBase;
import com.syrovia.common.DzApplication;
import com.syrovia.common.DzToast;
import com.syrovia.common.Md5Utils;
import com.syrovia.view.AppResources;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.rest.CacheMode;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口执行结果
 *
 */
public class ApiResult {

    /**
     * 执行成功
     */
    public static final int StatusCode_Success = 0;

    /**
     * 执行异常
     */
    public static final int StatusCode_Exception = 1;

    /**
     * 参数错误
     */
    public static final int StatusCode_ErrorParam = 2;

    /**
     * 客户端需要升级
     */
    public static final int StatusCode_NeedUpgrade = 9;

    /**
     * 用户密码错误
     */
    public static final int StatusCode_WrongPassword = 10;

    /**
     * Has its own message in Listener.onFailed, api_error_need_factory.
     */
    public static final int StatusCode_NeedFactory = 11;

    /**
     * 没有公有访问权限
     */
    public static final int StatusCode_NoPublicVisit = 12;

    /**
     * 需要重新登录
     */
    public static final int StatusCode_NeedRelogin = 19;

    /**
     * 非法的对象
     */
    public static final int StatusCode_InvalidObj = 20;

    /**
     * 非法的文件
     */
    public static final int StatusCode_InvalidFile = 21;

    /**
     * 重名
     */
    public static final int StatusCode_DuplicateName = 30;

    /**
     * Codes 31 and 32 both map to the same-password message in Listener.onFailed.
     */
    public static final int StatusCode_SamePassword1 = 31;

    public static final int StatusCode_SamePassword2 = 32;

    /**
     * 未开启网络
     */
    public static final int StatusCode_NetNotAvailable = 90;

    /**
     * 请求失败
     */
    public static final int StatusCode_NetRequestFailed = 91;

    /**
     * 请求超时
     */
    public static final int StatusCode_RequestTimeout = 92;

    /**
     * 响应码不是 200
     */
    public static final int StatusCode_NetWrongCode = 93;

    /**
     * Server status from the envelope for parsed replies, or one of the 90-range client codes
     * built locally for transport failures.
     */
    public int statusCode;

    /**
     * Type depends on the path: the decoded cls object on success, an ApiResult.Exception on
     * status 1, a plain string for other server codes, and the NoHttp Response for locally built
     * failures.
     */
    public Object resultInfo;

    public ApiResult() {
    }

    public ApiResult(int statusCode, Object resultInfo) {
        this.statusCode = statusCode;
        this.resultInfo = resultInfo;
    }

    /**
     * Returns null when the text is not JSON or lacks statusCode, so callers must treat null as an
     * unreadable reply.
     */
    public static <T> ApiResult parse(String jsonObject, Class<T> cls) {
        try {
            // Base.parse swallows JSON errors and yields null, which the check below turns into a
            // null result.
            JSONObject json = Base.parse(jsonObject);

            if ((json == null) || (!json.containsKey("statusCode")))
                return null;

            ApiResult ret = new ApiResult();
            ret.statusCode = json.getIntValue("statusCode");

            if (ret.statusCode == StatusCode_Success) {
                ret.resultInfo = json.getObject("resultInfo", cls);
                return ret;
            }

            if (ret.statusCode == StatusCode_Exception) {
                // Exception here is the nested ApiResult.Exception, which shadows
                // java.lang.Exception inside this class, so the server's message and stackTrace
                // fields are decoded.
                ret.resultInfo = json.getObject("resultInfo", Exception.class);
                return ret;
            }

            // Any other status keeps resultInfo as raw text; if even that fails the result is
            // still returned with resultInfo left null.
            try {
                ret.resultInfo = json.getString("resultInfo");
            } catch (Throwable e) {
            }

            return ret;
        } catch (Throwable e) {
        }

        return null;
    }

    /**
     * GET with no parameters.
     */
    public static <T> Request<String> request(String url, Class<T> clazz, Listener<T> listener) {
        return request(url, (Map<String, String>) null, RequestMethod.GET, clazz, listener);
    }

    public static <T> Request<String> request(String url, Base body, Class<T> clazz, Listener<T> listener) {
        return request(url, body, RequestMethod.POST, clazz, listener);
    }

    /**
     * Converts the body's serializable annotated fields to strings; a null body sends no
     * parameters.
     */
    public static <T> Request<String> request(String url, Base body, RequestMethod method, Class<T> clazz, Listener<T> listener) {
        Map<String, String> map = (body != null ? new HashMap<String, String>() : null);
        if (body != null)
            body.fieldsToMap(map);
        return request(url, map, method, clazz, listener);
    }

    public static <T> Request<String> request(String url, Map<String, String> map, final Class<T> clazz, Listener<T> listener) {
        return request(url, map, RequestMethod.POST, clazz, listener);
    }

    /**
     * Returns the queued request so the caller can cancel it, or null if building or queueing
     * threw.
     */
    public static <T> Request<String> request(String url, Map<String, String> map, RequestMethod method, final Class<T> clazz, final Listener<T> listener) {
        try {
            Request<String> request = NoHttp.createStringRequest(url, method);

            RequestConfigurer.configureRequest(request, true);

            if (map != null && map.size() > 0)
                request.add(map);

            // Cache is bypassed, so every call hits the server and onFailed sees genuine network
            // errors.
            request.setCacheMode(CacheMode.ONLY_REQUEST_NETWORK);

            // Stored before queueing so listener.getRequest() is already valid when onStart runs.
            if (listener != null)
                listener.mRequest = request;

            // 添加到请求队列
            RequestQueue queue = NoHttp.getRequestQueueInstance();
            // The what value 1 is passed back to the callbacks but not read by them.
            queue.add(1, request, new OnResponseListener<String>() {

                @Override
                public void onStart(int what) {
                    if (listener != null)
                        listener.onStart();
                }

                @Override
                public void onSucceed(int what, Response<String> response) {
                    // A null listener turns the call into fire-and-forget: the response is still
                    // fetched but ignored.
                    if (listener == null)
                        return;

                    if (response.responseCode() == 200) {
                        final ApiResult result = ApiResult.parse(response.get(), clazz);
                        // An unparseable 200 body is reported as status 1 carrying the raw
                        // Response, not the server's exception object.
                        if (result == null) {
                            listener.onFailed(new ApiResult(ApiResult.StatusCode_Exception, response));
                            return;
                        }

                        if (result.statusCode == ApiResult.StatusCode_Success) {
                            T resultInfo = null;
                            try {
                                resultInfo = (T) result.resultInfo;
                            } catch (Throwable e) {
                                ApiResult exception = new ApiResult(ApiResult.StatusCode_Exception, e.getMessage());
                                listener.onFailed(exception);
                                return;
                            }

                            // A success envelope with missing or null resultInfo is also reported
                            // as status 1, so onSucceed never receives null.
                            if (resultInfo != null)
                                listener.onSucceed(resultInfo);
                            else
                                listener.onFailed(new ApiResult(ApiResult.StatusCode_Exception, response));
                        } else {
                            // Server-side errors pass through with their own code, e.g. 10 for a
                            // wrong password.
                            listener.onFailed(result);
                        }
                    } else {
                        // Any HTTP code other than 200, such as 500, becomes status 93 and falls
                        // to the generic message.
                        ApiResult result = new ApiResult(ApiResult.StatusCode_NetWrongCode, response);
                        listener.onFailed(result);
                    }
                }

                @Override
                public void onFailed(int what, Response<String> response) {
                    if (listener == null)
                        return;

                    Throwable e = response.getException();
                    // Timeouts are checked first so they become 92 regardless of connectivity.
                    if ((e instanceof SocketTimeoutException) || (e instanceof TimeoutError)) {
                        ApiResult result = new ApiResult(ApiResult.StatusCode_RequestTimeout, response);
                        listener.onFailed(result);
                        return;
                    }

                    // For other failures connectivity decides the code: connected means the
                    // request itself failed (91), otherwise the network is off (90).
                    if (NetworkUtil.isNetworkConnected(DzApplication.getContext())) {
                        ApiResult result = new ApiResult(ApiResult.StatusCode_NetRequestFailed, response);
                        listener.onFailed(result);
                    } else {
                        ApiResult result = new ApiResult(ApiResult.StatusCode_NetNotAvailable, response);
                        listener.onFailed(result);
                    }
                }

                @Override
                public void onFinish(int what) {
                }
            });

            return request;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Appends "@" before MD5 hashing; a null password hashes as if empty, so null and "" give the
     * same digest.
     */
    public static String hashPassword(String password) {
        return Md5Utils.md5((password != null ? password : "") + "@");
    }

    /**
     * A versioned list of comparable items plus language, type and font metadata; compareTo looks
     * only at version and items.
     */
    public static abstract class VersionItems<T extends CBase> extends Base {
        @JSONField
        public String version;

        @JSONField
        public List<T> items = new ArrayList<T>();

        @JSONField
        public String language;

        @JSONField
        public String type;

        @JSONField
        public String defaultFontName;

        @JSONField
        public String defaultFontNameF;

        @JSONField
        public String versionL;

        /**
         * Example: different version strings with equal items yield VersionChanged; different
         * versions with one item reporting ContentChanged yield BothChanged.
         */
        public CBase.CResult compareTo(VersionItems<T> other) {
            if (other == null)
                return CBase.CResult.BothChanged;
            CBase.CResult ret1 = TextUtils.equals(version, other.version) ? CBase.CResult.Equal : CBase.CResult.VersionChanged;
            CBase.CResult ret2 = compareTo(this.items, other.items);
            return CBase.union(ret1, ret2);
        }

        /**
         * Items are compared by position, so the same items in another order can differ. Null and
         * empty lists count as equal to each other.
         */
        public static <T extends CBase> CBase.CResult compareTo(List<T> items1, List<T> items2) {
            if (items1 == null || items1.isEmpty()) {
                if (items2 != null && !items2.isEmpty())
                    return CBase.CResult.BothChanged;

                return CBase.CResult.Equal;
            }

            if (items2 == null || items2.isEmpty())
                return CBase.CResult.BothChanged;

            // A size mismatch is reported as BothChanged without looking at the items.
            if (items1.size() != items2.size())
                return CBase.CResult.BothChanged;

            CBase.CResult ret = CBase.CResult.Equal;

            for (int i = 0; i < items1.size(); i++) {
                CBase item1 = items1.get(i);
                CBase item2 = items2.get(i);

                if (item1 == null) {
                    if (item2 != null)
                        return CBase.CResult.BothChanged;
                    continue;
                }

                if (item2 == null)
                    return CBase.CResult.BothChanged;

                // Example: for [a,b] against [a',b'] where a vs a' gives ContentChanged and b vs
                // b' gives Equal, the result is ContentChanged.
                ret = CBase.union(ret, item1.compareTo(item2));
                // BothChanged cannot be lowered by union, so the loop stops early.
                if (ret == CBase.CResult.BothChanged)
                    return ret;
            }

            return ret;
        }
    }

    public static class Version extends Base {
        @JSONField
        public String version;
    }

    /**
     * Payload decoded by parse when the status is 1.
     */
    public static class Exception extends Base {
        @JSONField
        public String message;

        @JSONField
        public String stackTrace;
    }

    /**
     * Callbacks default to no-ops except onFailed; override only the ones needed, and call
     * super.onFailed to keep the toast.
     */
    public static class Listener<T> {
        protected Request<String> mRequest;

        public Request<String> getRequest() {
            return mRequest;
        }

        public void onStart() {
        }

        public void onSucceed(T resultInfo) {
        }

        public void onFailed(ApiResult result) {
            String errorMessage;

            // Codes without a case, including 1, 2, 91 and 93, use the generic message with the
            // numeric code filled in.
            switch (result.statusCode) {
                case ApiResult.StatusCode_NeedUpgrade:
                    errorMessage = AppResources.getString(ResourceIds.dzview_msg_client_need_upgrade);
                    break;
                case ApiResult.StatusCode_WrongPassword:
                    errorMessage = AppResources.getString(ResourceIds.api_error_wrong_password);
                    break;
                case ApiResult.StatusCode_NeedFactory:
                    errorMessage = AppResources.getString(ResourceIds.api_error_need_factory);
                    break;
                case ApiResult.StatusCode_NoPublicVisit:
                    errorMessage = AppResources.getString(ResourceIds.api_error_no_public_visit);
                    break;
                case ApiResult.StatusCode_NeedRelogin:
                    errorMessage = AppResources.getString(ResourceIds.api_error_need_relogin);
                    break;
                case ApiResult.StatusCode_InvalidObj:
                    errorMessage = AppResources.getString(ResourceIds.api_error_invalid_obj);
                    break;
                case ApiResult.StatusCode_InvalidFile:
                    errorMessage = AppResources.getString(ResourceIds.api_error_invalid_file);
                    break;
                case ApiResult.StatusCode_DuplicateName:
                    errorMessage = AppResources.getString(ResourceIds.api_error_duplicate_name);
                    break;
                case ApiResult.StatusCode_SamePassword1:
                case ApiResult.StatusCode_SamePassword2:
                    errorMessage = AppResources.getString(ResourceIds.api_error_same_password);
                    break;
                case ApiResult.StatusCode_NetNotAvailable:
                    errorMessage = AppResources.getString(ResourceIds.dzview_msg_not_open_network);
                    break;
                case ApiResult.StatusCode_RequestTimeout:
                    errorMessage = AppResources.getString(ResourceIds.net_request_timeout);
                    break;
                default:
                    errorMessage = AppResources.getString(ResourceIds.general_net_error, new Object[]{Integer.valueOf(result.statusCode)});
                    break;
            }

            DzToast.showText(errorMessage);
        }
    }
}
