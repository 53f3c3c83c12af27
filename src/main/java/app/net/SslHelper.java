/*
 * Builds TLS socket factories for HTTPS requests from one shared trust manager and supplies one
 * shared hostname verifier, which RequestConfigurer attaches to each request.
 */
package app.net;

import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class SslHelper {
    /**
     * 创建一个用于https的SSLContext
     */
    public static SSLContext createSslContext() {
        SSLContext SSL = null;
        try {
            SSL = SSLContext.getInstance("TLS");
            // No key managers are passed, so no client certificate is offered; trust decisions
            // come from the shared trustManager, and each call gets a fresh SecureRandom.
            SSL.init(null, new TrustManager[] { trustManager }, new SecureRandom());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return SSL;
    }

    /**
     * 创建一个用于https的SSLSocketFactory
     */
    public static SSLSocketFactory createSslSocketFactory()
    {
        SSLContext sslContext = createSslContext();
        // A null context becomes a null factory instead of an exception.
        return sslContext == null ? null : sslContext.getSocketFactory();
    }

    /**
     * Static fields are set when the class initialises, before any of its static methods can run,
     * so createSslContext never sees this as null even though it is declared after the method.
     */
    private static TrustManager trustManager = new HttpsTrustManager();

    /**
     * 用于https的HostnameVerifier，按系统默认规则校验主机名
     */
    public static final HostnameVerifier hostnameVerifier = new StandardHostnameVerifier();

}
