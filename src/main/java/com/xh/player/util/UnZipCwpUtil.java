/*
 * Unpacking runs on one background thread shared by every caller, so requests queue and finish one
 * at a time in call order. Each request posts its progress percents and then one completion or
 * error to the main looper, in that order, unless the observer is null. unZipNow does the work: it
 * checks the source, passes a non-zip or same-path file straight through, and reuses a folder
 * whose mark is at least as new as the archive. Otherwise it extracts every entry, stopping on any
 * entry that would land outside the folder, and writes the mark last.
 */
package com.xh.player.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a course package (.cwp, a zip file) into a folder, off the main thread; the observer
 * hears back on the main thread. A folder already unpacked completely is reused. A file that is
 * no zip (a plain video) is handed on as it is.
 */
public class UnZipCwpUtil {
    private static final String TAG = "UnZipCwpUtil";
    /** Written into the folder once every entry is out. */
    private static final String DONE_MARK = ".unzip_complete";

    public interface UnZipCwpObserver {
        void onUnZipCwpComplete(String unzipPath);

        void onUnZipCwpError();

        /**
         * @param process percent done, 0 to 100
         */
        void onUnZipCwpProcess(int process);
    }

    /**
     * Volatile so that the double-checked lock in getInstance never hands another thread a
     * reference to a half-built object.
     */
    private static volatile UnZipCwpUtil instance;

    /**
     * One worker thread: a second unZip call waits until the first has finished, so two calls
     * never write into the same folder at once.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UnZipCwpUtil() {
    }

    /**
     * The lock is taken only while instance is still null; after the first call this returns
     * without synchronizing.
     */
    public static UnZipCwpUtil getInstance() {
        if (instance == null) {
            synchronized (UnZipCwpUtil.class) {
                if (instance == null) {
                    instance = new UnZipCwpUtil();
                }
            }
        }
        return instance;
    }

    public void unZip(String zipPath, String destPath, UnZipCwpObserver observer) {
        executor.execute(() -> {
            String result = null;
            try {
                // Each percent is posted separately; the Handler runs posts in FIFO order, so the
                // observer sees all progress before the completion posted below.
                result = unZipNow(zipPath, destPath, process -> post(() -> {
                    if (observer != null) observer.onUnZipCwpProcess(process);
                }));
            } catch (IOException | RuntimeException e) {
                Log.e(TAG, "unzip " + zipPath + ": " + e.getMessage());
            }
            // Copied into an effectively final local so the lambda below can capture it.
            final String path = result;
            post(() -> {
                if (observer == null) return;
                if (path != null) observer.onUnZipCwpComplete(path);
                else observer.onUnZipCwpError();
            });
        });
    }

    /**
     * Keeps unZipNow free of threading; unZip wraps each call in a main-thread post.
     */
    private interface Progress {
        void on(int percent);
    }

    /**
     * Path to play: the unpacked folder, or zipPath itself when it is no zip. Null when the file
     * is missing.
     */
    private String unZipNow(String zipPath, String destPath, Progress progress) throws IOException {
        // A null, empty or missing source returns null, which unZip reports as an error.
        if (zipPath == null || zipPath.isEmpty()) return null;
        File src = new File(zipPath);
        if (!src.isFile()) return null;
        // No target folder, a target equal to the source, or a file without the zip signature: the
        // file is played as is and reported as 100 percent done.
        if (destPath == null || destPath.isEmpty() || destPath.equals(zipPath) || !isZip(src)) {
            progress.on(100);
            return src.getAbsolutePath();
        }
        File dest = new File(destPath);
        File mark = new File(dest, DONE_MARK);
        // Reuse only when the mark is not older than the archive; an archive replaced after the
        // last extraction has a newer time and is unpacked again.
        if (mark.exists() && mark.lastModified() >= src.lastModified()) {
            progress.on(100);
            return dest.getAbsolutePath();
        }
        // A folder that cannot be created throws, which ends up as onUnZipCwpError.
        if (!dest.isDirectory() && !dest.mkdirs()) {
            throw new IOException("cannot create " + dest);
        }
        // The trailing separator stops a sibling such as "course2" from passing the prefix check
        // for "course".
        String root = dest.getCanonicalPath() + File.separator;
        try (ZipFile zip = new ZipFile(src)) {
            // At least 1, so an archive with no entries cannot divide by zero below.
            int total = Math.max(zip.size(), 1);
            int done = 0;
            // Starts at -1 so the first computed percent is always reported.
            int lastPercent = -1;
            java.util.Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dest, entry.getName());
                // An entry may not leave the folder (names with "..").
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("bad entry " + entry.getName());
                }
                // Parent folders are also made for files, because a file entry may come without,
                // or before, its directory entry.
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    File parent = out.getParentFile();
                    if (parent != null) parent.mkdirs();
                    try (InputStream in = new BufferedInputStream(zip.getInputStream(entry));
                         OutputStream os = new FileOutputStream(out)) {
                        byte[] buf = new byte[16 * 1024];
                        int n;
                        while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
                    }
                }
                done++;
                // Example with 3 entries: 33, 66, 100. Only changes are sent, so 500 entries give
                // at most 101 callbacks.
                int percent = done * 100 / total;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    progress.on(percent);
                }
            }
        }
        // An existing mark (left by an older extraction) is not recreated, so its time is moved to
        // now so it is again newer than the archive.
        if (!mark.createNewFile()) {
            mark.setLastModified(System.currentTimeMillis());
        }
        return dest.getAbsolutePath();
    }

    /**
     * Checks the 4-byte local file header signature; a file shorter than 4 bytes is treated as no
     * zip.
     */
    private static boolean isZip(File file) throws IOException {
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(file)) {
            if (in.read(head) != 4) return false;
        }
        return head[0] == 'P' && head[1] == 'K' && head[2] == 3 && head[3] == 4;
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
