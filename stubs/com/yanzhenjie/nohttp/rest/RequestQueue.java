/*
 * Stand-in for the NoHttp HTTP client library (not served here): runs requests on the shared pool
 * and reports onStart, onSucceed or onFailed, then onFinish on the main looper. A request
 * cancelled before its answer arrives reports nothing more.
 */
package com.yanzhenjie.nohttp.rest;

public class RequestQueue {
    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        Request.postToMain(() -> {
            if (!request.isCanceled()) listener.onStart(what);
        });
        Request.runInBackground(() -> {
            final Response<T> response = request.execute();
            Request.postToMain(() -> {
                if (request.isCanceled()) return;
                if (response.getException() == null) {
                    listener.onSucceed(what, response);
                } else {
                    listener.onFailed(what, response);
                }
                listener.onFinish(what);
            });
        });
    }
}
