package com.xh.common.db;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.common.db.daos.TCatalogHelper;
import com.xh.common.db.daos.TCatalogTagHelper;
import com.xh.common.db.daos.TLectureHelper;
import com.xh.common.db.daos.TQuestionHelper;
import com.xh.common.db.daos.TTagRelationHelper;
import com.xh.common.exception.GetUserInfoException;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.base.XhBaseApplication;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The question databases of downloaded books. A book's download is unpacked into
 * {@link #getBookDbPath(String)}: its SQLite file {@link #BOOK_DB_FILE_NAME} (tables T_CATALOG,
 * T_CATALOG_TAG, T_QUESTION, T_TAG_RELATION, T_LECTURE, see the helpers in
 * {@code com.xh.common.db.daos}) and its pictures folder. They are opened read-only, once per book.
 */
public class DBForQuestionUtil {

    private static final String TAG = "DBForQuestionUtil";

    /** File name of a book's question database inside its folder. */
    public static final String BOOK_DB_FILE_NAME = "book.db";

    /** The download status of a book whose files are in place. */
    public static final int DOWNLOAD_STATUS_DONE = 2;

    private static final Map<String, SQLiteDatabase> OPEN_BOOKS = new HashMap<>();

    private DBForQuestionUtil() {
    }

    /**
     * The folder of a downloaded book, under the signed-in user's files.
     */
    public static String getBookDbPath(String bookId) throws GetUserInfoException {
        return Utils.getExternalFilesDir(XhBaseApplication.mContext) + File.separator + "books"
                + File.separator + bookId;
    }

    /** The question database file of a book. */
    public static File getBookDbFile(String bookId) throws GetUserInfoException {
        return new File(getBookDbPath(bookId), BOOK_DB_FILE_NAME);
    }

    /** Whether the book's question database file is on the device. */
    public static boolean checkBookFileExist(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return false;
        }
        try {
            return getBookDbFile(bookId).isFile();
        } catch (GetUserInfoException e) {
            Log.w(TAG, "no user to look up book " + bookId, e);
            return false;
        }
    }

    /** Whether the book is downloaded: its stored download status says so and its file is there. */
    public static boolean checkBookExist(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return false;
        }
        FileDownloadStatus status = DBUtil.getFileDownloadStatusTable().load(bookId);
        return checkBookExist(bookId, status);
    }

    /** As {@link #checkBookExist(String)}, with the book's download status at hand. */
    public static boolean checkBookExist(String bookId, FileDownloadStatus status) {
        if (TextUtils.isEmpty(bookId) || status == null) {
            return false;
        }
        return status.getDownloadStatus() == DOWNLOAD_STATUS_DONE && checkBookFileExist(bookId);
    }

    /**
     * The open question database of a downloaded book, or null if the book is not on the device.
     */
    public static synchronized SQLiteDatabase getBookDatabase(String bookId) {
        SQLiteDatabase db = OPEN_BOOKS.get(bookId);
        if (db != null && db.isOpen()) {
            return db;
        }
        if (!checkBookFileExist(bookId)) {
            return null;
        }
        try {
            db = SQLiteDatabase.openDatabase(getBookDbFile(bookId).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        } catch (Exception e) {
            Log.e(TAG, "cannot open book " + bookId, e);
            return null;
        }
        OPEN_BOOKS.put(bookId, db);
        return db;
    }

    /**
     * Closes the book's database, e.g. before its files are replaced or deleted.
     */
    public static synchronized void closeBookDatabase(String bookId) {
        SQLiteDatabase db = OPEN_BOOKS.remove(bookId);
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    public static TCatalogHelper getTCatalogHelper(String bookId) {
        SQLiteDatabase db = getBookDatabase(bookId);
        return db == null ? null : new TCatalogHelper(db, bookId);
    }

    public static TCatalogTagHelper getTCatalogTagHelper(String bookId) {
        SQLiteDatabase db = getBookDatabase(bookId);
        return db == null ? null : new TCatalogTagHelper(db);
    }

    public static TQuestionHelper getTQuestionHelper(String bookId) {
        SQLiteDatabase db = getBookDatabase(bookId);
        return db == null ? null : new TQuestionHelper(db, bookId);
    }

    public static TTagRelationHelper getTTagRelationHelper(String bookId) {
        SQLiteDatabase db = getBookDatabase(bookId);
        return db == null ? null : new TTagRelationHelper(db);
    }

    public static TLectureHelper getTLectureHelper(String bookId) {
        SQLiteDatabase db = getBookDatabase(bookId);
        return db == null ? null : new TLectureHelper(db);
    }
}
