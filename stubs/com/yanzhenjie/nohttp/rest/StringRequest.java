/*
 * Stand-in for the NoHttp HTTP client library (not served here): a request answered with text.
 */
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Decodes the body in the Content-Type charset, or UTF-8 when that is absent or unknown.
 */
public class StringRequest extends Request<String> {
    public StringRequest(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    protected String parse(byte[] body, String contentType) {
        Charset charset = StandardCharsets.UTF_8;
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.regionMatches(true, 0, "charset=", 0, 8)) {
                    try {
                        charset = Charset.forName(part.substring(8).replace("\"", ""));
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        return new String(body, charset);
    }
}
