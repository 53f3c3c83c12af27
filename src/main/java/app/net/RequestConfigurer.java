/*
 * Applies the app's shared HTTP settings to a NoHttp request: both timeouts, a user agent from
 * resources when one is set, and optionally the TLS socket factory and hostname verifier from
 * SslHelper.
 */
package app.net;

import android.text.TextUtils;

import app.res.strings.StringIds;
import com.syrovia.view.AppResources;
import com.yanzhenjie.nohttp.IBasicRequest;

public class RequestConfigurer {
    /**
     * 为 IBasicRequest 设置通用参数，包括连接超时(30秒)、读取超时(30秒)、UserAgent、以及 HTTPS 支持。
     */
    public static void configureRequest(IBasicRequest basicRequest) {
        // The one-argument form always turns the HTTPS settings on.
        configureRequest(basicRequest, true);
    }

    /**
     * 为 IBasicRequest 设置通用参数，包括连接超时(30秒)、读取超时(30秒)、UserAgent、以及 HTTPS 支持。
     */
    public static void configureRequest(IBasicRequest basicRequest, boolean withHttpsSupport) {
        // Both timeouts are in milliseconds: 30 * 1000 = 30000 ms, or 30 seconds each.
        basicRequest.setConnectTimeout(30 * 1000);
        basicRequest.setReadTimeout(30 * 1000);
        String userAgent = AppResources.getString(StringIds.DzNetData_user_agent);
        // If the resource string is null or empty, the request keeps the library's own user agent.
        if (!TextUtils.isEmpty(userAgent)) {
            basicRequest.setUserAgent(userAgent);
        }
        if (withHttpsSupport) {
            // A new socket factory is built on each call, and it is null when SslHelper could not
            // create its TLS context.
            basicRequest.setSSLSocketFactory(SslHelper.createSslSocketFactory());
            basicRequest.setHostnameVerifier(SslHelper.hostnameVerifier);
        }
    }

}
