/*
 * Loads, downloads and refreshes a single book for the detail screen, and reports every outcome
 * back to the presenter. Reads from the local book table are handed back to the presenter through
 * ViewHandler.runOnMain. A download first runs the shared pre-download steps, then a
 * BookDownloadHelper, whose callback either finishes the book or resets its stored status. A
 * refresh asks the server for the book and writes the returned rows into the local book table
 * before the presenter sees the first one.
 */
package com.xh.abrustu.chinese.bookstore.model.impl;

import com.xh.abrustu.batchdownload.CommonBookDownloadModel;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.chinese.bookstore.db.BookDaoHelper;
import com.xh.abrustu.math.bookstore.db.FileDownloadStatusDaoHelper;
import com.xh.abrustu.chinese.bookstore.model.IBookDetailModel;
import com.xh.abrustu.chinese.bookstore.presenter.IBookDetailPresenter;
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

/**
 * Description: 书籍详情
 */
public class BookDetailModel implements IBookDetailModel {

    /**
     * Receives every result of this model; also supplies the screen bundle read in
     * afterDownloadBook.
     */
    private IBookDetailPresenter presenter;
    /**
     * The download in progress, kept so stopExamBook can stop it; null when none has been started
     * or after a stop.
     */
    private BookDownloadHelper helper;
    private CommonBookDownloadModel commonModel;

    private BookDaoHelper bookDaoHelper;
    private FileDownloadStatusDaoHelper fileDownloadStatusDaoHelper;

    public BookDetailModel(IBookDetailPresenter presenter) {
        bookDaoHelper = new BookDaoHelper();
        fileDownloadStatusDaoHelper = new FileDownloadStatusDaoHelper();
        this.presenter = presenter;
        // The shared download model uses the same status DAO as this class, so versions read here
        // and statuses reset there touch the same records.
        commonModel = new CommonBookDownloadModel(fileDownloadStatusDaoHelper, false);
    }

    /**
     * 加载书籍
     *
     * @param bookId 书籍id
     */
    @Override
    public void loadBookById(String bookId) {
        bookDaoHelper.loadBook(bookId, bookResBean -> {
            ViewHandler.runOnMain(() -> {
                presenter.onLoadBookBack(bookResBean);
            });
        });
    }

    /**
     * 停止加载
     */
    @Override
    public void stopExamBook() {
        // Nulling the field after the stop makes repeated calls harmless no-ops.
        if (helper != null) {
            helper.stop();
        }
        helper = null;
    }


    /**
     * 下载书之前的操作
     *
     * @param bookId 服务器的书id
     * @param callback 回调函数
     */
    @Override
    public void beforeDownload(String bookId, CommonBookDownloadModel.ExecutionsBeforeDownloadCallBack callback) {
        commonModel.executeActionsBeforeDownloadBook(bookId, callback);
    }

    /**
     * 使用okhttp进行下载
     *
     * @param serverId 服务器的书id
     * @param fileName 下载文件名
     * @param downloadUrl 下载链接
     */
    @Override
    public void downloadBookWithOKHttp(String serverId, String fileName, String downloadUrl, boolean isSelfBook, long userId) {
        int currentUserId = (int) UserManager.getInstance().getLongUserId();
        // Self books always start with version 0; other books resume from the version stored for
        // the server id.
        long version = isSelfBook ? 0L : fileDownloadStatusDaoHelper.loadBookVersion(serverId);

        BookDownloadHelper.BookDownloadCallback callback = new BookDownloadHelper.BookDownloadCallback() {
            @Override
            public void onSuccess(String bookId, String url, long userId) {
                // Success goes through this model's afterDownloadBook, so the shared success
                // handling and the presenter notice stay in one place.
                afterDownloadBook(bookId, url, userId);
            }

            @Override
            public void onProgress(String bookId, String url, int percent) {
                presenter.onProcess(url, percent);
            }

            @Override
            public void onFailed(String bookId, RequestFailBean failBean, String localFail) {
                // Each failure path resets the stored download status before telling the
                // presenter, so the book is no longer left marked as downloading.
                resetBookDownloadStatus(bookId);
                presenter.onBookDownloadFailed(failBean, localFail);
            }

            @Override
            public void onDownloadRetry(String bookId, String url) {
                resetBookDownloadStatus(bookId);
                presenter.onBookDownloadRetry();
            }

            @Override
            public void onDiskSpaceNotEnough(String bookId) {
                resetBookDownloadStatus(bookId);
                presenter.onDiskSpaceNotEnough();
            }
        };
        // Replaces any earlier helper reference, so stopExamBook only reaches the most recent
        // download.
        helper = new BookDownloadHelper(serverId, downloadUrl, fileName, currentUserId, userId, callback);
        helper.startDownload(version);
    }

    /**
     * 下载完成之后的操作
     *
     * @param serverId 服务器的书id
     * @param fileName 下载文件名
     */

    @Override
    public void afterDownloadBook(String serverId, String fileName, long userId) {
        // Bundle.getInt returns 0 when "position" is absent, so a missing extra is treated as
        // position 0.
        int position = presenter.getBundle().getInt("position");
        commonModel.onBookDownloadSuccess(serverId, fileName, userId, position);
        presenter.onBookDownloadSuccess();
    }

    /**
     * 重置书籍下载状态
     *
     * @param serverId 服务器的书id
     */
    @Override
    public void resetBookDownloadStatus(String serverId) {
        commonModel.resetBookDownloadStatus(serverId);
    }

    /**
     * 刷新详情页
     *
     * @param bookid 书本id
     */
    @Override
    public void refreshBookDetail(String bookid) {

        // The user id is placed in the path; the book id and package name travel as query
        // parameters.
        String url = String.format("/api/v1/bookCity/user/%s/book/referral", UserManager.getInstance().getUserId());
        HashMap params = new HashMap();
        LocalLogManager.getInstance().write("refreshBookDetail", "bookId:" + bookid);
        params.put("bookId", bookid);
        params.put("packageName", "com.xh.abrutch");
        BrushXHHttpBaseReq.requestWithObject("SA101010", HttpRequest.RequestMethod.GET, url, params,new BaseResHttpCallBack<BookResBean[]>(true) {
            @Override
            protected void onSuccess(BookResBean[] bookResBeans) {
                ViewHandler.runOnMain(()->{
                    // Only the first returned bean is used; a null or empty array is reported as a
                    // failure with code 0.
                    if (bookResBeans != null && bookResBeans.length > 0) {
                        BookResBean resBean = bookResBeans[0];
                        BookProxyManager.getInstance().putBookType(resBean);
                        presenter.onBookRefreshSuccess(bookResBeans[0]);
                    } else {
                        RequestFailBean bean = new RequestFailBean(0, "没有此书!");
                        presenter.onBookRefreshFailed(bean);
                    }
                });
            }

            @Override
            protected void onFailed(int errorCode, String errorMsg) {
                RequestFailBean bean = new RequestFailBean(errorCode, errorMsg);
                bean.setBusinessErrorMsg(getBusinessErrorMsg());
                presenter.onBookRefreshFailed(bean);
            }

            @Override
            protected void onSuccessForDB(BookResBean[] response) {
                // Runs alongside onSuccess: when the response is non-empty, every returned book,
                // not just the first, is written to the local table.
                super.onSuccessForDB(response);
                if (response != null && response.length > 0) {
                    bookDaoHelper.insertOrReplaceInTxBooks(ListUtils.convertArray(response));
                }
            }
        });
    }

}
