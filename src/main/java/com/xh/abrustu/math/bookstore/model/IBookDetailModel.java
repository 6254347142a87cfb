/*
 * Declares what the book detail presenter needs from its model: load a stored book, refresh its
 * details from the server, run the steps before a download, download a given version, and finish
 * or reset a download.
 */
package com.xh.abrustu.math.bookstore.model;

import com.xh.abrustu.batchdownload.CommonBookDownloadModel;
import com.xh.common.base.IBaseModel;

public interface IBookDetailModel extends IBaseModel {
     void loadBookById(String bookId);

     void stopExamBook();

     void beforeDownload(String bookId, CommonBookDownloadModel.ExecutionsBeforeDownloadCallBack callBack);

     void downloadBookWithOKHttp(String bookId,String fileName, String downloadPath, boolean isNewBook, long versionId);

     void afterDownloadBook(String bookId, String filePath, long versionId);

     void resetBookDownloadStatus(String fileName);

     void refreshBookDetail(String bookId);
}
