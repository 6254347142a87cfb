/*
 * A single instance is made on the first getInstance call. Its constructor picks the folder,
 * starts a dedicated HandlerThread and queues the cleanup of old files. write stamps the time on
 * the caller's thread and posts the append to that thread, so lines keep their call order. A line
 * goes to the file of the day it was stamped, not the day it is written.
 */
package com.xh.common.util;

import android.os.Handler;
import android.os.HandlerThread;

import com.xh.xhcore.common.base.XhBaseApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes diagnostic lines to daily log files in the app's (not the user's) files folder ("logs/yyyy-MM-dd.log"),
 * one "time [tag] message" line each, on a background thread. Files older than a week are
 * removed when the manager starts.
 */
public class LocalLogManager {

    private static final String DIR_NAME = "logs";
    /**
     * One week in milliseconds, 604,800,000.
     */
    private static final long KEEP_MILLIS = 7L * 24 * 60 * 60 * 1000;

    private final Handler handler;
    private final String dirPath;

    private LocalLogManager() {
        // XhBaseApplication.mContext must be set before the first getInstance call. The internal
        // files folder is used when external storage gives null.
        File base = XhBaseApplication.mContext.getExternalFilesDir(null);
        if (base == null) {
            base = XhBaseApplication.mContext.getFilesDir();
        }
        dirPath = base.getAbsolutePath() + File.separator + DIR_NAME;
        HandlerThread thread = new HandlerThread("local-log");
        thread.start();
        handler = new Handler(thread.getLooper());
        // Posted before any write can be, so the cleanup runs ahead of the first queued line.
        handler.post(this::removeOldFiles);
    }

    /**
     * Class initialization of the holder makes creation lazy and run once, even across threads.
     */
    private static final class Holder {
        private static final LocalLogManager INSTANCE = new LocalLogManager();
    }

    public static LocalLogManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The folder that holds the log files.
     */
    public String getDirPath() {
        return dirPath;
    }

    public void write(final String tag, final String message) {
        final long time = System.currentTimeMillis();
        handler.post(() -> append(time, tag, message));
    }

    private void append(long time, String tag, String message) {
        File dir = new File(dirPath);
        // The folder is created on the first line written; if that fails the line is dropped.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        Date date = new Date(time);
        // Both the file name and the time use the device's default time zone.
        String fileName = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date) + ".log";
        String line = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(date)
                + " [" + tag + "] " + message + "\n";
        // The file is opened in append mode and closed after each line.
        try (FileWriter writer = new FileWriter(new File(dir, fileName), true)) {
            writer.write(line);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void removeOldFiles() {
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        long limit = System.currentTimeMillis() - KEEP_MILLIS;
        for (File file : files) {
            // Age is judged by last modification, so a file written 8 days ago is deleted while
            // one written today is kept; folders are skipped.
            if (file.isFile() && file.lastModified() < limit) {
                file.delete();
            }
        }
    }
}
