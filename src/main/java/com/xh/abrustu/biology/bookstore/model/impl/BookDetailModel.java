/*
 * Connects the book detail presenter to local storage, the download helper and the book referral
 * endpoint. Local book reads and successful referral refreshes reach the presenter through
 * ViewHandler.runOnMain, while download callbacks and refresh failures reach it directly.
 * downloadBookWithOKHttp keeps the running BookDownloadHelper in a field so stopExamBook can stop
 * it. It sends the helper's success to afterDownloadBook, and its failure, retry and disk-space
 * events to resetBookDownloadStatus, before the presenter hears of them. Steps before and after a
 * download are delegated to a CommonBookDownloadModel built in the constructor.
 */
package com.xh.abrustu.biology.bookstore.model.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.batchdownload.CommonBookDownloadModel;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.biology.bookstore.db.BookDaoHelper;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.abrustu.biology.bookstore.model.IBookDetailModel;
import com.xh.abrustu.biology.bookstore.presenter.IBookDetailPresenter;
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
    private FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper;
    private CommonBookDownloadModel commonModel;
    /**
     * Download started by the latest downloadBookWithOKHttp call; null before the first one and
     * after stopExamBook.
     */
    private com.xh.common.http.beans.BookDownloadHelper helper;

    public BookDetailModel(IBookDetailPresenter presenter) {
        AppMethodBeat.i(3014);
        bookDaoHelper = new BookDaoHelper();
        fileDownloadStatusDaoHelper = new FileDownloadStatusDaoHelper();
        this.presenter = presenter;
        // The download model is given the same fileDownloadStatusDaoHelper that
        // downloadBookWithOKHttp reads its starting point from.
        commonModel = new CommonBookDownloadModel(fileDownloadStatusDaoHelper, false);
        AppMethodBeat.o(3014);
    }

    @Override
    public void loadBookById(String bookId) {
        AppMethodBeat.i(3015);
        // The presenter is only reached through runOnMain, whatever thread the DAO callback runs
        // on.
        bookDaoHelper.loadBook(bookId, book -> {
            AppMethodBeat.i(3022);
            ViewHandler.runOnMain(() -> {
                AppMethodBeat.i(3023);
                presenter.onLoadBookBack(book);
                AppMethodBeat.o(3023);
            });
            AppMethodBeat.o(3022);
        });
        AppMethodBeat.o(3015);
    }

    @Override
    public void stopExamBook() {
        AppMethodBeat.i(3016);
        // Guarded so calling it with no download running, or twice in a row, does nothing beyond
        // clearing the field.
        if (helper != null) {
            helper.stop();
        }
        helper = null;
        AppMethodBeat.o(3016);
    }

    @Override
    public void beforeDownload(String bookId, final CommonBookDownloadModel.ExecutionsBeforeDownloadCallBack back) {
        AppMethodBeat.i(3017);
        // The caller's back receives the outcome of the pre-download steps; this model keeps no
        // state from them.
        commonModel.executeActionsBeforeDownloadBook(bookId, back);
        AppMethodBeat.o(3017);
    }

    @Override
    public void downloadBookWithOKHttp(final String bookId, String bookName, String remoteFilePath, final boolean updated, long bookSize) {
        AppMethodBeat.i(3018);
        // getLongUserId is narrowed to int, so ids above Integer.MAX_VALUE wrap, e.g. 2147483648
        // becomes -2147483648.
        final int userId = (int) UserManager.getInstance().getLongUserId();
        // When updated is true the download starts from 0; otherwise the value loadBookVersion
        // holds for this book is passed to startDownload as the starting point.
        long breakPoint = updated ? 0 : fileDownloadStatusDaoHelper.loadBookVersion(bookId);
        com.xh.common.http.beans.BookDownloadHelper.BookDownloadCallback callback = new com.xh.common.http.beans.BookDownloadHelper.BookDownloadCallback() {
            @Override
            public void onSuccess(String bookId, String filePath, long newVersion) {
                AppMethodBeat.i(3003);
                // Success goes through afterDownloadBook so the shared download model records it
                // before the presenter is told.
                afterDownloadBook(bookId, filePath, newVersion);
                AppMethodBeat.o(3003);
            }

            @Override
            public void onProgress(String bookId, String filePath, int process) {
                AppMethodBeat.i(3004);
                presenter.onProcess(filePath, process);
                AppMethodBeat.o(3004);
            }

            @Override
            public void onFailed(String bookId, RequestFailBean failBean, String filePath) {
                AppMethodBeat.i(3005);
                // Each failure-type callback resets the stored download status first, so the reset
                // happens before the presenter reacts.
                resetBookDownloadStatus(bookId);
                presenter.onBookDownloadFailed(failBean, filePath);
                AppMethodBeat.o(3005);
            }

            @Override
            public void onDownloadRetry(String bookId, String filePath) {
                AppMethodBeat.i(3007);
                resetBookDownloadStatus(bookId);
                presenter.onBookDownloadRetry();
                AppMethodBeat.o(3007);
            }

            @Override
            public void onDiskSpaceNotEnough(String bookId) {
                AppMethodBeat.i(3008);
                resetBookDownloadStatus(bookId);
                presenter.onDiskSpaceNotEnough();
                AppMethodBeat.o(3008);
            }
        };
        // The new helper replaces any earlier one in the field, so stopExamBook acts only on this
        // latest download.
        helper = new com.xh.common.http.beans.BookDownloadHelper(bookId, remoteFilePath, bookName, userId, bookSize, callback);
        helper.startDownload(breakPoint);
        AppMethodBeat.o(3018);
    }

    @Override
    public void afterDownloadBook(String bookId, String filePath, long newVersion) {
        AppMethodBeat.i(3019);
        // Bundle.getInt returns 0 when the presenter's bundle has no position key, so position 0
        // is then passed on.
        int position = presenter.getBundle().getInt("position");
        commonModel.onBookDownloadSuccess(bookId, filePath, newVersion, position);
        presenter.onBookDownloadSuccess();
        AppMethodBeat.o(3019);
    }

    @Override
    public void resetBookDownloadStatus(String bookId) {
        AppMethodBeat.i(3020);
        commonModel.resetBookDownloadStatus(bookId);
        AppMethodBeat.o(3020);
    }

    @Override
    public void refreshBookDetail(String bookId) {
        AppMethodBeat.i(3021);
        // The user id is inserted into the path, e.g. user 42 gives
        // /api/v1/bookCity/user/42/book/referral; bookId and a fixed package name go as request
        // parameters.
        final String referUrl = String.format("/api/v1/bookCity/user/%s/book/referral", UserManager.getInstance().getUserId());
        HashMap<String, Object> params = new HashMap<>();
        LocalLogManager.getInstance().write("refreshBookDetail", "bookId:" + bookId);
        params.put("bookId", bookId);
        params.put("packageName", "com.xh.abrutch");
        BrushXHHttpBaseReq.requestWithObject("SA101010", HttpRequest.RequestMethod.GET, referUrl, params,
                new BaseResHttpCallBack<BookResBean[]>(true) {
                    @Override
                    protected void onSuccess(BookResBean[] bookResBean) {
                        AppMethodBeat.i(3009);
                        ViewHandler.runOnMain(() -> {
                            AppMethodBeat.i(3013);
                            // Only the first returned book is used; a null or empty array is
                            // reported as a failure with code 0 and a fixed message.
                            if (bookResBean != null && bookResBean.length > 0) {
                                BookResBean bean = bookResBean[0];
                                // The book's type is registered with BookProxyManager before the
                                // presenter is notified.
                                BookProxyManager.getInstance().putBookType(bean);
                                presenter.onBookRefreshSuccess(bookResBean[0]);
                            } else {
                                RequestFailBean failBean = new RequestFailBean(0, "没有此书!");
                                presenter.onBookRefreshFailed(failBean);
                            }
                            AppMethodBeat.o(3013);
                        });
                        AppMethodBeat.o(3009);
                    }

                    @Override
                    protected void onSuccessForDB(BookResBean[] bookResBean) {
                        AppMethodBeat.i(3006);
                        super.onSuccessForDB(bookResBean);
                        // Every returned book, not only the first, is written in one
                        // insertOrReplaceInTxBooks call after the array is converted to a list.
                        if (bookResBean != null && bookResBean.length > 0) {
                            bookDaoHelper.insertOrReplaceInTxBooks(ListUtils.convertArray(bookResBean));
                        }
                        AppMethodBeat.o(3006);
                    }

                    @Override
                    protected void onFailed(int errorCode, String message) {
                        AppMethodBeat.i(3010);
                        RequestFailBean failBean = new RequestFailBean(errorCode, message);
                        // Unlike onSuccess this is not posted through runOnMain; the response's
                        // business error message is attached to the fail bean.
                        failBean.setBusinessErrorMsg(getBusinessErrorMsg());
                        presenter.onBookRefreshFailed(failBean);
                        AppMethodBeat.o(3010);
                    }
                });
        AppMethodBeat.o(3021);
    }
}
