/*
 * Serves a book detail screen: it reads a book from the local database, refreshes its details from
 * the server and downloads the book file, passing each outcome to the presenter. Local loads and
 * refresh successes are posted to the main thread with ViewHandler.runOnMain before the presenter
 * is called, while download callbacks and refresh failures call it directly. The running download
 * is kept in the helper field so stopExamBook can stop it. Pre-download steps, success bookkeeping
 * and status resets go through one CommonBookDownloadModel that shares this model's
 * FileDownloadStatusDaoHelper.
 */
package com.xh.abrustu.chemistry.bookstore.model.impl;

import android.os.Bundle;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.batchdownload.CommonBookDownloadModel;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.chemistry.bookstore.db.BookDaoHelper;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.abrustu.chemistry.bookstore.model.IBookDetailModel;
import com.xh.abrustu.chemistry.bookstore.presenter.IBookDetailPresenter;
import com.xh.common.http.BaseResHttpCallBack;
import com.xh.common.http.BrushXHHttpBaseReq;
import com.xh.common.http.RequestFailBean;
import com.xh.common.http.beans.BookDownloadHelper;
import com.xh.common.managers.BookProxyManager;
import com.xh.common.user.UserManager;
import com.xh.common.util.ListUtils;
import com.xh.common.util.LocalLogManager;
import com.xh.common.util.ViewHandler;
import com.xh.networkclient.HttpRequest;

import java.util.HashMap;

public class BookDetailModel implements IBookDetailModel {

    private IBookDetailPresenter presenter;
    private BookDaoHelper bookDaoHelper;
    /**
     * Current download; null until downloadBookWithOKHttp runs and again after stopExamBook, and
     * each new download replaces it.
     */
    private BookDownloadHelper helper;
    private FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper;
    private CommonBookDownloadModel commonModel;

    public BookDetailModel(IBookDetailPresenter presenter) {
        AppMethodBeat.i(3013);
        this.bookDaoHelper = new BookDaoHelper();
        this.fileDownloadStatusDaoHelper = new FileDownloadStatusDaoHelper();
        this.presenter = presenter;
        // Built on the same FileDownloadStatusDaoHelper that downloadBookWithOKHttp reads stored
        // versions from, so both go through one helper instance.
        commonModel = new CommonBookDownloadModel(fileDownloadStatusDaoHelper, false);
        AppMethodBeat.o(3013);
    }

    /**
     * Reads the book through BookDaoHelper's callback and hands whatever it returns to
     * presenter.onLoadBookBack.
     */
    @Override
    public void loadBookById(String bookId) {
        AppMethodBeat.i(3015);
        bookDaoHelper.loadBook(bookId, book -> {
            AppMethodBeat.i(3022);
            // Posted to the main thread so the presenter is called there whichever thread the
            // database callback runs on.
            ViewHandler.runOnMain(() -> {
                AppMethodBeat.i(3023);
                presenter.onLoadBookBack(book);
                AppMethodBeat.o(3023);
            });
            AppMethodBeat.o(3022);
        });
        AppMethodBeat.o(3015);
    }

    /**
     * Stops the current download if there is one and drops the reference; calling it with no
     * download, or twice, does nothing more.
     */
    @Override
    public void stopExamBook() {
        AppMethodBeat.i(3016);
        if (helper != null) {
            helper.stop();
        }
        helper = null;
        AppMethodBeat.o(3016);
    }

    /**
     * Runs the shared pre-download steps for bookId in commonModel, which reports back through
     * callBack.
     */
    @Override
    public void beforeDownload(String bookId, CommonBookDownloadModel.ExecutionsBeforeDownloadCallBack callBack) {
        AppMethodBeat.i(3017);
        commonModel.executeActionsBeforeDownloadBook(bookId, callBack);
        AppMethodBeat.o(3017);
    }

    @Override
    public void downloadBookWithOKHttp(String bookId, String bookType, String bookUrl, boolean isOpenAuth, long date) {
        AppMethodBeat.i(3018);
        // The long user id is cast to int, which keeps only its low 32 bits, e.g. 4294967297
        // becomes 1.
        int userId = (int) UserManager.getInstance().getLongUserId();
        // 判断是否需要增量更新
        long bookVersion = isOpenAuth ? 0 : fileDownloadStatusDaoHelper.loadBookVersion(bookId);
        // Success goes to afterDownloadBook; failure, retry and low disk space each reset the
        // book's stored download status first and only then notify the presenter.
        helper = new BookDownloadHelper(bookId, bookUrl, bookType, userId, date, new BookDownloadHelper.BookDownloadCallback() {
            @Override
            public void onSuccess(String bookId, String bookPath, long currentBookVersion) {
                AppMethodBeat.i(3003);
                // 下载书籍后相关操作
                afterDownloadBook(bookId, bookPath, currentBookVersion);
                AppMethodBeat.o(3003);
            }

            @Override
            public void onProgress(String bookId, String bookPath, int process) {
                AppMethodBeat.i(3004);
                presenter.onProcess(bookPath, process);
                AppMethodBeat.o(3004);
            }

            @Override
            public void onFailed(String bookId, RequestFailBean requestFailBean, String localErrorMsg) {
                AppMethodBeat.i(3005);
                // 重置下载相关标签
                resetBookDownloadStatus(bookId);
                presenter.onBookDownloadFailed(requestFailBean, localErrorMsg);
                AppMethodBeat.o(3005);
            }

            @Override
            public void onDownloadRetry(String bookId, String bookType) {
                AppMethodBeat.i(3006);
                resetBookDownloadStatus(bookId);
                presenter.onBookDownloadRetry();
                AppMethodBeat.o(3006);
            }

            @Override
            public void onDiskSpaceNotEnough(String bookId) {
                AppMethodBeat.i(3007);
                resetBookDownloadStatus(bookId);
                presenter.onDiskSpaceNotEnough();
                AppMethodBeat.o(3007);
            }
        });
        // The download starts only after helper is assigned, so stopExamBook can reach it from the
        // moment it runs.
        helper.startDownload(bookVersion);
        AppMethodBeat.o(3018);
    }

    /**
     * Reads the list position from the presenter's bundle, records the finished download with that
     * position in commonModel, then tells the presenter.
     */
    @Override
    public void afterDownloadBook(String bookId, String bookPath, long bookVersion) {
        AppMethodBeat.i(3019);
        Bundle bundle = presenter.getBundle();
        // Bundle.getInt returns 0 when no position key is present.
        int position = bundle.getInt("position");
        commonModel.onBookDownloadSuccess(bookId, bookPath, bookVersion, position);
        presenter.onBookDownloadSuccess();
        AppMethodBeat.o(3019);
    }

    @Override
    public void resetBookDownloadStatus(String bookId) {
        AppMethodBeat.i(3020);
        commonModel.resetBookDownloadStatus(bookId);
        AppMethodBeat.o(3020);
    }

    /**
     * Asks the server for this book's details for the current user; result arrays are written to
     * the local database in onSuccessForDB and the first entry is reported in onSuccess.
     */
    @Override
    public void refreshBookDetail(String id) {
        AppMethodBeat.i(3021);
        // The user id fills the path, e.g. id 42 gives /api/v1/bookCity/user/42/book/referral.
        String url = String.format("/api/v1/bookCity/user/%s/book/referral", UserManager.getInstance().getUserId());
        HashMap<String, String> params = new HashMap<>();
        LocalLogManager.getInstance().write("refreshBookDetail", "bookId:" + id);
        params.put("bookId", id);
        params.put("packageName", "com.xh.abrutch");
        BrushXHHttpBaseReq.requestWithObject("SA101010", HttpRequest.RequestMethod.GET, url, params, new BaseResHttpCallBack<BookResBean[]>(true) {
            @Override
            protected void onSuccessForDB(BookResBean[] objects) {
                AppMethodBeat.i(3008);
                super.onSuccessForDB(objects);
                // A null or empty array leaves the database untouched.
                if (objects != null && objects.length > 0) {
                    bookDaoHelper.insertOrReplaceInTxBooks(ListUtils.convertArray(objects));
                }
                AppMethodBeat.o(3008);
            }

            @Override
            protected void onSuccess(BookResBean[] objects) {
                AppMethodBeat.i(3009);
                ViewHandler.runOnMain(() -> {
                    AppMethodBeat.i(3014);
                    // Only the first book is used; its type is registered with BookProxyManager
                    // before the presenter gets it.
                    if (objects != null && objects.length > 0) {
                        BookResBean bookResBean = objects[0];
                        BookProxyManager.getInstance().putBookType(bookResBean);
                        presenter.onBookRefreshSuccess(objects[0]);
                    } else {
                        // A null or empty result is reported as a failure with code 0 and a
                        // no-such-book message.
                        RequestFailBean failBean = new RequestFailBean(0, "没有此书!");
                        presenter.onBookRefreshFailed(failBean);
                    }
                    AppMethodBeat.o(3014);
                });
                AppMethodBeat.o(3009);
            }

            @Override
            protected void onFailed(int code, String msg) {
                AppMethodBeat.i(3010);
                RequestFailBean failBean = new RequestFailBean(code, msg);
                failBean.setBusinessErrorMsg(getBusinessErrorMsg());
                presenter.onBookRefreshFailed(failBean);
                AppMethodBeat.o(3010);
            }
        });
        AppMethodBeat.o(3021);
    }

}
