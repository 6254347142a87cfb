/*
 * Runs the download of one book and reports each stage to a caller-supplied DownLoadBookCallBack.
 * requestDownloadBook sets the stored status on a background executor, resolves the database and
 * cache paths there, then switches to the main thread to build a BookDownloadHelper. That helper
 * is given the cached book version and reports back through an anonymous callback. Success is
 * recorded through CommonBookDownloadModel, and every failure first resets the stored status, then
 * reloads it and pushes it to the UI. setBookId, and setForceTotallyDownload if needed, must be
 * called before requestDownloadBook, because the background task reads those fields when it runs.
 */
package com.xh.abrustu.chemistry.bookstore;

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
    private String bookId;
    private CommonBookDownloadModel commonModel;
    private DownLoadBookCallBack downLoadBookCallBack;
    /**
     * The download currently in progress, kept so stopExamBook can stop it; it is replaced on each
     * downloadBookWithOKHttp call and cleared after a stop.
     */
    private BookDownloadHelper helper;
    private boolean forceTotallyDownload;
    private ExecutorService executorService;

    public DownLoadBookHelper(FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper, DownLoadBookCallBack downLoadBookCallBack) {
        AppMethodBeat.i(2987);
        // Background executor that runs requestDownloadBook's database and path work away from the
        // main thread.
        executorService = Utils.newSingleThreadExecutor();
        this.fileDownloadStatusDaoHelper = fileDownloadStatusDaoHelper;
        this.downLoadBookCallBack = downLoadBookCallBack;
        commonModel = new CommonBookDownloadModel(fileDownloadStatusDaoHelper, false);
        AppMethodBeat.o(2987);
    }

    /**
     * 刷新下载状态
     */
    private void refreshDownloadStatus() {
        AppMethodBeat.i(2988);
        // Loads the record asynchronously and sends the result through ViewHandler.runOnMain, so
        // the callback's refreshDownloadStatus runs on the main thread.
        fileDownloadStatusDaoHelper.load(bookId, (fileDownloadStatus) -> {
            AppMethodBeat.i(3000);
            ViewHandler.runOnMain(() -> {
                AppMethodBeat.i(3001);
                downLoadBookCallBack.refreshDownloadStatus(fileDownloadStatus);
                AppMethodBeat.o(3001);
            });
            AppMethodBeat.o(3000);
        });
        AppMethodBeat.o(2988);
    }

    /**
     * 下载之前所需要处理的后台事务
     * @param bookId 书ID
     * @param executionsBeforeDownloadCallBack 回调
     */
    public void beforeDownload(String bookId, CommonBookDownloadModel.ExecutionsBeforeDownloadCallBack executionsBeforeDownloadCallBack) {
        AppMethodBeat.i(2989);
        commonModel.executeActionsBeforeDownloadBook(bookId, executionsBeforeDownloadCallBack);
        AppMethodBeat.o(2989);
    }

    /**
     * 开始下载应用的核心方法
     */
    public void requestDownloadBook(final long serverBookVersion) {
        AppMethodBeat.i(2990);
        executorService.execute(() -> {
            AppMethodBeat.i(2997);
            // bookId is read when the task runs, not when requestDownloadBook was called, so a
            // setBookId in between changes which book is downloaded.
            FileDownloadStatus downloadStatus = this.fileDownloadStatusDaoHelper.load(bookId);
            // The status is stored and refreshed before any path work, so the UI shows the new
            // state even if path resolution then fails.
            downloadStatus.setDownloadStatus(1);
            this.fileDownloadStatusDaoHelper.update(downloadStatus);
            refreshDownloadStatus();
            final String bookDbPath;
            final String cacheFolderName;
            try {
                bookDbPath = DBForQuestionUtil.getBookDbPath(bookId);
                cacheFolderName = Utils.createBookDownLoadCachePath(bookId);
            } catch (GetUserInfoException e) {
                e.printStackTrace();
                resetBookDownloadStatus(bookId);
                refreshDownloadStatus();
                ViewHandler.runOnMain(() -> downLoadBookCallBack.onBookDownloadFailed(null, e.getMessage()));
                AppMethodBeat.o(2997);
                return;
            }
            // The helper is built and started on the main thread, so the helper field is assigned
            // there.
            ViewHandler.runOnMain(() -> {
                AppMethodBeat.i(2999);
                downloadBookWithOKHttp(bookId, bookDbPath, cacheFolderName,
                        forceTotallyDownload, serverBookVersion);
                AppMethodBeat.o(2999);
            });
            AppMethodBeat.o(2997);
        });
        AppMethodBeat.o(2990);
    }

    /**
     * 停止下载
     */
    public void stopExamBook() {
        AppMethodBeat.i(2991);
        // Also works when no download was ever started or when it was already stopped, because
        // helper is null in both cases.
        if (null != helper) {
            helper.stop();
        }
        helper = null;
        AppMethodBeat.o(2991);
    }

    /**
     * 使用OKHttp下载应用
     * @param bookId 书ID
     * @param bookDbPath db路径
     * @param cacheFolderName 缓存目录
     * @param forceTotallyDownload 是否强制下载
     */
    public void downloadBookWithOKHttp(String bookId, String bookDbPath, String cacheFolderName,
                                        boolean forceTotallyDownload, long serverBookVersion) {
        AppMethodBeat.i(2992);
        int userId = (int) UserManager.getInstance().getLongUserId();
        // 已缓存的版本
        long cacheBookVersion;
        // A forced download passes version 0 instead of the stored version, so the cached copy's
        // version is not given to startDownload.
        if (!forceTotallyDownload) {
            cacheBookVersion = fileDownloadStatusDaoHelper.loadBookVersion(bookId);
        } else {
            cacheBookVersion = 0;
        }
        BookDownloadHelper.BookDownloadCallback callback = new BookDownloadHelper.BookDownloadCallback() {

            @Override
            public void onSuccess(String bookId, String bookDbPath, long currentBookVersion) {
                AppMethodBeat.i(2976);
                DownLoadBookHelper.this.userAddDownloadBook(bookId, bookDbPath, currentBookVersion);
                AppMethodBeat.o(2976);
            }

            @Override
            public void onProgress(String bookId, String bookPath, int totalSize) {
                AppMethodBeat.i(2978);
                downLoadBookCallBack.onProcess(bookPath, totalSize);
                AppMethodBeat.o(2978);
            }

            @Override
            public void onFailed(String bookId, RequestFailBean requestFailBean, String details) {
                AppMethodBeat.i(2981);
                // Each failure path resets the stored status before refreshing, so the refreshed
                // UI does not keep the downloading state set in requestDownloadBook; these
                // callbacks reach downLoadBookCallBack directly, without runOnMain.
                resetBookDownloadStatus(bookId);
                refreshDownloadStatus();
                downLoadBookCallBack.onBookDownloadFailed(requestFailBean, details);
                AppMethodBeat.o(2981);
            }

            @Override
            public void onDownloadRetry(String bookId, String details) {
                AppMethodBeat.i(2983);
                resetBookDownloadStatus(bookId);
                refreshDownloadStatus();
                downLoadBookCallBack.onBookDownloadRetry();
                AppMethodBeat.o(2983);
            }

            @Override
            public void onDiskSpaceNotEnough(String bookId) {
                AppMethodBeat.i(2984);
                resetBookDownloadStatus(bookId);
                refreshDownloadStatus();
                downLoadBookCallBack.onDiskSpaceNotEnough();
                AppMethodBeat.o(2984);
            }
        };
        // serverBookVersion goes to the constructor and the cached version to startDownload.
        helper = new BookDownloadHelper(bookId, cacheFolderName, bookDbPath, userId, serverBookVersion, callback);
        helper.startDownload(cacheBookVersion);
        AppMethodBeat.o(2992);
    }

    /**
     * 添加下载应用
     * @param bookId 书ID
     * @param bookPath 书路径
     * @param currentBookVersion 当前版本
     */
    public void userAddDownloadBook(String bookId, String bookPath, long currentBookVersion) {
        AppMethodBeat.i(2993);
        // The list position comes from the caller's Bundle; if the "position" key is missing,
        // Bundle.getInt returns 0.
        int position = downLoadBookCallBack.getBundle().getInt("position");
        // The success is recorded before the refresh, so the reloaded status already reflects the
        // finished download.
        commonModel.onBookDownloadSuccess(bookId, bookPath, currentBookVersion, position);
        refreshDownloadStatus();
        downLoadBookCallBack.onBookDownloadSuccess();
        AppMethodBeat.o(2993);
    }

    /**
     * 重置书的下载状态
     * @param bookId 书ID
     */
    public void resetBookDownloadStatus(String bookId) {
        AppMethodBeat.i(2994);
        commonModel.resetBookDownloadStatus(bookId);
        AppMethodBeat.o(2994);
    }

    /**
     * 设置书ID
     */
    public void setBookId(String bookId) {
        // Must be set before requestDownloadBook, because refreshDownloadStatus and the background
        // task both read this field.
        this.bookId = bookId;
    }

    /**
     * 设置是否强制下载
     */
    public void setForceTotallyDownload(boolean forceTotallyDownload) {
        this.forceTotallyDownload = forceTotallyDownload;
    }

    /**
     * Implemented by the screen that starts the download; the failure, retry and disk-space
     * methods each run after the stored status has been reset.
     */
    public interface DownLoadBookCallBack {

        /**
         * 更新应用下载状态
         * @param fileDownloadStatus 下载状态
         */
        void refreshDownloadStatus(FileDownloadStatus fileDownloadStatus);

        /**
         * 下载进度回调
         * @param bookPath 书路径
         * @param totalSize 下载进度
         */
        void onProcess(String bookPath, int totalSize);

        /**
         * 应用下载失败
         * @param requestFailBean 请求错误回调
         * @param details 错误详情
         */
        void onBookDownloadFailed(RequestFailBean requestFailBean, String details);

        /**
         * 应用下载成功
         */
        void onBookDownloadSuccess();

        /**
         * 应用下载重试
         */
        void onBookDownloadRetry();

        /**
         * Must hold an int under "position" for the success path in userAddDownloadBook.
         */
        Bundle getBundle();

        void onDiskSpaceNotEnough();
    }
}
