/*
 * Contract for a book-detail model that covers a book's download life cycle, from the checks
 * before download through the OkHttp transfer to handling after download or a reset of its status.
 * It also loads and refreshes the book by id.
 */
package com.xh.abrustu.chinesebasic.bookstore.model;

import com.xh.abrustu.batchdownload.CommonBookDownloadModel;
import com.xh.common.base.IBaseModel;

public interface IBookDetailModel extends IBaseModel {
    
    void beforeDownload(String bookId, CommonBookDownloadModel.ExecutionsBeforeDownloadCallBack downloadCallBack);
    
    void downloadBookWithOKHttp(String bookId, String url, String savePath, boolean isOverwrite, long totalSize);
    
    void stopExamBook();
    
    void resetBookDownloadStatus(String bookId);
    
    void afterDownloadBook(String bookId, String saveFolderPath, long totalSize);
    
    void loadBookById(String bookId);
    
    void refreshBookDetail(String bookId);
}
