/*
 * Downloads one book's database for a screen and reports progress back through
 * DownLoadBookCallBack. Callers set bookId and forceTotallyDownload, may call beforeDownload, and
 * then call requestDownloadBook. That method marks the record in the DAO on a background thread,
 * resolves the paths, and starts a BookDownloadHelper on the main thread. Success is recorded
 * through CommonBookDownloadModel, while failure, retry and low disk space all reset the record.
 * After each outcome the record is reloaded and passed to refreshDownloadStatus on the main
 * thread, and stopExamBook stops the running helper.
 */
package com.xh.abrustu.biology.bookstore;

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
     * A single worker thread runs request tasks one after another, so the status writes and path
     * lookups of back-to-back requests never overlap.
     */
    private ExecutorService executorService = Utils.newSingleThreadExecutor();
    private FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper;
    private String bookId;
    /**
     * When true, downloadBookWithOKHttp skips the stored book version and passes 0 to
     * startDownload.
     */
    private boolean forceTotallyDownload;
    private DownLoadBookCallBack downLoadBookCallBack;
    /**
     * Holds the helper of the download started last; stopExamBook stops it and clears the field.
     */
    private BookDownloadHelper helper;

    public interface DownLoadBookCallBack {

        /**
         * progress:下载过程中的进度
         * filePath:保存到本地的文件路径
         */
        void onProcess(String filePath, int progress);

        /**
         * 下载成功
         */
        void onBookDownloadSuccess();

        /**
         * 下载失败
         *
         * @param fail
         */
        void onBookDownloadFailed(RequestFailBean fail, String message);

        /**
         * 下载失败，重试
         */
        void onBookDownloadRetry();


        /**
         * Must hold an int under "position", which is read on success; Bundle.getInt gives 0 when
         * the key is absent.
         */
        Bundle getBundle();

        void onDiskSpaceNotEnough();

        void refreshDownloadStatus(FileDownloadStatus fileDownloadStatus);
    }

    private CommonBookDownloadModel commonModel;

    public DownLoadBookHelper(FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper, DownLoadBookCallBack downLoadBookCallBack) {
        AppMethodBeat.i(2987);
        this.fileDownloadStatusDaoHelper = fileDownloadStatusDaoHelper;
        this.downLoadBookCallBack = downLoadBookCallBack;
        commonModel = new CommonBookDownloadModel(fileDownloadStatusDaoHelper,false);
        AppMethodBeat.o(2987);
    }

    /**
     * The DAO reports its result through a callback, and the result is posted to the main thread
     * so the UI callback runs there whatever thread the load uses.
     */
    private void refreshDownloadStatus() {
        AppMethodBeat.i(2988);
        fileDownloadStatusDaoHelper.load(bookId, fileDownloadStatus -> {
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
     * 下载前，执行的操作
     *
     * @param bookId
     * @param callBack
     */
    public void beforeDownload(String bookId, CommonBookDownloadModel.ExecutionsBeforeDownloadCallBack callBack) {
        AppMethodBeat.i(2989);
        commonModel.executeActionsBeforeDownloadBook(bookId, callBack);
        AppMethodBeat.o(2989);
    }


    /**
     * Requires setBookId first, and a status record must already exist for that id because the
     * loaded record is used without a null check. The argument is passed on as the usable space
     * size for BookDownloadHelper.
     */
    public void requestDownloadBook(long sjDownLoadFinishedHZSize) {
        AppMethodBeat.i(2990);
        executorService.execute(() -> {
            AppMethodBeat.i(2998);

            FileDownloadStatus fileDownloadStatus = fileDownloadStatusDaoHelper.load(bookId);
            // The status is saved and refreshed before the paths are resolved, so the UI shows the
            // change while the rest of the task runs.
            fileDownloadStatus.setDownloadStatus(1);
            fileDownloadStatusDaoHelper.update(fileDownloadStatus);
            refreshDownloadStatus();

            String bookDbPath;
            String filePath;
            try {

                // On GetUserInfoException the task ends here: the status is reset, no download
                // starts and the failure callback fires.
                bookDbPath = DBForQuestionUtil.getBookDbPath(bookId);
                filePath = Utils.createBookDownLoadCachePath(bookId);
            } catch (GetUserInfoException e) {
                e.printStackTrace();
                resetBookDownloadStatus(bookId);
                refreshDownloadStatus();
                // The failure callback gets a null RequestFailBean here, so implementations must
                // handle a null first argument.
                ViewHandler.runOnMain(() -> downLoadBookCallBack.onBookDownloadFailed(null, e.getMessage()));
                AppMethodBeat.o(2998);
                return;
            }

            // Both paths are final once resolved, so they can be captured by the main-thread task
            // that starts the network download.
            ViewHandler.runOnMain(() -> {
                AppMethodBeat.i(2999);
                downloadBookWithOKHttp(bookId, bookDbPath, filePath, forceTotallyDownload, sjDownLoadFinishedHZSize);
                AppMethodBeat.o(2999);

            });
            AppMethodBeat.o(2998);

        });
        AppMethodBeat.o(2990);
    }


    /**
     * 停止下载数据库
     */
    public void stopExamBook() {
        AppMethodBeat.i(2991);
        // After the helper is stopped the field is cleared, so a second call does nothing.
        if (helper != null) {
            helper.stop();
        }
        helper = null;
        AppMethodBeat.o(2991);
    }

    public void downloadBookWithOKHttp(String bookId, String bookDbPath, String restoreTo, boolean forceBecauseLongTimeNoLogin, long useAbleSpaceSize) {
        AppMethodBeat.i(2992);
        // The long user id is cast to int, which keeps only its low 32 bits when the id is outside
        // the int range.
        int userId = (int) UserManager.getInstance().getLongUserId();
        long version = 0;
        if (!forceBecauseLongTimeNoLogin) {
            // Only an incremental request uses the stored version; a forced request keeps 0.
            version = fileDownloadStatusDaoHelper.loadBookVersion(bookId);
        }
        BookDownloadHelper.BookDownloadCallback callback = new BookDownloadHelper.BookDownloadCallback() {
            @Override
            public void onSuccess(String bookId, String newDbFile, long version) {

                AppMethodBeat.i(2982);
                // The version passed in by the callback, not the local one, is what gets stored on
                // success.
                userAddDownloadBook(bookId, newDbFile, version);
                AppMethodBeat.o(2982);

            }

            @Override
            public void onProgress(String bookId, String newDbFile, int progress) {
                AppMethodBeat.i(2983);
                downLoadBookCallBack.onProcess(newDbFile, progress);
                AppMethodBeat.o(2983);
            }

            @Override
            public void onFailed(String bookId, RequestFailBean responseBody, String message) {
                AppMethodBeat.i(2984);
                // Failure, retry and low disk space all follow the same order: reset the record,
                // reload it for the UI, then notify the screen-specific callback.
                resetBookDownloadStatus(bookId);
                refreshDownloadStatus();
                downLoadBookCallBack.onBookDownloadFailed(responseBody, message);
                AppMethodBeat.o(2984);
            }

            @Override
            public void onDownloadRetry(String bookId, String newDbFile) {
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

        helper = new BookDownloadHelper(bookId, restoreTo, bookDbPath, userId, useAbleSpaceSize, callback);
        helper.startDownload(version);
        AppMethodBeat.o(2992);
    }


    /**
     * 用户下载成功
     */
    public void userAddDownloadBook(String bookId, String newFileDownLoadPath, long newVersion) {
        AppMethodBeat.i(2993);
        // The list position from the caller's bundle is passed to CommonBookDownloadModel together
        // with the new file path and version.
        int position = downLoadBookCallBack.getBundle().getInt("position");
        commonModel.onBookDownloadSuccess(bookId, newFileDownLoadPath, newVersion, position);
        // The status is reloaded after the model has recorded success, so the UI sees the updated
        // record before onBookDownloadSuccess runs.
        refreshDownloadStatus();
        downLoadBookCallBack.onBookDownloadSuccess();
        AppMethodBeat.o(2993);
    }


    /**
     * 数据库下载失败，初始化数据
     *
     * @param eid
     */
    public void resetBookDownloadStatus(String eid) {
        AppMethodBeat.i(2995);
        commonModel.resetBookDownloadStatus(eid);
        AppMethodBeat.o(2995);

    }

    // ------ Getter&Setter

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setForceTotallyDownload(boolean forceTotallyDownload) {
        this.forceTotallyDownload = forceTotallyDownload;
    }

}
