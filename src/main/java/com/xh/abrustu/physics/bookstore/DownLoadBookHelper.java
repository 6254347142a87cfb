/*
 * Drives the download of one book, keeping its stored download status and a UI-facing callback up
 * to date. Callers set the book id and forceTotallyDownload, may run beforeDownload, then call
 * requestDownloadBook. That marks the status on a background single-thread executor, works out the
 * database and cache paths, and moves to the main thread to start a BookDownloadHelper. Its
 * callbacks either record success through CommonBookDownloadModel or reset the stored status, and
 * after each outcome the status list is reloaded and sent to the caller's callback.
 */
package com.xh.abrustu.physics.bookstore;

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

    private FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper;
    /**
     * The running download task. It is replaced on each downloadBookWithOKHttp call and cleared by
     * stopExamBook.
     */
    private BookDownloadHelper helper;
    private boolean forceTotallyDownload;
    /**
     * One worker thread, so queued download requests run one at a time, in the order they were
     * made.
     */
    private ExecutorService executorService;
    /**
     * Read when each task actually runs rather than when it is queued, so calling setBookId
     * between requesting and running changes which book is downloaded.
     */
    private String bookId;
    private CommonBookDownloadModel commonModel;

    public interface DownLoadBookCallBack {

        void onBookDownloadSuccess();

        void onBookDownloadFailed(RequestFailBean requestFailBean, String msg);

        void onProcess(String title, int process);

        void refreshDownloadStatus(FileDownloadStatus downloadStatus);

        void onDiskSpaceNotEnough();

        void onBookDownloadRetry();

        Bundle getBundle();
    }

    private DownLoadBookCallBack downLoadBookCallBack;

    public DownLoadBookHelper(FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper, DownLoadBookCallBack downLoadBookCallBack) {
        AppMethodBeat.i(2987);
        executorService = Utils.newSingleThreadExecutor();
        this.fileDownloadStatusDaoHelper = fileDownloadStatusDaoHelper;
        this.downLoadBookCallBack = downLoadBookCallBack;
        commonModel = new CommonBookDownloadModel(fileDownloadStatusDaoHelper, false);
        AppMethodBeat.o(2987);
    }

    private void refreshDownloadStatus() {
        AppMethodBeat.i(2988);
        // The status list arrives on whatever thread the DAO uses, so it is posted to the main
        // thread before the callback sees it.
        fileDownloadStatusDaoHelper.load(bookId, downloadStatusList -> {
            AppMethodBeat.i(3000);
            ViewHandler.runOnMain(() -> {
                AppMethodBeat.i(3001);
                downLoadBookCallBack.refreshDownloadStatus(downloadStatusList);
                AppMethodBeat.o(3001);
            });
            AppMethodBeat.o(3000);
        });
        AppMethodBeat.o(2988);
    }

    public void beforeDownload(String bookId, CommonBookDownloadModel.ExecutionsBeforeDownloadCallBack callBack) {
        AppMethodBeat.i(2989);
        commonModel.executeActionsBeforeDownloadBook(bookId, callBack);
        AppMethodBeat.o(2989);
    }

    public void requestDownloadBook(final long fileSize) {
        AppMethodBeat.i(2990);
        executorService.execute(() -> {
            AppMethodBeat.i(2998);
            // Status code 1 is written and saved before any download starts, so the UI sees the
            // new state before the download paths are resolved.
            FileDownloadStatus downloadStatus = fileDownloadStatusDaoHelper.load(bookId);
            downloadStatus.setDownloadStatus(1);
            fileDownloadStatusDaoHelper.update(downloadStatus);
            refreshDownloadStatus();
            try {
                // If this throws GetUserInfoException, no download is started: the status is
                // reset and the failure callback fires.
                final String bookPath = DBForQuestionUtil.getBookDbPath(bookId);
                final String cachePath = Utils.createBookDownLoadCachePath(bookId);
                // The download is started on the main thread, and forceTotallyDownload is read at
                // that moment.
                ViewHandler.runOnMain(() -> {
                    AppMethodBeat.i(2999);
                    downloadBookWithOKHttp(bookId, bookPath, cachePath, forceTotallyDownload, fileSize);
                    AppMethodBeat.o(2999);
                });
            } catch (GetUserInfoException e) {
                e.printStackTrace();
                resetBookDownloadStatus(bookId);
                refreshDownloadStatus();
                ViewHandler.runOnMain(() -> downLoadBookCallBack.onBookDownloadFailed(null, e.getMessage()));
            }
            AppMethodBeat.o(2998);
        });
        AppMethodBeat.o(2990);
    }

    public void stopExamBook(){
        AppMethodBeat.i(2991);
        if(helper != null){
            helper.stop();
        }
        helper = null;
        AppMethodBeat.o(2991);
    }

    public void downloadBookWithOKHttp(String bookId, String bookPath, String cachePath, boolean forceTotallyDownload, final long fileSize) {
        AppMethodBeat.i(2992);
        int userId = (int) UserManager.getInstance().getLongUserId();
        // A forced download passes version 0 to startDownload; otherwise it passes the version
        // stored for this book.
        final long oldVersion = forceTotallyDownload ? 0L : fileDownloadStatusDaoHelper.loadBookVersion(bookId);
        BookDownloadHelper.BookDownloadCallback callback = new BookDownloadHelper.BookDownloadCallback() {
            @Override
            public void onSuccess(String bookId, String localPath, long version) {
                AppMethodBeat.i(2976);
                userAddDownloadBook(bookId, localPath, version);
                AppMethodBeat.o(2976);
            }

            @Override
            public void onProgress(String taskKey, String bookId, int progress) {
                AppMethodBeat.i(2978);
                downLoadBookCallBack.onProcess(bookId, progress);
                AppMethodBeat.o(2978);
            }

            @Override
            public void onFailed(String taskKey, RequestFailBean bean, String message) {
                AppMethodBeat.i(2980);
                // The failure, retry and disk-space branches all pass a value from the helper to
                // resetBookDownloadStatus, reload the status list, and then notify the caller.
                resetBookDownloadStatus(taskKey);
                refreshDownloadStatus();
                downLoadBookCallBack.onBookDownloadFailed(bean,message);
                AppMethodBeat.o(2980);
            }

            @Override
            public void onDownloadRetry(String filePath, String fileName) {
                AppMethodBeat.i(2982);
                resetBookDownloadStatus(filePath);
                refreshDownloadStatus();
                downLoadBookCallBack.onBookDownloadRetry();
                AppMethodBeat.o(2982);
            }

            @Override
            public void onDiskSpaceNotEnough(String path) {
                AppMethodBeat.i(2983);
                resetBookDownloadStatus(path);
                refreshDownloadStatus();
                downLoadBookCallBack.onDiskSpaceNotEnough();
                AppMethodBeat.o(2983);
            }
        };
        // Keeping the helper in a field lets stopExamBook stop this download later.
        helper = new BookDownloadHelper(bookId, cachePath, bookPath,  userId, fileSize, callback);
        helper.startDownload(oldVersion);
        AppMethodBeat.o(2992);
    }

    public void userAddDownloadBook(final String bookId, String dbPath, final long fileSize) {
        AppMethodBeat.i(2993);
        // Bundle.getInt returns 0 when no "position" key is present, so the book is then recorded
        // at position 0.
        int position = downLoadBookCallBack.getBundle().getInt("position");
        commonModel.onBookDownloadSuccess(bookId, dbPath, fileSize, position);
        // Reloads the statuses only after the model has recorded the success, so the UI gets the
        // updated list before onBookDownloadSuccess fires.
        refreshDownloadStatus();
        downLoadBookCallBack.onBookDownloadSuccess();
        AppMethodBeat.o(2993);
    }

    public void resetBookDownloadStatus(String bookId) {
        AppMethodBeat.i(2995);
        commonModel.resetBookDownloadStatus(bookId);
        AppMethodBeat.o(2995);
    }

    /**
     * Must be set before requestDownloadBook's task runs, since the task and refreshDownloadStatus
     * both read this field.
     */
    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setForceTotallyDownload(boolean forceTotallyDownload) {
        this.forceTotallyDownload = forceTotallyDownload;
    }
}
