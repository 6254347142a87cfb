/*
 * Backs the book detail screen: it reads a book from the local database, refreshes its record from
 * the server, and downloads its file, reporting each outcome to the presenter. A download runs
 * through a BookDownloadHelper kept in a field so stopExamBook can cancel it. Its callbacks send
 * success to afterDownloadBook and send each failure kind through resetBookDownloadStatus before
 * the presenter is told. Bookkeeping before and after the transfer goes to one
 * CommonBookDownloadModel, built over the same FileDownloadStatusDaoHelper that supplies the
 * stored book version.
 */
package com.xh.abrustu.english.bookstore.model.impl;

import com.xh.abrustu.batchdownload.CommonBookDownloadModel;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.english.bookstore.db.BookDaoHelper;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.abrustu.english.bookstore.model.IBookDetailModel;
import com.xh.abrustu.english.bookstore.presenter.IBookDetailPresenter;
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
     * Download in progress, or null once stopped or before any start; each downloadBookWithOKHttp
     * call overwrites it, so stopExamBook reaches only the most recent download.
     */
    private BookDownloadHelper helper;
    private CommonBookDownloadModel commonModel;
    private FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper;

    public BookDetailModel(IBookDetailPresenter presenter) {
        bookDaoHelper = new BookDaoHelper();
        fileDownloadStatusDaoHelper = new FileDownloadStatusDaoHelper();
        this.presenter = presenter;
        // The download model shares this status DAO, so the version read before a download and the
        // status written on success or reset go through the same helper.
        commonModel = new CommonBookDownloadModel(fileDownloadStatusDaoHelper, false);
    }

    @Override
    public void loadBookById(String bookId) {
        bookDaoHelper.loadBook(bookId, bean -> {
            // Posted through ViewHandler.runOnMain so the presenter is called on the main thread
            // whatever thread the DAO answers on.
            ViewHandler.runOnMain(() -> presenter.onLoadBookBack(bean));
        });
    }

    @Override
    public void stopExamBook() {
        if (helper != null) {
            helper.stop();
        }
        // Cleared even when already null, so repeated calls do nothing until a new download
        // starts.
        helper = null;
    }

    @Override
    public void beforeDownload(String bookId, CommonBookDownloadModel.ExecutionsBeforeDownloadCallBack callBack) {
        commonModel.executeActionsBeforeDownloadBook(bookId, callBack);
    }

    @Override
    public void downloadBookWithOKHttp(String bookId, String fileUrl, String filePath, boolean isReadExam, long sourceFileSize) {
        final int userId = (int) UserManager.getInstance().getLongUserId();
        //如果是读取在线考试，就无需考虑版本号了
        long version;
        if (isReadExam) {
            version = 0;
        } else {
            // Regular downloads pass the version recorded for this book in the download status
            // table to startDownload.
            version = fileDownloadStatusDaoHelper.loadBookVersion(bookId);
        }

        BookDownloadHelper.BookDownloadCallback bookDownloadCallback = new BookDownloadHelper.BookDownloadCallback() {
            @Override
            public void onSuccess(String bookId, String filePath, long downloadFileSize) {
                afterDownloadBook(bookId, filePath, downloadFileSize);
            }

            @Override
            public void onProgress(String bookId, String filePath, int percent) {
                presenter.onProcess(filePath, percent);
            }

            @Override
            public void onFailed(String bookId, RequestFailBean requestFailBean, String filePath) {
                // Every failure path clears the stored download status before the presenter
                // reacts, so the status record does not describe an unfinished download.
                resetBookDownloadStatus(bookId);
                presenter.onBookDownloadFailed(requestFailBean, filePath);
            }

            @Override
            public void onDownloadRetry(String bookId, String filePath) {
                resetBookDownloadStatus(bookId);
                presenter.onBookDownloadRetry();
            }

            @Override
            public void onDiskSpaceNotEnough(String bookId) {
                resetBookDownloadStatus(bookId);
                presenter.onDiskSpaceNotEnough();
            }
        };
        // Stored in the field before starting so stopExamBook can cancel this download while it
        // runs.
        helper = new BookDownloadHelper(bookId, filePath, fileUrl, userId, sourceFileSize, bookDownloadCallback);
        helper.startDownload(version);
    }

    @Override
    public void afterDownloadBook(String bookId, String filePath, long downloadFileSize) {
        // The item's list position is read from the presenter's bundle under the key "position"
        // and passed with the file details so the shared model can record the completed download.
        int position = presenter.getBundle().getInt("position");
        commonModel.onBookDownloadSuccess(bookId, filePath, downloadFileSize, position);
        presenter.onBookDownloadSuccess();
    }

    @Override
    public void resetBookDownloadStatus(String bookId) {
        commonModel.resetBookDownloadStatus(bookId);
    }

    @Override
    public void refreshBookDetail(String bookId) {
        // The user id goes into the path; the book itself is identified only by the bookId query
        // parameter.
        String format = String.format("/api/v1/bookCity/user/%s/book/referral", UserManager.getInstance().getUserId());
        HashMap<String, String> mQueryParams = new HashMap<>();
        LocalLogManager.getInstance().write("refreshBookDetail", "bookId:" + bookId);
        mQueryParams.put("bookId", bookId);
        mQueryParams.put("packageName", "com.xh.abrutch");
        BrushXHHttpBaseReq.requestWithObject("SA101010", HttpRequest.RequestMethod.GET, format, mQueryParams, new BaseResHttpCallBack<BookResBean[]>(true) {
            @Override
            protected void onSuccessForDB(BookResBean[] bookResBeans) {
                // Database-side hook of the callback: persists all returned books in one
                // transaction and writes nothing for a null or empty array.
                super.onSuccessForDB(bookResBeans);
                if (bookResBeans != null && bookResBeans.length > 0) {
                    bookDaoHelper.insertOrReplaceInTxBooks(ListUtils.convertArray(bookResBeans));
                }
            }

            @Override
            protected void onSuccess(BookResBean[] bookResBeans) {
                ViewHandler.runOnMain(() -> {
                    // Only the first returned book is reported; a null or empty result becomes a
                    // failure with code 0, so the presenter handles both outcomes through its
                    // refresh callbacks.
                    if (bookResBeans != null && bookResBeans.length > 0) {
                        BookResBean bean = bookResBeans[0];
                        // Registers the book's type with the proxy manager before the presenter
                        // receives the book.
                        BookProxyManager.getInstance().putBookType(bean);
                        presenter.onBookRefreshSuccess(bookResBeans[0]);
                    } else {
                        RequestFailBean retrofitFailBean = new RequestFailBean(0, "没有此书!");
                        presenter.onBookRefreshFailed(retrofitFailBean);
                    }
                });
            }

            @Override
            protected void onFailed(int errorCode, String errorMessage) {
                RequestFailBean bean = new RequestFailBean(errorCode, errorMessage);
                // Attaches the callback's business error message alongside the code and message.
                bean.setBusinessErrorMsg(getBusinessErrorMsg());
                presenter.onBookRefreshFailed(bean);
            }
        });
    }
}
