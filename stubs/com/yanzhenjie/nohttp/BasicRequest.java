/*
 * Stand-in for the NoHttp HTTP client library (not served here): the common part of string and
 * download requests, on HttpURLConnection. GET and DELETE carry the parameters in the query, POST
 * sends them as a form. Work runs on one shared pool; callbacks go to the main looper.
 */
package com.yanzhenjie.nohttp;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.error.TimeoutError;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public abstract class BasicRequest implements IBasicRequest {
    /**
     * Requests and downloads share one unbounded pool, so each one added starts on its own thread
     * at once. The library's queues instead run a fixed number of worker threads (three by
     * default), and further requests wait their turn.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "nohttp");
        thread.setDaemon(true);
        return thread;
    });
    private static Handler mainHandler;

    private final String url;
    private final RequestMethod method;
    private final Map<String, String> params = new LinkedHashMap<>();
    private int connectTimeout = 10 * 1000;
    private int readTimeout = 10 * 1000;
    private String userAgent;
    private SSLSocketFactory sslSocketFactory;
    private HostnameVerifier hostnameVerifier;
    private volatile boolean canceled;

    protected BasicRequest(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    @Override
    public void setConnectTimeout(int millis) {
        connectTimeout = millis;
    }

    @Override
    public void setReadTimeout(int millis) {
        readTimeout = millis;
    }

    @Override
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public void setSSLSocketFactory(SSLSocketFactory factory) {
        sslSocketFactory = factory;
    }

    @Override
    public void setHostnameVerifier(HostnameVerifier verifier) {
        hostnameVerifier = verifier;
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    protected void putParams(Map<String, String> map) {
        params.putAll(map);
    }

    /** Opens the connection, sends the request and returns it with the answer's status read. */
    protected HttpURLConnection connect() throws IOException {
        String query = encode(params);
        String target = url;
        if (method != RequestMethod.POST && !query.isEmpty()) {
            target += (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        if (connection instanceof HttpsURLConnection) {
            if (sslSocketFactory != null) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
            }
            if (hostnameVerifier != null) {
                ((HttpsURLConnection) connection).setHostnameVerifier(hostnameVerifier);
            }
        }
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        connection.setRequestMethod(method.name());
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        if (method == RequestMethod.POST) {
            byte[] body = query.getBytes(StandardCharsets.UTF_8);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        }
        connection.getResponseCode();
        return connection;
    }

    private static String encode(Map<String, String> map) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    protected static Headers headersOf(HttpURLConnection connection) {
        Headers headers = new Headers();
        for (Map.Entry<String, java.util.List<String>> e : connection.getHeaderFields().entrySet()) {
            if (e.getKey() != null) headers.put(e.getKey(), e.getValue());
        }
        return headers;
    }

    /** A socket timeout is reported as TimeoutError, other failures as they are. */
    protected static Exception wrap(Exception e) {
        return e instanceof SocketTimeoutException ? new TimeoutError(e.getMessage(), e) : e;
    }

    public static void runInBackground(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static void postToMain(Runnable task) {
        synchronized (BasicRequest.class) {
            if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(task);
    }
}
