/*
 * Stand-in for the NoHttp HTTP client library (not served here): the settings every request takes.
 */
package com.yanzhenjie.nohttp;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public interface IBasicRequest {
    void setConnectTimeout(int millis);

    void setReadTimeout(int millis);

    void setUserAgent(String userAgent);

    void setSSLSocketFactory(SSLSocketFactory factory);

    void setHostnameVerifier(HostnameVerifier verifier);

    void cancel();
}
