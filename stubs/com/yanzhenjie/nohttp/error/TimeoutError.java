/*
 * Stand-in for the NoHttp HTTP client library (not served here): a connect or read timeout.
 */
package com.yanzhenjie.nohttp.error;

public class TimeoutError extends Exception {
    public TimeoutError(String message, Throwable cause) {
        super(message, cause);
    }
}
