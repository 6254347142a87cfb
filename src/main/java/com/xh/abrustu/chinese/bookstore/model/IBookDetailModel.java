/*
 * Declares the book-detail model: refreshing detail data, loading a book by id, OkHttp downloads
 * with optional MD5 check and expected length, resetting download status, post-download handling,
 * stopping and a pre-download step reporting through a callback.
 */
package com.xh.abrustu.chinese.bookstore.model;

import com.xh.abrustu.batchdownload.CommonBookDownloadModel;
import com.xh.common.base.IBaseModel;

public interface IBookDetailModel extends IBaseModel {
    void refreshBookDetail(String data);

    void loadBookById(String bookId);

    void downloadBookWithOKHttp(String fileUrl, String filName, String path, boolean isMD5Check, long length);

    void resetBookDownloadStatus(String bookId);

    void afterDownloadBook(String bookId, String filePath, long totalSize);

    void stopExamBook();

    void beforeDownload(String bookId, CommonBookDownloadModel.ExecutionsBeforeDownloadCallBack callBack);
}
