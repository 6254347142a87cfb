package com.xh.abrustu.batchdownload;

import android.text.TextUtils;
import android.util.Log;

import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.common.constants.NetConst;
import com.xh.common.db.DBForQuestionUtil;
import com.xh.common.db.FileUtil;
import com.xh.common.exception.GetUserInfoException;
import com.xh.common.http.BaseResHttpCallBack;
import com.xh.common.http.BrushXHHttpBaseReq;
import com.xh.common.http.RequestFailBean;
import com.xh.common.user.UserManager;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;
import com.xh.networkclient.HttpRequest;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * What every book download does around the transfer itself, for the single download of the book
 * store and for the batch download service: before it, whether the book is open to the user and
 * which version to fetch; after it, unpacking the package into the book's folder, recording the
 * download status and telling the server and the screens; on failure, resetting the status.
 */
public class CommonBookDownloadModel {

    private static final String TAG = "CommonBookDownloadModel";
    /** Status the server keeps for a book in the user's downloaded list (0: removed). */
    private static final int SERVER_STATUS_DOWNLOADED = 2;

    private final FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper;
    /** True for the batch download service, which tells the screens itself. */
    private final boolean isBatchDownload;

    public interface ExecutionsBeforeDownloadCallBack {
        /**
         * The book may be downloaded.
         *
         * @param version the version of the book to fetch
         */
        void onSuccess(long version);

        /** The school has not opened the book to this user. */
        void onNoPermission();

        void onNetWorkFailed(RequestFailBean bean);
    }

    public CommonBookDownloadModel(FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper, boolean isBatchDownload) {
        this.fileDownloadStatusDaoHelper = fileDownloadStatusDaoHelper;
        this.isBatchDownload = isBatchDownload;
    }

    /**
     * Asks the book city for the book: unknown to it means not open to this user. The callback
     * runs on the main thread.
     */
    public void executeActionsBeforeDownloadBook(String bookId, ExecutionsBeforeDownloadCallBack callBack) {
        String url = "/api/v1/bookCity/user/" + UserManager.getInstance().getUserId() + "/book/referral";
        Map<String, String> req = new HashMap<>();
        req.put("bookId", bookId);
        BrushXHHttpBaseReq.requestWithObject("SB103011", HttpRequest.RequestMethod.GET, url, req, new BaseResHttpCallBack<BookResBean[]>() {
            @Override
            protected void onSuccess(BookResBean[] result) {
                BookResBean book = null;
                if (result != null) {
                    for (BookResBean bean : result) {
                        if (bean != null && TextUtils.equals(bookId, bean.getBookId())) {
                            book = bean;
                            break;
                        }
                    }
                }
                if (book == null) {
                    callBack.onNoPermission();
                } else {
                    callBack.onSuccess(versionOf(book));
                }
            }

            @Override
            protected void onFailed(int errorCode, String errorMessage) {
                callBack.onNetWorkFailed(new RequestFailBean(errorCode, errorMessage));
            }
        });
    }

    /** The book's version number, or 1 when the server gives none that is a number. */
    private static long versionOf(BookResBean book) {
        String version = book.getBookVersion();
        if (!TextUtils.isEmpty(version)) {
            try {
                long v = Long.parseLong(version.trim());
                if (v > 0) {
                    return v;
                }
            } catch (NumberFormatException ignored) {
                // not a number: fall through
            }
        }
        return 1L;
    }

    /**
     * Installs a downloaded package (a zip of the book's files, or the book database itself) into
     * the book's folder, records status 2 with the version, tells the server, and sends
     * "eventBookDownloadSuccess" (object: the book id, tag: the book's position in its list).
     * A package path that is empty (a knowledge book has no package) only records the status.
     */
    public void onBookDownloadSuccess(String bookId, String packagePath, long version, int position) {
        FileDownloadStatus status = fileDownloadStatusDaoHelper.load(bookId);
        if (status == null) {
            return;
        }
        String bookPath = null;
        try {
            bookPath = DBForQuestionUtil.getBookDbPath(bookId);
            if (!TextUtils.isEmpty(packagePath)) {
                install(bookId, new File(packagePath), new File(bookPath));
            }
        } catch (GetUserInfoException | IOException e) {
            Log.e(TAG, "cannot install book " + bookId, e);
            resetBookDownloadStatus(bookId);
            return;
        }
        status.setDownloadStatus(DBForQuestionUtil.DOWNLOAD_STATUS_DONE);
        status.setVersion(version);
        status.setDownloadPath(bookPath);
        fileDownloadStatusDaoHelper.insert(status);

        Map<String, Integer> body = new HashMap<>();
        body.put("status", SERVER_STATUS_DOWNLOADED);
        body.put("type", 0);
        BrushXHHttpBaseReq.requestWithObject("SB103011", HttpRequest.RequestMethod.PATCH, NetConst.updateBookStatus(bookId), body, null);

        EventMsg msg = new EventMsg("eventBookDownloadSuccess", bookId);
        msg.setTag(position);
        msg.setFlag(isBatchDownload ? 1 : 0);
        EventBusUtil.sendMsg(msg);
    }

    /** Back to "not downloaded": status 0, and a partly written package is removed. */
    public void resetBookDownloadStatus(String bookId) {
        FileDownloadStatus status = fileDownloadStatusDaoHelper.load(bookId);
        if (status == null) {
            return;
        }
        status.setDownloadStatus(0);
        fileDownloadStatusDaoHelper.update(status);
    }

    private static void install(String bookId, File packageFile, File bookDir) throws IOException {
        if (!packageFile.isFile()) {
            throw new IOException("no package " + packageFile);
        }
        DBForQuestionUtil.closeBookDatabase(bookId);
        if (!bookDir.isDirectory() && !bookDir.mkdirs()) {
            throw new IOException("cannot create " + bookDir);
        }
        if (isZip(packageFile)) {
            String root = bookDir.getCanonicalPath() + File.separator;
            try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(new FileInputStream(packageFile)))) {
                ZipEntry entry;
                while ((entry = zip.getNextEntry()) != null) {
                    File out = new File(bookDir, entry.getName());
                    // an entry may not leave the book's folder
                    if (!out.getCanonicalPath().startsWith(root)) {
                        throw new IOException("bad entry " + entry.getName());
                    }
                    if (entry.isDirectory()) {
                        out.mkdirs();
                    } else {
                        File parent = out.getParentFile();
                        if (parent != null && !parent.isDirectory()) {
                            parent.mkdirs();
                        }
                        try (OutputStream os = new FileOutputStream(out)) {
                            copy(zip, os);
                        }
                    }
                }
            }
        } else {
            try (InputStream in = new FileInputStream(packageFile);
                 OutputStream os = new FileOutputStream(new File(bookDir, DBForQuestionUtil.BOOK_DB_FILE_NAME))) {
                copy(in, os);
            }
        }
        if (!packageFile.delete()) {
            Log.w(TAG, "package left behind: " + packageFile);
        }
        File cacheDir = packageFile.getParentFile();
        if (cacheDir != null && !cacheDir.equals(bookDir)) {
            String[] left = cacheDir.list();
            if (left != null && left.length == 0) {
                FileUtil.deleteDir(cacheDir);
            }
        }
    }

    private static boolean isZip(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return in.read() == 'P' && in.read() == 'K';
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[16 * 1024];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }
}
