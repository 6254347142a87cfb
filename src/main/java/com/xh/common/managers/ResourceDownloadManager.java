/*
 * Maps an address to a file in a cache subfolder. A non-empty file already there is returned at
 * once; otherwise the file is downloaded on a new thread into a ".tmp" file beside the target,
 * then renamed into place. downLectureFile drives the flow: fileName gives the stable name,
 * lectureDir makes sure the folder exists, and download does the HTTP transfer. Each outcome
 * reaches the listener through ViewHandler.runOnMain, and the only state kept between calls is the
 * files on disk.
 */
package com.xh.common.managers;

import android.text.TextUtils;

import com.xh.common.util.ViewHandler;
import com.xh.xhcore.common.base.XhBaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Downloads lecture (micro class) files into the app's cache folder "lecture", each under a
 * name made from its address, and hands back the local path. A file already downloaded is
 * handed back at once. The listener is called on the main thread.
 */
public class ResourceDownloadManager {

    private static final String DIR_NAME = "lecture";
    /**
     * Applies separately to connecting and to each read, so a slow transfer can take longer than
     * this in total, as long as each read receives data in time.
     */
    private static final int TIMEOUT_MILLIS = 30_000;

    /**
     * Told while a lecture file downloads.
     */
    public interface OnDownLectureFileListener {

        void onShowProgress();

        void onHideProgress();

        void onDownloadFinish(String localPath);

        void onDownloadFailure();
    }

    /**
     * The listener may be null; each callback checks for it, so the file is still fetched and
     * kept. On a real download the order is onShowProgress, then onHideProgress, then exactly one
     * of onDownloadFinish or onDownloadFailure.
     */
    public void downLectureFile(final String url, final OnDownLectureFileListener listener) {
        if (TextUtils.isEmpty(url)) {
            ViewHandler.runOnMain(() -> {
                if (listener != null) {
                    listener.onDownloadFailure();
                }
            });
            return;
        }
        final File target = new File(lectureDir(), fileName(url));
        // A zero-length file counts as absent and is fetched again; download renames only a
        // non-empty temporary file into place.
        if (target.exists() && target.length() > 0) {
            ViewHandler.runOnMain(() -> {
                if (listener != null) {
                    listener.onDownloadFinish(target.getAbsolutePath());
                }
            });
            return;
        }
        ViewHandler.runOnMain(() -> {
            if (listener != null) {
                listener.onShowProgress();
            }
        });
        new Thread(() -> {
            final boolean ok = download(url, target);
            ViewHandler.runOnMain(() -> {
                // The download has already run by now, so its file is still reused by the next
                // call.
                if (listener == null) {
                    return;
                }
                listener.onHideProgress();
                if (ok) {
                    listener.onDownloadFinish(target.getAbsolutePath());
                } else {
                    listener.onDownloadFailure();
                }
            });
        }, "lecture-download").start();
    }

    private static File lectureDir() {
        File dir = new File(XhBaseApplication.mContext.getCacheDir(), DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * A stable file name for the address: its MD5, with the address's extension kept.
     */
    private static String fileName(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String extension = "";
        int dot = path.lastIndexOf('.');
        // Requiring the dot after the last slash ignores dots in the host or folders; the limit of
        // six characters, dot included, rejects long tails.
        if (dot >= 0 && dot > path.lastIndexOf('/') && path.length() - dot <= 6) {
            extension = path.substring(dot);
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest(url.getBytes("UTF-8"))) {
                // Each byte becomes two lowercase hex digits, so MD5's 16 bytes give 32
                // characters.
                sb.append(String.format("%02x", b));
            }
            return sb + extension;
        } catch (NoSuchAlgorithmException | IOException e) {
            return Integer.toHexString(url.hashCode()) + extension;
        }
    }

    /**
     * Fetches the address into a temporary file, renamed to the target when complete.
     */
    private static boolean download(String url, File target) {
        File temp = new File(target.getAbsolutePath() + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            // Any status outside 200 to 299 counts as failure.
            if (connection.getResponseCode() / 100 != 2) {
                return false;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            // The output stream is already closed here, so the length is final; a failed rename
            // counts as failure.
            return temp.length() > 0 && temp.renameTo(target);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return false;
        } finally {
            // This runs after the result is computed: after a successful rename the temporary file
            // no longer exists, and after a failure any partial data is removed.
            if (connection != null) {
                connection.disconnect();
            }
            if (temp.exists()) {
                temp.delete();
            }
        }
    }
}
