/*
 * Wraps the platform's default X.509 trust manager and forwards every certificate check to it. The
 * constructor looks the trust manager up once. When none can be found, each check throws
 * CertificateException, so no chain passes, and an empty issuer list is reported.
 */
package app.net;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * https 证书校验，交给系统默认的 TrustManager
 */
final class HttpsTrustManager implements X509TrustManager {
    private final X509TrustManager platform;

    HttpsTrustManager() {
        X509TrustManager found = null;
        try {
            // Initialising with a null KeyStore makes the factory use the system's installed CA
            // certificates.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            // Only the first X509TrustManager the factory returns is kept.
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    found = (X509TrustManager) tm;
                    break;
                }
            }
        } catch (Exception e) {
            // A failure here is only printed; platform stays null, and the checks below then
            // reject every chain.
            e.printStackTrace();
        }
        platform = found;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (platform == null) throw new CertificateException("no trust manager");
        platform.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (platform == null) throw new CertificateException("no trust manager");
        platform.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return platform == null ? new X509Certificate[0] : platform.getAcceptedIssuers();
    }
}
