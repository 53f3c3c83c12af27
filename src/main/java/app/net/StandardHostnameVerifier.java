/*
 * Delegates each hostname check to the platform's default HTTPS hostname verifier.
 */
package app.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class StandardHostnameVerifier implements HostnameVerifier {
    @Override
    public boolean verify(String hostname, SSLSession session)
    {
        // The default is looked up on every call, so a later
        // HttpsURLConnection.setDefaultHostnameVerifier change also takes effect here.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
