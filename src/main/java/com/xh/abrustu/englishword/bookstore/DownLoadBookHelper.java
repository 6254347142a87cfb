/*
 * Runs a book download and keeps the book's stored download status and a UI callback in step. The
 * caller sets the book id, and optionally a forced full download, before calling
 * requestDownloadBook. That method marks the status in the database on a background executor,
 * resolves the user-specific save paths, then starts BookDownloadHelper on the main thread. On
 * success, CommonBookDownloadModel records the book. Each failure path resets the status, re-reads
 * it and notifies DownLoadBookCallBack, and status reads reach that callback through
 * ViewHandler.runOnMain.
 */
package com.xh.abrustu.englishword.bookstore;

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
     * Work in requestDownloadBook is submitted here, which keeps the database load and update off
     * the calling thread.
     */
    private ExecutorService executorService = Utils.newSingleThreadExecutor();
    private FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper;
    private DownLoadBookCallBack downLoadBookCallBack;

    public DownLoadBookHelper(FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper, DownLoadBookCallBack downLoadBookCallBack) {
        AppMethodBeat.i(2987);
        this.fileDownloadStatusDaoHelper = fileDownloadStatusDaoHelper;
        this.downLoadBookCallBack = downLoadBookCallBack;
        this.commonModel = new CommonBookDownloadModel(fileDownloadStatusDaoHelper, false);
        AppMethodBeat.o(2987);
    }

    /**
     * 查询当前书的下载状态，并在主线程回调
     */
    private void refreshDownloadStatus() {
        AppMethodBeat.i(2988);
        // Reads the bookId field when it runs, so it reports whichever book was set last rather
        // than the id a download callback carries.
        fileDownloadStatusDaoHelper.load(bookId, new FileDownloadStatusDaoHelper.DbQueryCallBack() {
            @Override
            public void onQuery(final FileDownloadStatus fileDownloadStatus) {
                AppMethodBeat.i(3000);
                // Posting to the main thread lets the UI callback touch views whatever thread the
                // query answers on.
                ViewHandler.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        AppMethodBeat.i(3001);
                        downLoadBookCallBack.refreshDownloadStatus(fileDownloadStatus);
                        AppMethodBeat.o(3001);
                    }
                });
                AppMethodBeat.o(3000);
            }
        });
        AppMethodBeat.o(2988);
    }

    private CommonBookDownloadModel commonModel;

    /**
     * Forwards to the shared model with its own id argument and neither reads nor sets the bookId
     * field.
     */
    public void beforeDownload(String bookId, CommonBookDownloadModel.ExecutionsBeforeDownloadCallBack executionsBeforeDownloadCallBack) {
        AppMethodBeat.i(2989);
        commonModel.executeActionsBeforeDownloadBook(bookId, executionsBeforeDownloadCallBack);
        AppMethodBeat.o(2989);
    }

    /**
     * Requires setBookId first. forceTotallyDownload is read only when the posted runnable runs on
     * the main thread, so a change made before that still applies.
     */
    public void requestDownloadBook(final long bookVersion) {
        AppMethodBeat.i(2990);
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(2997);
                FileDownloadStatus fileDownloadStatus = fileDownloadStatusDaoHelper.load(bookId);
                // Status value 1 is written and published before the paths are resolved, so the UI
                // sees the change even if path lookup then fails.
                fileDownloadStatus.setDownloadStatus(1);
                fileDownloadStatusDaoHelper.update(fileDownloadStatus);
                refreshDownloadStatus();


                final String bookDbPath;
                final String cachePath;
                try {
                    // Both paths depend on the current user. If user info cannot be read, the
                    // request ends here: the status is reset and the failure callback fires.
                    bookDbPath = DBForQuestionUtil.getBookDbPath(bookId);
                    cachePath = Utils.createBookDownLoadCachePath(bookId);
                } catch (GetUserInfoException e) {
                    e.printStackTrace();
                    // Undoes the status written above so the book is not left in that state after
                    // the failure.
                    resetBookDownloadStatus(bookId);
                    refreshDownloadStatus();
                    ViewHandler.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            downLoadBookCallBack.onBookDownloadFailed(null, e.getMessage());
                        }
                    });
                    AppMethodBeat.o(2997);
                    return;
                }


                // BookDownloadHelper is created and started on the main thread, after the database
                // work on the executor has finished.
                ViewHandler.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        AppMethodBeat.i(2999);
                        downloadBookWithOKHttp(bookId, bookDbPath, cachePath, forceTotallyDownload, bookVersion);
                        AppMethodBeat.o(2999);
                    }
                });
                AppMethodBeat.o(2997);
            }
        });
        AppMethodBeat.o(2990);
    }

    /**
     * Stops the current transfer if there is one and drops the reference, so a second call does
     * nothing. The stored status is not reset here.
     */
    public void stopExamBook() {
        AppMethodBeat.i(2991);
        if (helper != null) {
            helper.stop();
        }
        helper = null;
        AppMethodBeat.o(2991);
    }

    private boolean forceTotallyDownload;

    private BookDownloadHelper helper;

    public void downloadBookWithOKHttp(String bookId, String bookSavePath, String tempZipSavePath, boolean forceTotallyDownload, long bookVersion) {
        AppMethodBeat.i(2992);
        //下载开始
        long userId = UserManager.getInstance().getLongUserId();


        // A forced download passes 0 to startDownload instead of the version stored for this book.
        long lastVersion = forceTotallyDownload ? 0 : fileDownloadStatusDaoHelper.loadBookVersion(bookId);

        BookDownloadHelper.BookDownloadCallback callback = new BookDownloadHelper.BookDownloadCallback() {
            @Override
            public void onSuccess(String bookId, String bookDbPath, long bookVersion) {
                AppMethodBeat.i(2982);
                userAddDownloadBook(bookId, bookDbPath, bookVersion);
                AppMethodBeat.o(2982);
            }

            @Override
            public void onProgress(String bookId, String bookDbPath, int progress) {
                AppMethodBeat.i(2983);
                // The book's save path is passed as the tag.
                downLoadBookCallBack.onProcess(bookDbPath, progress);
                AppMethodBeat.o(2983);
            }

            @Override
            public void onFailed(String bookId, RequestFailBean requestFailBean, String msg) {
                AppMethodBeat.i(2984);
                resetBookDownloadStatus(bookId);
                refreshDownloadStatus();
                downLoadBookCallBack.onBookDownloadFailed(requestFailBean, msg);
                AppMethodBeat.o(2984);
            }

            @Override
            public void onDownloadRetry(String bookId, String msg) {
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

        // The helper takes an int user id, so the long from UserManager is narrowed by the cast.
        // Each call replaces helper, so stopExamBook reaches only the most recent download.
        helper = new BookDownloadHelper(bookId, tempZipSavePath, bookSavePath, (int) userId, bookVersion, callback);
        helper.startDownload(lastVersion);
        AppMethodBeat.o(2992);
    }

    public void userAddDownloadBook(final String bookId, String bookDbPath, long bookVersion) {
        AppMethodBeat.i(2993);
        //1、文件下载完成之后需要作的事情 刷新列表

        int position = downLoadBookCallBack.getBundle().getInt("position");
        commonModel.onBookDownloadSuccess(bookId, bookDbPath, bookVersion, position);


        // Re-reads the status after the model records the success, so the UI gets the new state
        // before onBookDownloadSuccess.
        refreshDownloadStatus();

        downLoadBookCallBack.onBookDownloadSuccess();
        AppMethodBeat.o(2993);
    }

    public void resetBookDownloadStatus(String bookId) {
        AppMethodBeat.i(2994);
        commonModel.resetBookDownloadStatus(bookId);
        AppMethodBeat.o(2994);
    }


    private String bookId;

    /**
     * Must be called before requestDownloadBook, because the executor task and every status
     * refresh read this field.
     */
    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    /**
     * Read only when the download starts, in the main-thread runnable that calls
     * downloadBookWithOKHttp.
     */
    public void setForceTotallyDownload(boolean forceTotallyDownload) {
        this.forceTotallyDownload = forceTotallyDownload;
    }


    /**
     * Implemented by the screen. refreshDownloadStatus, and onBookDownloadFailed for the user-info
     * failure, are posted to the main thread; the other methods are called straight from
     * BookDownloadHelper's callback without posting.
     */
    public interface DownLoadBookCallBack {
        void refreshDownloadStatus(FileDownloadStatus fileDownloadStatus);

        void onBookDownloadFailed(RequestFailBean requestFailBean, String msg);

        void onBookDownloadRetry();

        void onBookDownloadSuccess();

        Bundle getBundle();

        void onProcess(String tag, int process);

        void onDiskSpaceNotEnough();
    }

}
