/*
 * Stand-in for the NoHttp HTTP client library (not served here): starts downloads on the shared
 * pool; their callbacks come on the main looper.
 */
package com.yanzhenjie.nohttp.download;

public class DownloadQueue {
    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        DownloadRequest.runInBackground(() -> request.execute(what, listener));
    }
}
