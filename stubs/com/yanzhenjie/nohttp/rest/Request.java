/*
 * Stand-in for the NoHttp HTTP client library (not served here): a request whose answer body is
 * turned into a T.
 */
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.BasicRequest;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;

public abstract class Request<T> extends BasicRequest {
    protected Request(String url, RequestMethod method) {
        super(url, method);
    }

    public void add(Map<String, String> params) {
        putParams(params);
    }

    public void setCacheMode(CacheMode mode) {
    }

    /** Turns the answer body into the result, using the charset the answer names. */
    protected abstract T parse(byte[] body, String contentType);

    Response<T> execute() {
        try {
            HttpURLConnection connection = connect();
            try {
                int code = connection.getResponseCode();
                InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                byte[] body = in == null ? new byte[0] : readAll(in);
                return new Response<>(code, parse(body, connection.getContentType()), null);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return new Response<>(-1, null, wrap(e));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }
}
