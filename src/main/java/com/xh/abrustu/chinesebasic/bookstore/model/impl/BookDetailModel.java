/*
 * Connects the book-detail presenter to the local book DAO, the download pipeline and the book
 * referral endpoint. Loading a stored book and refreshing it from the server both hand results
 * back to the presenter, and successful results are posted through ViewHandler.runOnMain. A
 * download runs in order: beforeDownload delegates pre-download steps to the shared
 * CommonBookDownloadModel, downloadBookWithOKHttp starts a BookDownloadHelper, and its callbacks
 * either finish through afterDownloadBook or reset the stored download status before reporting to
 * the presenter. The running helper is kept in a field so stopExamBook can halt it.
 */
package com.xh.abrustu.chinesebasic.bookstore.model.impl;

import com.xh.abrustu.batchdownload.CommonBookDownloadModel;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.chinesebasic.bookstore.db.BookDaoHelper;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.abrustu.chinesebasic.bookstore.model.IBookDetailModel;
import com.xh.abrustu.chinesebasic.bookstore.presenter.IBookDetailPresenter;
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
import java.util.Map;

public class BookDetailModel implements IBookDetailModel {

    private IBookDetailPresenter presenter;
    private BookDaoHelper bookDaoHelper;
    /**
     * The download started most recently by downloadBookWithOKHttp; null before any download and
     * after stopExamBook.
     */
    private BookDownloadHelper helper;
    private FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper;
    private CommonBookDownloadModel commonModel;

    public BookDetailModel(IBookDetailPresenter presenter) {
        bookDaoHelper = new BookDaoHelper();
        fileDownloadStatusDaoHelper = new FileDownloadStatusDaoHelper();
        this.presenter = presenter;
        // The same FileDownloadStatusDaoHelper instance is given to the shared model, so the
        // version read in downloadBookWithOKHttp and the statuses reset or recorded by commonModel
        // go through one helper.
        commonModel = new CommonBookDownloadModel(fileDownloadStatusDaoHelper, false);
    }

    @Override
    public void loadBookById(final String bookId) {
        // The DAO answers through a callback, and the presenter is reached through
        // ViewHandler.runOnMain rather than from that callback directly.
        bookDaoHelper.loadBook(bookId, new BookDaoHelper.LoadBookBack() {
            @Override
            public void onLoadBook(final BookResBean book) {
                ViewHandler.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        presenter.onLoadBookBack(book);
                    }
                });
            }
        });
    }

    @Override
    public void stopExamBook() {
        if (helper != null) {
            helper.stop();
        }
        // Cleared even when it was already null, so a second stop does nothing until a new
        // download starts.
        helper = null;
    }

    @Override
    public void beforeDownload(String bookId, CommonBookDownloadModel.ExecutionsBeforeDownloadCallBack callBack) {
        commonModel.executeActionsBeforeDownloadBook(bookId,callBack);
    }

    @Override
    public void downloadBookWithOKHttp(String bookId, String absolutePath, String fileName, boolean reload, long fileSize) {
        int userId = (int)UserManager.getInstance().getLongUserId();
        long bookVersion = 0L;
        // A reload passes version 0 to startDownload; otherwise the stored version is used, so a
        // stored version of 3 makes the helper start with 3.
        if(!reload){
           bookVersion = fileDownloadStatusDaoHelper.loadBookVersion(bookId);
        }
        // Overwrites the helper field, so stopExamBook always acts on the latest download.
        helper = new BookDownloadHelper(bookId, fileName, absolutePath, userId, fileSize, new BookDownloadHelper.BookDownloadCallback() {
            @Override
            public void onSuccess(String bookId, String downloadPath, long downloadVersion) {
                afterDownloadBook(bookId, downloadPath, downloadVersion);
            }

            @Override
            public void onProgress(String bookId, String status, int progress) {
                presenter.onProcess(status, progress);
            }

            @Override
            public void onFailed(String bookId, RequestFailBean requestFailBean, String status) {
                // The failure, retry and low-disk callbacks all reset the book's stored download
                // status before they notify the presenter.
                resetBookDownloadStatus(bookId);
                presenter.onBookDownloadFailed(requestFailBean,status);
            }

            @Override
            public void onDownloadRetry(String bookId, String status) {
                resetBookDownloadStatus(bookId);
                presenter.onBookDownloadRetry();
            }

            @Override
            public void onDiskSpaceNotEnough(String bookId) {
                resetBookDownloadStatus(bookId);
                presenter.onDiskSpaceNotEnough();
            }
        });
        helper.startDownload(bookVersion);
    }

    @Override
    public void afterDownloadBook(String bookId, String downloadPath, long downloadVersion) {
        // The list position comes from the presenter's bundle under the key "position";
        // Bundle.getInt yields 0 when the key is absent.
        final int bookPosition = presenter.getBundle().getInt("position");
        commonModel.onBookDownloadSuccess(bookId,downloadPath,downloadVersion,bookPosition);
        // The shared model records the finished download before the presenter is told about
        // success.
        presenter.onBookDownloadSuccess();
    }

    @Override
    public void resetBookDownloadStatus(final String bookId) {
        commonModel.resetBookDownloadStatus(bookId);
    }

    @Override
    public void refreshBookDetail(final String bookId) {
        // The user id fills the path segment, so user 42 gives
        // /api/v1/bookCity/user/42/book/referral.
        String url = String.format("/api/v1/bookCity/user/%s/book/referral", UserManager.getInstance().getUserId());
        Map<String,Object> _map = new HashMap<>();
        LocalLogManager.getInstance().write("refreshBookDetail","bookId:"+bookId);
        _map.put("bookId",bookId);
        _map.put("packageName", "com.xh.abrutch");
        BrushXHHttpBaseReq.requestWithObject("SA101010", HttpRequest.RequestMethod.GET, url, _map, new BaseResHttpCallBack<BookResBean[]>(true) {
            @Override
            protected void onSuccess(final BookResBean[] books) {
                ViewHandler.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first returned book is used; a null or empty array becomes a
                        // failure with code 0 and a fixed not-found message.
                        if(books != null && books.length > 0){
                            BookResBean mBook = books[0];
                            // The book's type is registered with BookProxyManager before the
                            // presenter receives the book.
                            BookProxyManager.getInstance().putBookType(mBook);
                            presenter.onBookRefreshSuccess(books[0]);
                        }else {
                            RequestFailBean failBean = new RequestFailBean(0,"没有此书!");
                            presenter.onBookRefreshFailed(failBean);
                        }
                    }
                });
            }

            @Override
            protected void onSuccessForDB(BookResBean[] books) {
                super.onSuccessForDB(books);
                // Persists every returned book, not only the first, after the base class has
                // handled the data; a null or empty array writes nothing.
                if(books!= null &&  books.length>0){
                    bookDaoHelper.insertOrReplaceInTxBooks(ListUtils.convertArray(books));
                }
            }

            @Override
            protected void onFailed(int code, String msg) {
                RequestFailBean failBean = new RequestFailBean(code, msg);
                // Carries the business error message held by the callback base class along with
                // the code and message.
                failBean.setBusinessErrorMsg(getBusinessErrorMsg());
                presenter.onBookRefreshFailed(failBean);
            }
        });
    }
}
