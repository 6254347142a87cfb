/*
 * Drives the download of one book and keeps its stored download status and a UI callback in step.
 * The caller sets bookId, and optionally forceTotallyDownload, before requestDownloadBook. That
 * method marks the status row on a background executor, resolves the database and cache paths,
 * then switches to the main thread to start a BookDownloadHelper. Success is recorded through
 * CommonBookDownloadModel, while failure, retry and low disk space reset the status. Each of these
 * outcomes reloads the status and forwards it to DownLoadBookCallBack; stopExamBook stops and
 * drops the current helper.
 */
package com.xh.abrustu.english.bookstore;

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

    /**
     * Reads and writes per-book status rows; commonModel is built on the same DAO helper, so both
     * see the same rows.
     */
    private FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper;
    /**
     * Read when the queued task and later callbacks run, not when requestDownloadBook is called,
     * so it must stay unchanged until the download ends.
     */
    private String bookId;
    /**
     * When true, the download starts from version 0 instead of the stored book version.
     */
    private boolean forceTotallyDownload;
    private CommonBookDownloadModel commonModel;

    /**
     * The task queued by requestDownloadBook runs here, off the caller's thread.
     */
    private ExecutorService executorService = Utils.newSingleThreadExecutor();
    /**
     * The running download; null before the first start and after stopExamBook.
     */
    private BookDownloadHelper helper;
    private DownLoadBookCallBack downLoadBookCallBack;

    public DownLoadBookHelper(FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper,
                              DownLoadBookCallBack downLoadBookCallBack) {
        AppMethodBeat.i(2982);
        this.fileDownloadStatusDaoHelper = fileDownloadStatusDaoHelper;
        this.downLoadBookCallBack = downLoadBookCallBack;
        commonModel = new CommonBookDownloadModel(fileDownloadStatusDaoHelper, false);
        AppMethodBeat.o(2982);
    }

    /**
     * Loads the row asynchronously and posts the result to the main thread, so the UI callback
     * runs on the main thread whatever thread the load callback uses.
     */
    private void refreshDownloadStatus() {
        AppMethodBeat.i(2983);
        fileDownloadStatusDaoHelper.load(bookId, status -> {
            AppMethodBeat.i(2997);
            ViewHandler.runOnMain(() -> {
                AppMethodBeat.i(2998);
                downLoadBookCallBack.refreshDownloadStatus(status);
                AppMethodBeat.o(2998);
            });
            AppMethodBeat.o(2997);
        });
        AppMethodBeat.o(2983);
    }

    /**
     * 某些下载前应该执行的操作
     *
     * @param callback ExecutionsBeforeDownloadCallBack
     */
    public void beforeDownload(String bookId, CommonBookDownloadModel
            .ExecutionsBeforeDownloadCallBack callback) {
        AppMethodBeat.i(2984);
        commonModel.executeActionsBeforeDownloadBook(bookId, callback);
        AppMethodBeat.o(2984);
    }

    public void requestDownloadBook(long fileSize) {
        AppMethodBeat.i(2985);
        executorService.execute(() -> {
            AppMethodBeat.i(2994);
            // This load is synchronous on the executor thread; status 1 is saved and shown before
            // any path lookup, and is reset again if the lookup fails.
            FileDownloadStatus fileDownloadStatus = this.fileDownloadStatusDaoHelper.load(bookId);
            fileDownloadStatus.setDownloadStatus(1);
            this.fileDownloadStatusDaoHelper.update(fileDownloadStatus);
            refreshDownloadStatus();
            String uri;
            String os;
            // Both paths depend on the current user. If user info cannot be read, no download
            // starts: the status is reset and the failure callback fires.
            try {
                uri = DBForQuestionUtil.getBookDbPath(bookId);
                os = Utils.createBookDownLoadCachePath(bookId);
            } catch (GetUserInfoException e) {
                e.printStackTrace();
                resetBookDownloadStatus(bookId);
                refreshDownloadStatus();
                ViewHandler.runOnMain(() -> downLoadBookCallBack.onBookDownloadFailed(null, e.getMessage()));
                AppMethodBeat.o(2994);
                return;
            }

            // The download itself is started on the main thread; the executor task ends after
            // posting it.
            ViewHandler.runOnMain(() -> {
                AppMethodBeat.i(2995);
                this.downloadBookWithOKHttp(bookId, uri, os, this.forceTotallyDownload, fileSize);
                AppMethodBeat.o(2995);
            });
            AppMethodBeat.o(2994);
        });
        AppMethodBeat.o(2985);
    }

    /**
     * With no running download this only leaves helper null; clearing it keeps a later call from
     * stopping an old helper again.
     */
    public void stopExamBook() {
        AppMethodBeat.i(2986);
        if (helper != null) { // 停止下载
            helper.stop();
        }
        helper = null;
        AppMethodBeat.o(2986);
    }

    public void downloadBookWithOKHttp(String bookId, String filePath, String oOFilePath,
                                       boolean forceTotallyDownload, long fileSize) {
        AppMethodBeat.i(2987);
        // The long user id is cast to int, so values above Integer.MAX_VALUE wrap around.
        int userId = (int) UserManager.getInstance().getLongUserId();
        // Forced downloads pass version 0 to startDownload; otherwise the stored version is used,
        // e.g. a stored 3 gives startDownload(3).
        long version = forceTotallyDownload
                ? 0
                : fileDownloadStatusDaoHelper.loadBookVersion(bookId);

        // These methods call downLoadBookCallBack directly without posting to the main thread, so
        // they run on whatever thread BookDownloadHelper uses.
        BookDownloadHelper.BookDownloadCallback callback = new BookDownloadHelper.BookDownloadCallback() {
            @Override
            public void onSuccess(String bookId, String filePath, long version) {
                AppMethodBeat.i(2990);
                userAddDownloadBook(bookId, filePath, version);
                AppMethodBeat.o(2990);
            }

            @Override
            public void onProgress(String bookId, String filePath, int progress) {
                AppMethodBeat.i(2991);
                downLoadBookCallBack.onProcess(filePath, progress);
                AppMethodBeat.o(2991);
            }

            @Override
            public void onFailed(String bookId, RequestFailBean requestFailBean, String filePath) {
                AppMethodBeat.i(2992);
                // Failure, retry and low disk space all reset the row, reload it for the UI, then
                // report the event.
                resetBookDownloadStatus(bookId);
                refreshDownloadStatus();
                downLoadBookCallBack.onBookDownloadFailed(requestFailBean,filePath);
                AppMethodBeat.o(2992);
            }

            @Override
            public void onDownloadRetry(String bookId, String filePath) {
                AppMethodBeat.i(2993);
                resetBookDownloadStatus(bookId);
                refreshDownloadStatus();
                downLoadBookCallBack.onBookDownloadRetry();
                AppMethodBeat.o(2993);
            }

            @Override
            public void onDiskSpaceNotEnough(String bookId) {
                AppMethodBeat.i(2996);
                resetBookDownloadStatus(bookId);
                refreshDownloadStatus();
                downLoadBookCallBack.onDiskSpaceNotEnough();
                AppMethodBeat.o(2996);
            }
        };

        // Argument order matters: the cache path (oOFilePath) comes before the database path
        // (filePath).
        helper = new BookDownloadHelper(bookId, oOFilePath, filePath, userId, fileSize, callback);
        helper.startDownload(version);
        AppMethodBeat.o(2987);
    }

    public void userAddDownloadBook(String bookId, String filePath, long version) {
        AppMethodBeat.i(2988);
        // 书籍下载结束
        int position = downLoadBookCallBack.getBundle().getInt("position");

        // Success is recorded before the reload so the status sent to the UI already reflects it.
        commonModel.onBookDownloadSuccess(bookId, filePath, version, position);
        refreshDownloadStatus();
        downLoadBookCallBack.onBookDownloadSuccess();
        AppMethodBeat.o(2988);
    }

    /**
     * 重置数据库中的书籍下载状态
     */
    public void resetBookDownloadStatus(String bookId) {
        AppMethodBeat.i(2989);
        // Delegates to commonModel, which uses the same DAO helper that refreshDownloadStatus
        // reads from.
        commonModel.resetBookDownloadStatus(bookId);
        AppMethodBeat.o(2989);
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setForceTotallyDownload(boolean forceTotallyDownload) {
        this.forceTotallyDownload = forceTotallyDownload;
    }

    /**
     * Implemented by the UI side; getBundle supplies the "position" read when a download succeeds.
     */
    public interface DownLoadBookCallBack {

        void onBookDownloadSuccess();

        void onBookDownloadFailed(RequestFailBean requestFailBean, String message);

        void onBookDownloadRetry();

        void onDiskSpaceNotEnough();

        void onProcess(String path, int progress);

        Bundle getBundle();

        void refreshDownloadStatus(FileDownloadStatus fileDownloadStatus);
    }
}
