/*
 * Backs the book detail presenter. It reads a book from the local database, downloads a book file
 * through BookDownloadHelper, records the finished download through CommonBookDownloadModel, and
 * re-fetches the book's details from the server. Results go back to the presenter through
 * callbacks. The database load and a successful refresh are posted to the main thread; download
 * callbacks and refresh failures are passed on without that step. The current download helper is
 * kept in a field so that stopExamBook can stop it.
 */
package com.xh.abrustu.math.bookstore.model.impl;

import com.xh.abrustu.batchdownload.CommonBookDownloadModel;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.math.bookstore.db.BookDaoHelper;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.abrustu.math.bookstore.model.IBookDetailModel;
import com.xh.abrustu.math.bookstore.presenter.IBookDetailPresenter;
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
    /**
     * The download started last, or null when none was started or it has been stopped.
     */
    private BookDownloadHelper helper;
    private CommonBookDownloadModel commonModel;
    private IBookDetailPresenter presenter;
    private BookDaoHelper bookDaoHelper;
    private FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper;

    public BookDetailModel(IBookDetailPresenter presenter) {
        bookDaoHelper = new BookDaoHelper();
        fileDownloadStatusDaoHelper = new FileDownloadStatusDaoHelper();
        this.presenter = presenter;
        // The common model gets this same status helper instance, so both work with the same
        // download-status store.
        this.commonModel = new CommonBookDownloadModel(fileDownloadStatusDaoHelper, false);
    }

    @Override
    public void loadBookById(String bookId) {
        // The DAO answers through a callback, and the result is posted to the main thread before
        // the presenter sees it.
        bookDaoHelper.loadBook(bookId, bean -> ViewHandler.runOnMain(() -> presenter.onLoadBookBack(bean)));
    }

    @Override
    public void stopExamBook() {
        if (helper != null) {
            helper.stop();
        }
        // Clearing the field makes a repeated call do nothing.
        helper = null;
    }

    @Override
    public void beforeDownload(String bookId, CommonBookDownloadModel.ExecutionsBeforeDownloadCallBack callBack) {
        commonModel.executeActionsBeforeDownloadBook(bookId, callBack);
    }

    @Override
    public void downloadBookWithOKHttp(String bookId, String fileName, String downloadPath, boolean isNewBook, long versionId) {
        int userId = (int) UserManager.getInstance().getLongUserId();
        // A new book starts from version 0; otherwise the version stored for this book in the
        // status table is the starting point, while versionId is the version being fetched.
        long startVersionId = isNewBook ? 0 : fileDownloadStatusDaoHelper.loadBookVersion(bookId);
        BookDownloadHelper.BookDownloadCallback callback = new BookDownloadHelper.BookDownloadCallback() {

            @Override
            public void onSuccess(String bookId, String fileTmp, long versionId) {
                afterDownloadBook(bookId, fileTmp, versionId);
            }

            @Override
            public void onProgress(String bookId, String filePath, int progress) {
                presenter.onProcess(filePath, progress);
            }

            @Override
            public void onFailed(String bookId, RequestFailBean bean, String tempFilePath) {
                // Each failure path resets the stored download status first and only then tells
                // the presenter.
                resetBookDownloadStatus(bookId);
                presenter.onBookDownloadFailed(bean, tempFilePath);
            }

            @Override
            public void onDownloadRetry(String bookId, String filePath) {
                resetBookDownloadStatus(bookId);
                presenter.onBookDownloadRetry();
            }

            @Override
            public void onDiskSpaceNotEnough(String fileName) {
                resetBookDownloadStatus(fileName);
                presenter.onDiskSpaceNotEnough();
            }
        };
        // The field keeps the newest helper, and that helper is the one stopExamBook stops.
        helper = new BookDownloadHelper(bookId, downloadPath, fileName, userId, versionId, callback);
        helper.startDownload(startVersionId);
    }

    @Override
    public void afterDownloadBook(String bookId, String filePath, long versionId) {
        // Bundle.getInt gives 0 when the presenter's bundle has no position entry.
        int position = presenter.getBundle().getInt("position");
        commonModel.onBookDownloadSuccess(bookId, filePath, versionId, position);
        // The presenter is told only after the common model has recorded the success.
        presenter.onBookDownloadSuccess();
    }

    @Override
    public void resetBookDownloadStatus(String fileName) {
        commonModel.resetBookDownloadStatus(fileName);
    }

    @Override
    public void refreshBookDetail(String bookId) {
        // The user id fills the path; the book itself is chosen by the bookId query value added
        // below.
        String url = String.format("/api/v1/bookCity/user/%s/book/referral", UserManager.getInstance().getUserId());
        BaseResHttpCallBack<BookResBean[]> callback = new BaseResHttpCallBack<BookResBean[]>(true) {

            @Override
            protected void onSuccessForDB(BookResBean[] books) {
                // Returned books are saved to the local book table in one insert-or-replace
                // transaction; a null or empty result writes nothing.
                super.onSuccessForDB(books);
                if (books != null && books.length > 0) {
                    bookDaoHelper.insertOrReplaceInTxBooks(ListUtils.convertArray(books)
                    );
                }
            }

            @Override
            protected void onSuccess(BookResBean[] books) {
                // Only the first returned book is used: it is registered with BookProxyManager and
                // passed to the presenter. A null or empty result becomes a failure with code 0.
                ViewHandler.runOnMain(() -> {
                    if (books != null && books.length > 0) {
                        BookResBean bean = books[0];
                        BookProxyManager.getInstance().putBookType(bean);
                        presenter.onBookRefreshSuccess(books[0]);
                    } else {
                        RequestFailBean bean = new RequestFailBean(0, "没有此书!");
                        presenter.onBookRefreshFailed(bean);
                    }
                });
            }

            @Override
            protected void onFailed(int code, String errorMsg) {
                // The failure carries the HTTP layer's code and message plus the business error
                // message held by the callback.
                RequestFailBean bean = new RequestFailBean(code, errorMsg);
                bean.setBusinessErrorMsg(getBusinessErrorMsg());
                presenter.onBookRefreshFailed(bean);
            }
        };
        HashMap<String, String> values = new HashMap<>();
        // The book id is written to the local log before the request is sent.
        LocalLogManager.getInstance().write("refreshBookDetail", "bookId:" + bookId);
        values.put("bookId", bookId);
        values.put("packageName", "com.xh.abrutch");
        // Sends a GET request with bookId and packageName as its parameters.
        BrushXHHttpBaseReq.requestWithObject("SA101010", HttpRequest.RequestMethod.GET, url, values,
                callback);
    }

}
