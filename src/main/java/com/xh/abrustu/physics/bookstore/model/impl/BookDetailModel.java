/*
 * Serves the book-detail screen: it loads a stored book, refreshes the book's detail from the
 * server and downloads the book file, and it reports each outcome to the presenter. Local book
 * rows come through BookDaoHelper. One FileDownloadStatusDaoHelper is shared with a
 * CommonBookDownloadModel, which runs the steps before and after a download. The running download
 * is a BookDownloadHelper kept in a field, so stopExamBook can stop it. Download failure, retry
 * and low disk space each reset the book's status through the common model before the presenter
 * hears of it, while success goes through afterDownloadBook.
 */
package com.xh.abrustu.physics.bookstore.model.impl;

import com.xh.abrustu.batchdownload.CommonBookDownloadModel;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.physics.bookstore.db.BookDaoHelper;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.abrustu.physics.bookstore.model.IBookDetailModel;
import com.xh.abrustu.physics.bookstore.presenter.IBookDetailPresenter;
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
     * Holds the current download, or null if none has started or after stopExamBook; each
     * downloadBookWithOKHttp call replaces it.
     */
    private BookDownloadHelper helper;

    public BookDetailModel(IBookDetailPresenter presenter) {
        bookDaoHelper = new BookDaoHelper();
        fileDownloadStatusDaoHelper = new FileDownloadStatusDaoHelper();
        this.presenter = presenter;
        // The common model gets this same status helper instance, so both work on one source of
        // download status.
        commonModel = new CommonBookDownloadModel(fileDownloadStatusDaoHelper, false);
    }

    @Override
    public void loadBookById(String bookId) {
        // The loaded bean is posted to the main thread before it reaches the presenter, because
        // the DAO callback's thread is not fixed here.
        bookDaoHelper.loadBook(bookId, (bean) -> {
            ViewHandler.runOnMain(() -> {
                presenter.onLoadBookBack(bean);
            });
        });
    }

    @Override
    public void stopExamBook() {
        if (helper != null) {
            helper.stop();
        }
        // The field is cleared even when it was already null, so a second stop does nothing until
        // a new download starts.
        helper = null;
    }

    @Override
    public void beforeDownload(String bookId,
            CommonBookDownloadModel.ExecutionsBeforeDownloadCallBack callBack) {
        commonModel.executeActionsBeforeDownloadBook(bookId, callBack);
    }

    @Override
    public void downloadBookWithOKHttp(String bookId, String url, String filePath,
            boolean refreshCache, long fileSize) {
        int userId = (int) UserManager.getInstance().getLongUserId();
        long position = 0;
        // With refreshCache false, the start position is the value loadBookVersion returns for
        // this book; with true it stays 0, so the download starts from the beginning.
        if (!refreshCache) {
            position = fileDownloadStatusDaoHelper.loadBookVersion(bookId);
        }
        BookDownloadHelper.BookDownloadCallback callback = new BookDownloadHelper.BookDownloadCallback() {
            @Override
            public void onSuccess(String bookId, String path, long version) {
                afterDownloadBook(bookId, path, version);
            }

            @Override
            public void onProgress(String bookId, String bookFilePath, int progress) {
                presenter.onProcess(bookFilePath, progress);
            }

            @Override
            public void onFailed(String bookId, RequestFailBean failBean, String errorMsg) {
                // Failure, retry and low disk space all reset the book's status in the common
                // model first, so the presenter reacts only after that state is cleared.
                resetBookDownloadStatus(bookId);
                presenter.onBookDownloadFailed(failBean, errorMsg);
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
        // The helper is stored before it starts, so stopExamBook can reach it as soon as the
        // download begins.
        helper = new BookDownloadHelper(bookId, filePath, url, userId, fileSize, callback);
        helper.startDownload(position);
    }

    @Override
    public void afterDownloadBook(String bookId, String path, long version) {
        // The list position comes from the presenter's bundle under the key "position" and goes to
        // the common model with the path and version, then the presenter is told of success.
        int position = presenter.getBundle().getInt("position");
        commonModel.onBookDownloadSuccess(bookId, path, version, position);
        presenter.onBookDownloadSuccess();
    }

    @Override
    public void resetBookDownloadStatus(String bookId) {
        commonModel.resetBookDownloadStatus(bookId);
    }

    @Override
    public void refreshBookDetail(String bookId) {
        // The user id is put into the request path; the book id and a fixed package name go as GET
        // parameters.
        String url = String
                .format("/api/v1/bookCity/user/%s/book/referral", UserManager.getInstance().getUserId());
        HashMap<String, String> params = new HashMap<>();
        LocalLogManager.getInstance().write("refreshBookDetail", "bookId:" + bookId);
        params.put("bookId", bookId);
        params.put("packageName", "com.xh.abrutch");
        BrushXHHttpBaseReq
                .requestWithObject("SA101010", HttpRequest.RequestMethod.GET,
                        url, params, new BaseResHttpCallBack<BookResBean[]>(true) {
                            @Override
                            protected void onSuccessForDB(BookResBean[] bookResBeans) {
                                // The base handling runs first. A non-empty result is then written
                                // in one transaction, and a null or empty array leaves the
                                // database untouched.
                                super.onSuccessForDB(bookResBeans);
                                if (bookResBeans != null && bookResBeans.length > 0) {
                                    bookDaoHelper.insertOrReplaceInTxBooks(
                                            ListUtils.convertArray(bookResBeans));
                                }
                            }

                            @Override
                            protected void onSuccess(BookResBean[] bookResBeans) {
                                // UI work is posted to main. Only the first book is used, even
                                // when several come back, and it is registered with
                                // BookProxyManager before the presenter receives it.
                                ViewHandler.runOnMain(() -> {
                                    if (bookResBeans != null && bookResBeans.length > 0) {
                                        BookResBean bookResBean = bookResBeans[0];
                                        BookProxyManager.getInstance().putBookType(bookResBean);
                                        presenter.onBookRefreshSuccess(bookResBeans[0]);
                                    } else {
                                        // A null or empty reply counts as a failure with code 0
                                        // and a fixed message, so the presenter gets one failure
                                        // path for both cases.
                                        RequestFailBean requestFailBean = new RequestFailBean(0,
                                                "没有此书!");
                                        presenter.onBookRefreshFailed(requestFailBean);
                                    }
                                });
                            }

                            @Override
                            protected void onFailed(int code, String errorMessage) {
                                RequestFailBean bean = new RequestFailBean(code, errorMessage);
                                // The base callback's business error message is attached, so the
                                // presenter sees both the code and that message.
                                bean.setBusinessErrorMsg(getBusinessErrorMsg());
                                presenter.onBookRefreshFailed(bean);
                            }
                        });
    }
}
