/*
 * Runs the download of one book and reports each stage to a DownLoadBookCallBack. The caller sets
 * bookId and forceTotallyDownload through the setters before requestDownloadBook, because the
 * worker reads those fields. A request runs on a single-thread executor: it writes download status
 * 1, refreshes the UI status, and resolves the user database path and the cache path. It then
 * switches to the main thread to start a BookDownloadHelper. On success, the result is recorded
 * through CommonBookDownloadModel. On failure, retry or low disk space, the stored status is reset
 * first. Each outcome then reloads the stored status and notifies the callback.
 */
package com.xh.abrustu.math.bookstore;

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
 * 下载书籍类
 */
public class DownLoadBookHelper {

    /**
     * Holds the download in progress so stopExamBook can stop it; each downloadBookWithOKHttp call
     * replaces it.
     */
    private BookDownloadHelper helper;
    private CommonBookDownloadModel commonModel;

    private ExecutorService executorService;

    private DownLoadBookCallBack downLoadBookCallBack;

    private FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper;

    private String bookId;
    private boolean forceTotallyDownload;

    public interface DownLoadBookCallBack {
        Bundle getBundle();
        /**
         * 书籍下载成功
         */
        void onBookDownloadSuccess();
        /**
         * 书籍下载进度
         */
        void onProcess(String bookId, int progress);
        /**
         * 书籍下载失败
         */
        void onBookDownloadFailed(RequestFailBean bean, String message);
        /**
         * 选择缓存路径
         */
        void onBookDownloadRetry();

        void onDiskSpaceNotEnough();
        /**
         * 刷新下载状态
         */
        void refreshDownloadStatus(FileDownloadStatus status);
    }

    public DownLoadBookHelper(FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper, DownLoadBookCallBack downLoadBookCallBack) {
        AppMethodBeat.i(2987);
        // A single worker thread runs queued requestDownloadBook jobs one at a time, in the order
        // they were submitted.
        executorService = Utils.newSingleThreadExecutor();
        this.fileDownloadStatusDaoHelper = fileDownloadStatusDaoHelper;
        this.downLoadBookCallBack = downLoadBookCallBack;
        commonModel = new CommonBookDownloadModel(fileDownloadStatusDaoHelper,false);
        AppMethodBeat.o(2987);
    }

    private void refreshDownloadStatus() {
        AppMethodBeat.i(2988);
        // The status is loaded asynchronously, and the result is posted to the main thread before
        // the callback sees it, so UI code can use it directly.
        fileDownloadStatusDaoHelper.load(bookId, fileDownloadStatus -> {
            AppMethodBeat.i(3000);
            ViewHandler.runOnMain(new Runnable() {
                @Override
                public void run() {
                    AppMethodBeat.i(3001);
                    downLoadBookCallBack.refreshDownloadStatus(fileDownloadStatus);
                    AppMethodBeat.o(3001);
                }
            });
            AppMethodBeat.o(3000);
        });
        AppMethodBeat.o(2988);
    }

    public void beforeDownload(String bookId,CommonBookDownloadModel.ExecutionsBeforeDownloadCallBack callBack){
        AppMethodBeat.i(2989);
        // Uses the bookId argument, not the field, so it works before setBookId is called.
        commonModel.executeActionsBeforeDownloadBook(bookId,callBack);
        AppMethodBeat.o(2989);
    }



    public  void requestDownloadBook(final long timestamp){
        AppMethodBeat.i(2990);
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(2998);
                FileDownloadStatus bookDownloadStatus = fileDownloadStatusDaoHelper.load(bookId);
                // 更新书籍状态
                bookDownloadStatus.setDownloadStatus(1);
                fileDownloadStatusDaoHelper.update(bookDownloadStatus);

                refreshDownloadStatus();

                try {
                    // Both paths are resolved on the worker thread. If GetUserInfoException is
                    // thrown, no download is started: the status is reset and the failure
                    // callback fires.
                    final String userDBPath = DBForQuestionUtil.getBookDbPath(bookId);
                    final String cachePath = Utils.createBookDownLoadCachePath(bookId);
                    // The download starts on the main thread, so BookDownloadHelper and all its
                    // callbacks begin from there.
                    ViewHandler.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            AppMethodBeat.i(2999);
                            downloadBookWithOKHttp(bookId, userDBPath, cachePath,forceTotallyDownload,timestamp);
                            AppMethodBeat.o(2999);
                        }
                    });
                } catch (GetUserInfoException e) {
                    e.printStackTrace();
                    // Resets before refreshing, so the UI reloads the reset status and not the
                    // status 1 written above.
                    resetBookDownloadStatus(bookId);
                    refreshDownloadStatus();
                    // Passes null as the failure bean because no request was made; only the
                    // exception message reaches the callback.
                    ViewHandler.runOnMain(() -> downLoadBookCallBack.onBookDownloadFailed(null, e.getMessage()));
                }
                AppMethodBeat.o(2998);
            }
        });
        AppMethodBeat.o(2990);
    }

    public void stopExamBook(){
        AppMethodBeat.i(2991);
        if (null != helper){
            // Stops the current download, if any; calling again with no helper does nothing but
            // clear the field.
            helper.stop();
        }
        helper = null;
        AppMethodBeat.o(2991);
    }


    /**
     * 下载书籍压缩包
     * @param userDBPath 用户数据库地址
     */
    public void downloadBookWithOKHttp(String bookId, String userDBPath, String cachePath, boolean forceTotallyDownload, long timestamp){
        AppMethodBeat.i(2992);
        int userId = (int) UserManager.getInstance().getLongUserId();
        long version = 0;
        // A forced full download keeps version 0. Otherwise the stored book version is passed to
        // startDownload.
        if (!forceTotallyDownload){
            version = fileDownloadStatusDaoHelper.loadBookVersion(bookId);
        }
        BookDownloadHelper.BookDownloadCallback callback = new BookDownloadHelper.BookDownloadCallback() {
            @Override
            public void onSuccess(final String bookId, final String zipFilePath, final long extraZipFileLength) {
                AppMethodBeat.i(2975);
                userAddDownloadBook(bookId,zipFilePath, extraZipFileLength);
                AppMethodBeat.o(2975);
            }

            @Override
            public void onProgress(final String bookId, final String zipFilePath, final int progress) {
                AppMethodBeat.i(2977);
                downLoadBookCallBack.onProcess(zipFilePath,progress);
                AppMethodBeat.o(2977);

            }

            @Override
            public void onFailed(final String bookId, RequestFailBean requestFailBean, final String message) {
                AppMethodBeat.i(2978);
                // Each failure path resets the stored status, then refreshes, then notifies, so
                // the callback runs after the reset has been written.
                resetBookDownloadStatus(bookId);
                refreshDownloadStatus();
                downLoadBookCallBack.onBookDownloadFailed(requestFailBean, message);
                AppMethodBeat.o(2978);

            }

            @Override
            public void onDownloadRetry(final String bookId, final String errMsg) {
                AppMethodBeat.i(2980);
                resetBookDownloadStatus(bookId);
                refreshDownloadStatus();
                downLoadBookCallBack.onBookDownloadRetry();
                AppMethodBeat.o(2980);
            }

            @Override
            public void onDiskSpaceNotEnough(final String bookId) {
                AppMethodBeat.i(2982);
                resetBookDownloadStatus(bookId);
                refreshDownloadStatus();
                downLoadBookCallBack.onDiskSpaceNotEnough();
                AppMethodBeat.o(2982);
            }
        };
        // The timestamp from requestDownloadBook goes to the helper unchanged.
        helper = new BookDownloadHelper(bookId, cachePath, userDBPath, userId, timestamp, callback);
        helper.startDownload(version);
        AppMethodBeat.o(2992);
    }

    /**
     * 完成下载后回调
     */
     public void userAddDownloadBook(String bookId, String zipFilePath, long extraZipFileLength) {
         AppMethodBeat.i(2993);
         // getBundle must return a non-null Bundle; an absent "position" key reads as 0.
         int position = downLoadBookCallBack.getBundle().getInt("position");
         // The success is recorded before refreshDownloadStatus, so the refreshed status reflects
         // the finished download.
         commonModel.onBookDownloadSuccess(bookId, zipFilePath, extraZipFileLength, position);
        refreshDownloadStatus();
        downLoadBookCallBack.onBookDownloadSuccess();
         AppMethodBeat.o(2993);
    }

    /**
     * 下载状态重置
     */
    public   void resetBookDownloadStatus(String bookId){
        AppMethodBeat.i(2995);
        // Delegates to the shared model, so this path and CommonBookDownloadModel reset status in
        // the same way.
        commonModel.resetBookDownloadStatus(bookId);
        AppMethodBeat.o(2995);
    }

    public void setBookId(String bookId) {
        // Must be set before requestDownloadBook, because the worker and the status refreshes read
        // this field, not a parameter.
        this.bookId = bookId;
    }

    public void setForceTotallyDownload(boolean forceTotallyDownload) {
        // Read on the worker when the request runs, so a later change affects any request still
        // queued.
        this.forceTotallyDownload = forceTotallyDownload;
    }
}
