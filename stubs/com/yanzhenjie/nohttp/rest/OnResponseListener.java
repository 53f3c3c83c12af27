/*
 * Stand-in for the NoHttp HTTP client library (not served here): callbacks of a queued request, on
 * the main looper. onSucceed gets every HTTP answer (any status code), onFailed an I/O error.
 */
package com.yanzhenjie.nohttp.rest;

public interface OnResponseListener<T> {
    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}
