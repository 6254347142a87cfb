/*
 * Runs the download of one book and reports it to a DownLoadBookCallBack. The caller sets bookId
 * and the force flag, may run beforeDownload, then calls requestDownloadBook. That call marks the
 * stored status as downloading on a single background thread, resolves the user-specific paths,
 * and starts a BookDownloadHelper on the main thread. The helper's outcomes end in a success
 * record in commonModel, or in a status reset followed by a status reload for the UI.
 */
package com.xh.abrustu.chinese.bookstore;

import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.batchdownload.CommonBookDownloadModel;
import com.xh.abrustu.math.bookstore.bean.FileDownloadStatus;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.common.db.DBForQuestionUtil;
import com.xh.common.exception.GetUserInfoException;
import com.xh.common.http.RequestFailBean;
import com.xh.common.http.beans.BookDownloadHelper;
import com.xh.common.user.UserManager;
import com.xh.common.util.Utils;
import com.xh.common.util.ViewHandler;

import java.util.concurrent.ExecutorService;

public class DownLoadBookHelper {

    private DownLoadBookCallBack downLoadBookCallBack;
    /**
     * The download in progress. Each downloadBookWithOKHttp call replaces it, and stopExamBook
     * stops and clears it.
     */
    private BookDownloadHelper helper;
    /**
     * A single worker, so queued download requests run one at a time in submission order.
     */
    private ExecutorService executorService;
    /**
     * Must be set before requestDownloadBook runs. The queued task reads this field when it
     * executes, not when it is submitted, so a later setBookId changes what a pending task loads.
     */
    private String bookId;
    private boolean forceTotallyDownload;

    private FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper;
    private CommonBookDownloadModel commonModel;

    public DownLoadBookHelper(FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper, DownLoadBookCallBack downLoadBookCallBack) {
        AppMethodBeat.i(2987);
        executorService = Utils.newSingleThreadExecutor();
        this.fileDownloadStatusDaoHelper = fileDownloadStatusDaoHelper;
        this.downLoadBookCallBack = downLoadBookCallBack;
        commonModel = new CommonBookDownloadModel(fileDownloadStatusDaoHelper, false);
        AppMethodBeat.o(2987);
    }

    /**
     * Loads the stored status asynchronously, then posts it to the main thread. This is the only
     * call site of the callback's refreshDownloadStatus, so that method always runs on the main
     * thread.
     */
    private void refreshDownloadStatus() {
        AppMethodBeat.i(2988);
        fileDownloadStatusDaoHelper.load(bookId, status -> {
            AppMethodBeat.i(3000);
            ViewHandler.runOnMain(() -> {
                AppMethodBeat.i(3001);
                downLoadBookCallBack.refreshDownloadStatus(status);
                AppMethodBeat.o(3001);
            });
            AppMethodBeat.o(3000);
        });
        AppMethodBeat.o(2988);
    }

    /**
     * Uses its own bookId argument, not the field, and hands the work and callback straight to
     * commonModel.
     */
    public void beforeDownload(String bookId, CommonBookDownloadModel.ExecutionsBeforeDownloadCallBack callBack) {
        AppMethodBeat.i(2989);
        commonModel.executeActionsBeforeDownloadBook(bookId, callBack);
        AppMethodBeat.o(2989);
    }

    public void requestDownloadBook(long serverVersion) {
        AppMethodBeat.i(2990);
        executorService.execute(() -> {
            AppMethodBeat.i(2998);
            FileDownloadStatus downloadStatus = fileDownloadStatusDaoHelper.load(bookId);
            // 1: downloading
            downloadStatus.setDownloadStatus(1);
            // Persists the downloading state and refreshes before resolving paths, so the UI shows
            // progress right away.
            fileDownloadStatusDaoHelper.update(downloadStatus);
            refreshDownloadStatus();
            String dbPath;
            String downloadCachePath;
            try {
                // Both paths depend on the current user. If either throws, no download is started:
                // the status is reset and the failure callback fires.
                dbPath = DBForQuestionUtil.getBookDbPath(bookId);
                // Both paths must resolve before any network work starts.
                downloadCachePath = Utils.createBookDownLoadCachePath(bookId);
            } catch (GetUserInfoException e) {
                e.printStackTrace();
                resetBookDownloadStatus(bookId);
                refreshDownloadStatus();
                ViewHandler.runOnMain(() -> downLoadBookCallBack.onBookDownloadFailed(null, e.getMessage()));
                AppMethodBeat.o(2998);
                return;
            }
            // The download is started on the main thread, and forceTotallyDownload is read at that
            // moment.
            ViewHandler.runOnMain(() -> {
                AppMethodBeat.i(2999);
                downloadBookWithOKHttp(bookId, dbPath, downloadCachePath, forceTotallyDownload, serverVersion);
                AppMethodBeat.o(2999);
            });
            AppMethodBeat.o(2998);
        });
        AppMethodBeat.o(2990);
    }

    /**
     * With no download running this only leaves helper null.
     */
    public void stopExamBook() {
        AppMethodBeat.i(2991);
        if (helper != null) {
            helper.stop();
        }
        helper = null;
        AppMethodBeat.o(2991);
    }

    public void downloadBookWithOKHttp(String bookId, String destPath, String downloadCachePath, boolean forceTotallyDownload, long serverVersion) {
        AppMethodBeat.i(2992);
        // Narrows the long user id to int for the BookDownloadHelper constructor.
        int userId = (int) UserManager.getInstance().getLongUserId();
        // A forced download passes version 0. Otherwise the locally stored version of the book is
        // passed to startDownload.
        long version = forceTotallyDownload ? 0L : fileDownloadStatusDaoHelper.loadBookVersion(bookId);
        BookDownloadHelper.BookDownloadCallback bookDownloadCallback = new BookDownloadHelper.BookDownloadCallback() {
            @Override
            public void onSuccess(String bodkId, String destDbPath, long version) {
                AppMethodBeat.i(2982);
                userAddDownloadBook(bodkId, destDbPath, version);
                AppMethodBeat.o(2982);
            }

            @Override
            public void onProgress(String bookId, String dbPath, int progress) {
                AppMethodBeat.i(2983);
                downLoadBookCallBack.onProcess(dbPath, progress);
                AppMethodBeat.o(2983);
            }

            // The failure, retry and disk-space paths each reset the stored status and reload it
            // before notifying the callback. Unlike the path-resolution failure, they notify on
            // whatever thread the helper calls back on.
            @Override
            public void onFailed(String bookId, RequestFailBean bean, String message) {
                AppMethodBeat.i(2984);
                resetBookDownloadStatus(bookId);
                refreshDownloadStatus();
                downLoadBookCallBack.onBookDownloadFailed(bean, message);
                AppMethodBeat.o(2984);
            }

            @Override
            public void onDownloadRetry(String bookId, String dbPath) {
                AppMethodBeat.i(2985);
                resetBookDownloadStatus(bookId);
                refreshDownloadStatus();
                downLoadBookCallBack.onBookDownloadRetry();
                AppMethodBeat.o(2985);
            }

            @Override
            public void onDiskSpaceNotEnough(String bookId) {
                AppMethodBeat.i(2986);
                resetBookDownloadStatus(bookId);
                refreshDownloadStatus();
                downLoadBookCallBack.onDiskSpaceNotEnough();
                AppMethodBeat.o(2986);
            }
        };
        helper = new BookDownloadHelper(bookId, downloadCachePath, destPath, userId, serverVersion, bookDownloadCallback);
        helper.startDownload(version);
        AppMethodBeat.o(2992);
    }

    public void userAddDownloadBook(String bookId, String destDbPath, long version) {
        AppMethodBeat.i(2993);
        // Reads "position" from the callback's bundle. Bundle.getInt gives 0 when the key is
        // missing.
        int position = downLoadBookCallBack.getBundle().getInt("position");
        // Records the success with the downloaded path, version and position before the status
        // reload, so the reload reflects it.
        commonModel.onBookDownloadSuccess(bookId, destDbPath, version, position);
        refreshDownloadStatus();
        downLoadBookCallBack.onBookDownloadSuccess();
        AppMethodBeat.o(2993);
    }

    public void resetBookDownloadStatus(String bookId) {
        AppMethodBeat.i(2995);
        commonModel.resetBookDownloadStatus(bookId);
        AppMethodBeat.o(2995);
    }

    public void setBookId(String mBookId) {
        this.bookId = mBookId;
    }

    public void setForceTotallyDownload(boolean forceTotallyDownload) {
        this.forceTotallyDownload = forceTotallyDownload;
    }

    /**
     * Implemented by the screen that shows the download. Only refreshDownloadStatus and the
     * path-resolution failure are guaranteed to arrive on the main thread.
     */
    public interface DownLoadBookCallBack {

        Bundle getBundle();

        void onBookDownloadSuccess();

        void onDiskSpaceNotEnough();

        void onBookDownloadFailed(RequestFailBean failbean, String message);

        void onBookDownloadRetry();

        void onProcess(String dbPath, int progress);

        void refreshDownloadStatus(FileDownloadStatus downloadStatus);
    }
}
