/*
 * Stand-in for the NoHttp HTTP client library (not served here): a GET whose answer is written to
 * folder/fileName. The body goes to a ".nohttp" file first and is renamed when complete. Resuming
 * (isRange) is not done: every caller asks for a fresh download.
 */
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.BasicRequest;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class DownloadRequest extends BasicRequest {
    private final File file;
    private final boolean deleteOld;

    public DownloadRequest(String url, String folder, String fileName, boolean isRange, boolean isDeleteOld) {
        super(url, RequestMethod.GET);
        this.file = new File(folder, fileName);
        this.deleteOld = isDeleteOld;
    }

    void execute(final int what, final DownloadListener listener) {
        File part = new File(file.getPath() + ".nohttp");
        try {
            if (deleteOld) file.delete();
            HttpURLConnection connection = connect();
            try {
                int code = connection.getResponseCode();
                if (code < 200 || code >= 300) {
                    throw new IOException("HTTP " + code + " for " + connection.getURL());
                }
                final long total = connection.getContentLengthLong();
                final Headers headers = headersOf(connection);
                // onStart always reports isResume as false and rangeSize as 0 here. The library
                // reports true and the bytes already on disk when it resumes a partial file.
                postToMain(() -> listener.onStart(what, false, 0, headers, total));
                File dir = file.getParentFile();
                if (dir != null) dir.mkdirs();
                long count = 0;
                int percent = 0;
                long begin = System.currentTimeMillis();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) >= 0) {
                        if (isCanceled()) break;
                        out.write(buffer, 0, n);
                        count += n;
                        int now = total > 0 ? (int) (count * 100 / total) : 0;
                        if (now != percent) {
                            percent = now;
                            final long fileCount = count;
                            final long speed = count * 1000 / Math.max(1, System.currentTimeMillis() - begin);
                            postToMain(() -> listener.onProgress(what, now, fileCount, speed));
                        }
                    }
                }
            } finally {
                connection.disconnect();
            }
            if (isCanceled()) {
                part.delete();
                postToMain(() -> listener.onCancel(what));
                return;
            }
            file.delete();
            if (!part.renameTo(file)) {
                throw new IOException("cannot write " + file);
            }
            postToMain(() -> listener.onFinish(what, file.getPath()));
        } catch (Exception e) {
            part.delete();
            final Exception error = wrap(e);
            postToMain(() -> {
                if (isCanceled()) {
                    listener.onCancel(what);
                } else {
                    listener.onDownloadError(what, error);
                }
            });
        }
    }
}
