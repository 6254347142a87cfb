package com.xh.common.db;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xh.common.exception.GetUserInfoException;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's files: where caches, hand-writing and sounds go, and small read / write / delete
 * helpers. Folders under the signed-in user's files throw {@link GetUserInfoException} when no
 * user is known.
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    private FileUtil() {
    }

    private static Context context() {
        return XhBaseApplication.mContext;
    }

    /** The app's own external files folder (internal files if there is none). */
    private static File appFilesDir() {
        Context context = context();
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }

    private static String ensureDir(String path) {
        File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) {
            Log.w(TAG, "cannot create " + path);
        }
        return path;
    }

    /** The signed-in user's file cache folder. */
    public static String getFileCachePath() throws GetUserInfoException {
        return ensureDir(Utils.getExternalFilesDir(context()) + File.separator + "fileCache");
    }

    /**
     * The folder of a book's (or exam's) hand-writing files, ending with a separator: a
     * question's file is this + questionId + ".hw".
     */
    public static String getLocalTmpHandWritePath(String bookId) throws GetUserInfoException {
        return ensureDir(Utils.getExternalFilesDir(context()) + File.separator + "questions" + File.separator
                + "handWrite" + File.separator + bookId) + File.separator;
    }

    /** Folder of the referee applications' files (signatures). */
    public static String getJudgeApplyFilePath() {
        return ensureDir(appFilesDir() + File.separator + "judgeApply");
    }

    /** Where the sound of that address is kept once downloaded. */
    public static String getLocalPathForSound(String url) {
        String name = Integer.toHexString(url == null ? 0 : url.hashCode());
        if (url != null) {
            String path = url;
            int query = path.indexOf('?');
            if (query >= 0) {
                path = path.substring(0, query);
            }
            int dot = path.lastIndexOf('.');
            if (dot > path.lastIndexOf('/') && path.length() - dot <= 5) {
                name += path.substring(dot);
            }
        }
        return ensureDir(appFilesDir() + File.separator + "sounds") + File.separator + name;
    }

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Deletes the file, or the folder with all it holds. */
    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        if (dir.isDirectory()) {
            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteDir(child);
                }
            }
        }
        return dir.delete();
    }

    /** Writes the bytes to the file (replacing it), creating its folder; false on failure. */
    public static boolean write2SD(File file, byte[] data) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + file, e);
            return false;
        }
    }

    /** The file's text (UTF-8), or null if it cannot be read. */
    public static String readFromFile(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + file, e);
            return null;
        }
    }

    /**
     * Saves a question's strokes as its hand-writing file in the book's folder; false if there is
     * no user or the file cannot be written.
     */
    public static boolean writeHandWrite3File(String bookId, String questionId, String strokes) {
        try {
            File file = new File(getLocalTmpHandWritePath(bookId) + questionId + ".hw");
            return write2SD(file, strokes.getBytes(StandardCharsets.UTF_8));
        } catch (GetUserInfoException e) {
            Log.e(TAG, "no user for hand-writing of " + questionId, e);
            return false;
        }
    }

    /** Appends a time-stamped line to the app's log file (logs/app.log). */
    public static void writeLogFile(String text) {
        File file = new File(ensureDir(appFilesDir() + File.separator + "logs"), "app.log");
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
        try (OutputStream out = new FileOutputStream(file, true)) {
            out.write((time + " " + text + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(TAG, "cannot write log", e);
        }
    }
}
