/*
 * Stand-in for the NoHttp HTTP client library (not served here): the factory the app calls. A small
 * working client on HttpURLConnection; no cache, no cookies.
 */
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.StringRequest;

public final class NoHttp {
    private static final RequestQueue REQUEST_QUEUE = new RequestQueue();
    private static final DownloadQueue DOWNLOAD_QUEUE = new DownloadQueue();

    private NoHttp() {
    }

    public static Request<String> createStringRequest(String url) {
        return createStringRequest(url, RequestMethod.GET);
    }

    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new StringRequest(url, method);
    }

    public static RequestQueue getRequestQueueInstance() {
        return REQUEST_QUEUE;
    }

    public static DownloadRequest createDownloadRequest(String url, String fileFolder, String fileName, boolean isRange, boolean isDeleteOld) {
        return new DownloadRequest(url, fileFolder, fileName, isRange, isDeleteOld);
    }

    public static DownloadQueue getDownloadQueueInstance() {
        return DOWNLOAD_QUEUE;
    }
}
