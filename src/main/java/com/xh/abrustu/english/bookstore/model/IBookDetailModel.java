/*
 * Contract for the book detail model: loading and refreshing a book by id, stopping exam-book
 * work, and the steps before, during and after an OkHttp book download, plus resetting download
 * status.
 */
package com.xh.abrustu.english.bookstore.model;

import com.xh.abrustu.batchdownload.CommonBookDownloadModel;
import com.xh.common.base.IBaseModel;

public interface IBookDetailModel extends IBaseModel {

    void loadBookById(String bookId);

    void refreshBookDetail(String bookId);

    void stopExamBook();

    void beforeDownload(String bookId, CommonBookDownloadModel.ExecutionsBeforeDownloadCallBack back);

    void downloadBookWithOKHttp(String bookUrl, String destFileDir, String bookId, boolean overwrite, long totalSize);

    void afterDownloadBook(String destFileDir, String bookId, long totalSize);

    void resetBookDownloadStatus(String id);
}
