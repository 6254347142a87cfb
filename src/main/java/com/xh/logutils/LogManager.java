package com.xh.logutils;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Collects diagnostic lines for upload: each line is stamped with the time and appended, off
 * the caller's thread, to the day's file in the upload folder, where the log collection picks
 * it up. When the folder passes MAX_FOLDER_SIZE, its oldest files are deleted first.
 */
public class LogManager {
    private static final String TAG = "LogManager";
    /** Under external storage, next to the other kept logs. */
    private static final String UPLOAD_DIR = "acmeedu/keep/logutils/upload";
    private static final long MAX_FOLDER_SIZE = 5L * 1024 * 1024;

    private static volatile LogManager instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
    private File uploadDir;

    private LogManager() {
    }

    public static LogManager getInstance() {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Folder the lines go to; the default is UPLOAD_DIR on external storage.
     */
    public synchronized void setUploadDir(File dir) {
        uploadDir = dir;
    }

    public synchronized File getUploadDir() {
        if (uploadDir == null) {
            uploadDir = new File(Environment.getExternalStorageDirectory(), UPLOAD_DIR);
        }
        return uploadDir;
    }

    /**
     * Queues one line for upload; a null message is ignored.
     */
    public void uploadLog(String message) {
        if (message == null) {
            return;
        }
        final Date now = new Date();
        executor.execute(() -> write(now, message));
    }

    private void write(Date time, String message) {
        File dir = getUploadDir();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.w(TAG, "no log folder " + dir);
            return;
        }
        trim(dir);
        File file = new File(dir, "log-" + dayFormat.format(time) + ".txt");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            writer.write(timeFormat.format(time));
            writer.write(' ');
            writer.write(message);
            writer.write('\n');
        } catch (IOException e) {
            Log.w(TAG, "log not written: " + e.getMessage());
        }
    }

    private static void trim(File dir) {
        File[] files = dir.listFiles(File::isFile);
        if (files == null) {
            return;
        }
        long size = 0;
        for (File f : files) {
            size += f.length();
        }
        java.util.Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (int i = 0; i < files.length && size > MAX_FOLDER_SIZE; i++) {
            size -= files[i].length();
            files[i].delete();
        }
    }
}
