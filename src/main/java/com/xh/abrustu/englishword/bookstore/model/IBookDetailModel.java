/*
 * Contract for a book detail model: loading and refreshing a book by id, downloading its file from
 * a start position, stopping the download, steps before and after the download, and resetting a
 * book's download status.
 */
package com.xh.abrustu.englishword.bookstore.model;

import com.xh.abrustu.batchdownload.CommonBookDownloadModel;
import com.xh.common.base.IBaseModel;

public interface IBookDetailModel extends IBaseModel{
    void loadBookById(String bookId);

    void refreshBookDetail(String bookId);

    void downloadBookWithOKHttp(String bookId, final String fileUrl, final String localPath, final boolean overwrite, long startPosition);

    void stopExamBook();

    void beforeDownload(String bookId, CommonBookDownloadModel.ExecutionsBeforeDownloadCallBack beforeDownload);

    void afterDownloadBook(String bookId, String fragmentType, long startPosition);

    void resetBookDownloadStatus(String bookId);
}
