/*
 * startDownload hands download to the shared worker executor. The worker checks the folder and
 * free space, then streams the response into bookId_versionId.tmp and reports each outcome through
 * post. The volatile stopped flag is the only state shared across threads: stop sets it from the
 * caller, the worker checks it between reads, and post checks it again on the main thread, so a
 * stop also silences callbacks already queued.
 */
package com.xh.common.http.beans;

import com.xh.networkclient.ServerConfig;
import com.xh.common.http.RequestFailBean;
import com.xh.networkclient.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one book's package from the book download service
 * (GET /api/v1/books/{bookId}/download?userId=..&fromVersion=..&toVersion=..) into a temporary
 * file under the download folder, reporting progress, and hands the file to the callback. All
 * callbacks run on the main thread. {@link #stop()} ends a running download; no callback follows.
 */
public class BookDownloadHelper {
    /**
     * 1 MiB (1,048,576 bytes); a folder with less usable space than this gets onDiskSpaceNotEnough
     * instead of a download.
     */
    private static final long MIN_FREE_SPACE = 1024 * 1024;

    private final String bookId;
    private final String downloadPath;
    private final String fileName;
    private final int userId;
    private final long versionId;
    private final BookDownloadCallback callback;
    private volatile boolean stopped;

    public BookDownloadHelper(String bookId, String downloadPath, String fileName, int userId, long versionId,
                              BookDownloadCallback callback) {
        this.bookId = bookId;
        this.downloadPath = downloadPath;
        this.fileName = fileName;
        this.userId = userId;
        this.versionId = versionId;
        this.callback = callback;
    }

    /** Starts the download of the changes since startVersion (0: the whole book). */
    public void startDownload(long startVersion) {
        // Cleared so a helper stopped earlier can download again.
        stopped = false;
        HttpRequest.executor().execute(() -> download(startVersion));
    }

    public void stop() {
        stopped = true;
    }

    private void download(long startVersion) {
        File dir = new File(downloadPath == null ? "." : downloadPath);
        if (!dir.exists() && !dir.mkdirs()) {
            fail(new RequestFailBean(RequestFailBean.CODE_PARSE, "cannot create " + dir), dir.getPath());
            return;
        }
        // A reported usable space of 0 skips the check; 500 KB free is below the limit and ends
        // the attempt before any connection is made.
        if (dir.getUsableSpace() > 0 && dir.getUsableSpace() < MIN_FREE_SPACE) {
            post(() -> callback.onDiskSpaceNotEnough(fileName));
            return;
        }
        // Named from bookId and the target version, so the same book and version always write the
        // same file; fileName is used only in the disk-space callback.
        File tmp = new File(dir, bookId + "_" + versionId + ".tmp");
        String url = ServerConfig.fullUrl("SB103008", "/api/v1/books/" + bookId + "/download")
                + "?userId=" + userId + "&fromVersion=" + startVersion + "&toVersion=" + versionId;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                fail(new RequestFailBean(status, conn.getResponseMessage()), tmp.getPath());
                return;
            }
            // -1 when the server sends no length, which keeps every progress value at 0.
            long total = conn.getContentLengthLong();
            long done = 0;
            int lastProgress = -1;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[16 * 1024];
                int n;
                while ((n = in.read(buf)) > 0) {
                    if (stopped) {
                        return;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    // Computed in long before the int cast, so large files do not overflow; 16,384
                    // of 200,000 bytes gives 8, and a post is made only when the percentage
                    // changes.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        post(() -> callback.onProgress(bookId, tmp.getPath(), progress));
                    }
                }
            }
            // Reached after try-with-resources has closed both streams, so onSuccess gets a fully
            // written file unless a stop came during the last read.
            if (stopped) {
                return;
            }
            post(() -> callback.onSuccess(bookId, tmp.getPath(), versionId));
        } catch (IOException e) {
            // Any I/O error, including a timeout from the 15 s connect or 30 s read limit, becomes
            // onDownloadRetry rather than onFailed.
            if (!stopped) {
                post(() -> callback.onDownloadRetry(bookId, tmp.getPath()));
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void fail(RequestFailBean bean, String path) {
        post(() -> callback.onFailed(bookId, bean, path));
    }

    private void post(Runnable task) {
        // The second check, inside the main-thread task, covers a stop that arrives after the task
        // was queued.
        if (callback == null || stopped) {
            return;
        }
        HttpRequest.runOnMain(() -> {
            if (!stopped) {
                task.run();
            }
        });
    }

    public interface BookDownloadCallback {
        void onSuccess(String bookId, String filePath, long versionId);

        void onProgress(String bookId, String filePath, int progress);

        void onFailed(String bookId, RequestFailBean bean, String filePath);

        void onDownloadRetry(String bookId, String filePath);

        void onDiskSpaceNotEnough(String fileName);
    }
}
