/*
 * Runs one book's download for a caller that implements DownLoadBookCallBack. After setBookId,
 * requestDownloadBook marks the stored status on a background executor and resolves the database
 * and cache paths. It then starts a BookDownloadHelper on the main thread. Its outcome comes back
 * through an inner callback: success is recorded through CommonBookDownloadModel, while failure,
 * retry and low disk space reset the stored status. Each outcome reloads the status record for the
 * caller, and stopExamBook stops and drops the running helper.
 */
package com.xh.abrustu.chinesebasic.bookstore;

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

/**
 * 教材下载助手
 **/
public class DownLoadBookHelper {
    /**
     * Read when requestDownloadBook and refreshDownloadStatus run, so it must be set through
     * setBookId first; changing it mid-download changes which record later refreshes load.
     */
    private String bookId;
    private CommonBookDownloadModel commonModel;
    private DownLoadBookCallBack downLoadBookCallBack;

    /**
     * Set by downloadBookWithOKHttp and cleared only by stopExamBook.
     */
    private BookDownloadHelper helper;
    private ExecutorService executorService;


    private FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper;
    private boolean forceTotallyDownload;

    public DownLoadBookHelper(FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper,
                              DownLoadBookCallBack downLoadBookCallBack) {
        AppMethodBeat.i(2990);
        executorService = Utils.newSingleThreadExecutor();
        this.fileDownloadStatusDaoHelper = fileDownloadStatusDaoHelper;
        this.downLoadBookCallBack = downLoadBookCallBack;
        commonModel = new CommonBookDownloadModel(fileDownloadStatusDaoHelper, false);
        AppMethodBeat.o(2990);
    }

    private void refreshDownloadStatus() {
        AppMethodBeat.i(2991);
        // Loads through the callback form of load, then posts to the main thread, so the caller's
        // refreshDownloadStatus runs there.
        fileDownloadStatusDaoHelper.load(bookId, fileDownloadStatus -> {
            AppMethodBeat.i(3000);
            ViewHandler.runOnMain(() -> {
                AppMethodBeat.i(3001);
                downLoadBookCallBack.refreshDownloadStatus(fileDownloadStatus);
                AppMethodBeat.o(3001);
            });
            AppMethodBeat.o(3000);
        });
        AppMethodBeat.o(2991);
    }

    public void beforeDownload(String appId, CommonBookDownloadModel.ExecutionsBeforeDownloadCallBack callback) {
        AppMethodBeat.i(2992);
        commonModel.executeActionsBeforeDownloadBook(appId, callback);
        AppMethodBeat.o(2992);
    }

    public void requestDownloadBook(long totalSize) {
        AppMethodBeat.i(2993);
        executorService.execute(() -> {
            AppMethodBeat.i(2998);
            // Status is set to 1 and saved before the paths are resolved, and the refresh pushes
            // that record to the caller at once.
            FileDownloadStatus fileDownloadStatus = fileDownloadStatusDaoHelper.load(bookId);
            fileDownloadStatus.setDownloadStatus(1);
            fileDownloadStatusDaoHelper.update(fileDownloadStatus);
            refreshDownloadStatus();
            final String bookDBPath;
            final String cachePath;
            try {
                bookDBPath = DBForQuestionUtil.getBookDbPath(bookId);
                cachePath = Utils.createBookDownLoadCachePath(bookId);
            } catch (GetUserInfoException e) {
                e.printStackTrace();
                resetBookDownloadStatus(bookId);
                refreshDownloadStatus();
                ViewHandler.runOnMain(() -> downLoadBookCallBack.onBookDownloadFailed(null, e.getMessage()));
                AppMethodBeat.o(2998);
                return;
            }
            // The download starts on the main thread only after both paths are known; bookId is
            // passed as the appId argument.
            ViewHandler.runOnMain(() -> {
                AppMethodBeat.i(2999);
                downloadBookWithOKHttp(bookId, bookDBPath, cachePath, forceTotallyDownload, totalSize);
                AppMethodBeat.o(2999);
            });
            AppMethodBeat.o(2998);
        });
        AppMethodBeat.o(2993);
    }

    public void stopExamBook() {
        AppMethodBeat.i(2994);
        // Works with no download running, and clearing helper makes a repeat call do nothing.
        if (helper != null) {
            helper.stop();
        }
        helper = null;
        AppMethodBeat.o(2994);
    }

    public void downloadBookWithOKHttp(String appId, String bookDBPath, String cachePath,
                                       boolean forceTotallyDownload, long totalSize) {
        AppMethodBeat.i(2995);
        int userId = (int) UserManager.getInstance().getLongUserId();
        long currentBookVersion;

        // Forced mode passes version 0 to startDownload instead of the version stored for this
        // book.
        if (forceTotallyDownload) {
            currentBookVersion = 0L;
        } else {
            currentBookVersion = fileDownloadStatusDaoHelper.loadBookVersion(appId);//获取数据库里的教材版本号
        }
        BookDownloadHelper.BookDownloadCallback callback = new BookDownloadHelper.BookDownloadCallback() {
            @Override
            public void onSuccess(String appId, String bookDBPath, long bookVersion) {
                AppMethodBeat.i(2982);
                userAddDownloadBook(appId, bookDBPath, bookVersion);
                AppMethodBeat.o(2982);
            }

            @Override
            public void onProgress(String appId, String cookie, int process) {
                AppMethodBeat.i(2983);
                // Progress is forwarded unchanged on whatever thread BookDownloadHelper reports
                // it; there is no main-thread hop here.
                downLoadBookCallBack.onProcess(cookie, process);
                AppMethodBeat.o(2983);
            }

            @Override
            public void onFailed(String appId, RequestFailBean failBean, String cookie) {
                AppMethodBeat.i(2984);
                // Failure, retry and low disk space share one order: reset the stored status,
                // reload it for the caller, then send the specific notice.
                resetBookDownloadStatus(appId);
                refreshDownloadStatus();
                downLoadBookCallBack.onBookDownloadFailed(failBean, cookie);
                AppMethodBeat.o(2984);
            }

            @Override
            public void onDownloadRetry(String appId, String retryParam) {
                AppMethodBeat.i(2985);
                resetBookDownloadStatus(appId);
                refreshDownloadStatus();
                downLoadBookCallBack.onBookDownloadRetry();
                AppMethodBeat.o(2985);
            }

            @Override
            public void onDiskSpaceNotEnough(String appId) {
                AppMethodBeat.i(2986);
                resetBookDownloadStatus(appId);
                refreshDownloadStatus();
                downLoadBookCallBack.onDiskSpaceNotEnough();
                AppMethodBeat.o(2986);
            }
        };
        // Stored in the field before startDownload so stopExamBook can reach this helper while it
        // runs.
        helper = new BookDownloadHelper(appId, cachePath, bookDBPath, userId, totalSize, callback);
        helper.startDownload(currentBookVersion);
        AppMethodBeat.o(2995);
    }

    public void userAddDownloadBook(final String appId, String bookDBPath, long totalSize) {
        AppMethodBeat.i(2996);
        // The list position comes from the caller's bundle under "position", and Bundle.getInt
        // gives 0 when the key is absent; the third argument holds the bookVersion from onSuccess.
        int position = downLoadBookCallBack.getBundle().getInt("position");
        commonModel.onBookDownloadSuccess(appId, bookDBPath, totalSize, position);
        refreshDownloadStatus();
        downLoadBookCallBack.onBookDownloadSuccess();
        AppMethodBeat.o(2996);
    }

    public void resetBookDownloadStatus(String appId) {
        AppMethodBeat.i(2997);
        commonModel.resetBookDownloadStatus(appId);
        AppMethodBeat.o(2997);
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setForceTotallyDownload(boolean forceTotallyDownload) {
        this.forceTotallyDownload = forceTotallyDownload;
    }


    public interface DownLoadBookCallBack {

        void onProcess(String cookie, int process);

        void onBookDownloadFailed(RequestFailBean failBean, String cookie);

        void onBookDownloadRetry();

        void onDiskSpaceNotEnough();

        void onBookDownloadSuccess();

        void refreshDownloadStatus(FileDownloadStatus fileDownloadStatus);

        Bundle getBundle();

    }

}
