/*
 * Backs the book detail screen: it reads a stored book, refreshes the book's details from the
 * server, and runs one book download at a time. Local reads and refresh results are posted to the
 * main thread before they reach the presenter. A download goes through a BookDownloadHelper kept
 * in the helper field, so stopExamBook can stop it later. The download callbacks either record
 * success or reset the book's stored status through commonModel, then tell the presenter.
 * commonModel shares fileDownloadStatusDaoHelper with the version lookup used when a download
 * starts.
 */
package com.xh.abrustu.englishword.bookstore.model.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.batchdownload.CommonBookDownloadModel;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.englishword.bookstore.db.BookDaoHelper;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.abrustu.englishword.bookstore.model.IBookDetailModel;
import com.xh.abrustu.englishword.bookstore.presenter.IBookDetailPresenter;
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

    private FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper;

    /**
     * Current download, or null if none has started or after stopExamBook has cleared it.
     */
    private BookDownloadHelper helper;

    /**
     * Built over the same fileDownloadStatusDaoHelper that supplies download versions, so status
     * writes and version reads use one helper.
     */
    private CommonBookDownloadModel commonModel;

    public BookDetailModel(IBookDetailPresenter presenter) {
        AppMethodBeat.i(3014);
        bookDaoHelper = new BookDaoHelper();
        fileDownloadStatusDaoHelper = new FileDownloadStatusDaoHelper();
        this.presenter = presenter;
        // This must stay after fileDownloadStatusDaoHelper is assigned, because that field is
        // passed in here; moving it earlier would pass null.
        commonModel = new CommonBookDownloadModel(fileDownloadStatusDaoHelper, false);
        AppMethodBeat.o(3014);
    }


    @Override
    public void loadBookById(String bookId) {
        AppMethodBeat.i(3015);
        // The DAO result is posted to the main thread before the presenter sees it, so the
        // presenter's callback never runs on the thread that delivered the result.
        bookDaoHelper.loadBook(bookId, (bookResBean) -> {
            AppMethodBeat.i(3022);
            ViewHandler.runOnMain(() -> {
                AppMethodBeat.i(3023);
                presenter.onLoadBookBack(bookResBean);
                AppMethodBeat.o(3023);
            });
            AppMethodBeat.o(3022);
        });
        AppMethodBeat.o(3015);
    }

    @Override
    public void stopExamBook() {
        AppMethodBeat.i(3016);
        // Stops only an existing download; the field is cleared anyway, so calling this again, or
        // with no download, does nothing more.
        if (null != helper) {
            helper.stop();
        }
        helper = null;
        AppMethodBeat.o(3016);
    }

    @Override
    public void beforeDownload(String bookId, CommonBookDownloadModel.ExecutionsBeforeDownloadCallBack callBack) {
        AppMethodBeat.i(3017);
        commonModel.executeActionsBeforeDownloadBook(bookId, callBack);
        AppMethodBeat.o(3017);
    }

    @Override
    public void downloadBookWithOKHttp(String bookId, String url, String filepath, boolean forceDownload, long fileSize) {
        AppMethodBeat.i(3018);
        // The long user id is narrowed to int, keeping only its low 32 bits: for example
        // 4294967301 (2^32 + 5) becomes 5.
        int userId = (int) UserManager.getInstance().getLongUserId();
        //强制重新下载  版本号取0

        long version = forceDownload ? 0 : fileDownloadStatusDaoHelper.loadBookVersion(bookId);
        // Each terminal callback runs model bookkeeping first and then notifies the presenter, so
        // the presenter sees the updated stored state.
        BookDownloadHelper.BookDownloadCallback bookDownloadCallback = new BookDownloadHelper.BookDownloadCallback() {
            @Override
            public void onSuccess(String bookId, String filePath, long netFileSize) {
                AppMethodBeat.i(3003);
                // Success goes through afterDownloadBook, which records the file and its size
                // before the presenter is told.
                afterDownloadBook(bookId, filePath, netFileSize);
                AppMethodBeat.o(3003);
            }

            @Override
            public void onProgress(String bookId, String filePath, int progress) {
                AppMethodBeat.i(3004);
                presenter.onProcess(filePath, progress);
                AppMethodBeat.o(3004);
            }

            @Override
            public void onFailed(String bookId, RequestFailBean requestFailBean, String filePath) {
                AppMethodBeat.i(3006);
                // Failure, retry and low disk space each reset the book's stored download status
                // before telling the presenter.
                resetBookDownloadStatus(bookId);
                presenter.onBookDownloadFailed(requestFailBean, filePath);
                AppMethodBeat.o(3006);
            }

            @Override
            public void onDownloadRetry(String bookId, String filePath) {
                AppMethodBeat.i(3008);
                resetBookDownloadStatus(bookId);
                presenter.onBookDownloadRetry();
                AppMethodBeat.o(3008);
            }

            @Override
            public void onDiskSpaceNotEnough(String bookId) {
                AppMethodBeat.i(3009);
                resetBookDownloadStatus(bookId);
                presenter.onDiskSpaceNotEnough();
                AppMethodBeat.o(3009);
            }
        };
        // Replaces the helper field with this download, so a later stopExamBook stops this one;
        // startDownload receives the version chosen above.
        helper = new BookDownloadHelper(bookId, url, filepath, userId, fileSize, bookDownloadCallback);
        helper.startDownload(version);
        AppMethodBeat.o(3018);
    }


    @Override
    public void afterDownloadBook(String bookId, String filePath, long fileSize) {
        AppMethodBeat.i(3019);
        // Reads the list position from the presenter's bundle; Bundle.getInt returns 0 if the
        // "position" key is missing.
        int position = presenter.getBundle().getInt("position");
        commonModel.onBookDownloadSuccess(bookId, filePath, fileSize, position);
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
        // The user id goes into the path: user "42" gives /api/v1/bookCity/user/42/book/referral.
        String refreshUrl = String.format("/api/v1/bookCity/user/%s/book/referral", UserManager.getInstance().getUserId());
        Map<String, Object> params = new HashMap<>();
        LocalLogManager.getInstance().write("refreshBookDetail", "bookId" + ":" + bookId);
        params.put("bookId", bookId);
        params.put("packageName", "com.xh.abrutch");
        BrushXHHttpBaseReq.requestWithObject("SA101010", HttpRequest.RequestMethod.GET, refreshUrl, params, new BaseResHttpCallBack<BookResBean[]>(true) {
            // Every returned book is written to the local database, but only the first one is
            // handed to the presenter in onSuccess.
            @Override
            protected void onSuccessForDB(BookResBean[] bookResBeans) {
                AppMethodBeat.i(3005);
                super.onSuccessForDB(bookResBeans);
                // A null or empty response skips the database write.
                if (bookResBeans != null && bookResBeans.length > 0) {
                    bookDaoHelper.insertOrReplaceInTxBooks(ListUtils.convertArray(bookResBeans));
                }
                AppMethodBeat.o(3005);
            }

            @Override
            protected void onSuccess(BookResBean[] bookResBeans) {
                AppMethodBeat.i(3007);
                ViewHandler.runOnMain(() -> {
                    AppMethodBeat.i(3013);
                    // A null or empty response becomes a failure with status 0 and the message
                    // "没有此书!" (no such book).
                    if (bookResBeans != null && bookResBeans.length > 0) {
                        BookResBean bookResBean = bookResBeans[0];
                        // The book's type is registered with BookProxyManager before the presenter
                        // receives the book.
                        BookProxyManager.getInstance().putBookType(bookResBean);
                        presenter.onBookRefreshSuccess(bookResBeans[0]);
                    } else {
                        RequestFailBean requestFailBean = new RequestFailBean(0, "没有此书!");
                        presenter.onBookRefreshFailed(requestFailBean);
                    }
                    AppMethodBeat.o(3013);
                });
                AppMethodBeat.o(3007);
            }

            @Override
            protected void onFailed(int status, String in_data) {
                AppMethodBeat.i(3010);
                // Builds the failure from the HTTP status and raw response, then adds the business
                // error message taken from the base callback.
                RequestFailBean requestFailBean = new RequestFailBean(status, in_data);
                requestFailBean.setBusinessErrorMsg(getBusinessErrorMsg());
                presenter.onBookRefreshFailed(requestFailBean);
                AppMethodBeat.o(3010);
            }
        });
        AppMethodBeat.o(3021);
    }

}
