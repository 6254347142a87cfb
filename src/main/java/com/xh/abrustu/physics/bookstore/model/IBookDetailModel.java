package com.xh.abrustu.physics.bookstore.model;

import com.xh.abrustu.batchdownload.CommonBookDownloadModel;
import com.xh.common.base.IBaseModel;

/**
 * Model contract for a single book's detail screen: loading the book, and starting, resetting and
 * finishing its download.
 */
public interface IBookDetailModel extends IBaseModel {
    /**
     * 加载图书
     *
     * @param bookId
     */
    void loadBookById(String bookId);

    /**
     * 下载图书之前需要指定之前其他图书下载需要暂停
     *
     * @param bookResId
     */
    void beforeDownload(String bookResId, CommonBookDownloadModel.ExecutionsBeforeDownloadCallBack executionsBeforeDownloadCallBack);

    /**
     * 停止考试
     */
    void stopExamBook();

    /**
     * 使用OKHttp下载指定图书
     *
     * @param bookId
     * @param bookUrl
     * @param localZipPath
     */
    void downloadBookWithOKHttp(String bookId, String bookUrl, String localZipPath, boolean isRestartDownload, long totalSiz);

    /**
     * 点击的时候更新每一个bean的下载状态
     *
     * @param url
     */
    void refreshBookDetail(String url);

    /**
     * 重置状态
     *
     * @param reserve
     */
    void resetBookDownloadStatus(String reserve);

    /**
     * 下载图书完成后需要删除oldId
     *
     * @param oldBookId
     * @param currentBookId
     * @param totalSize
     */
    void afterDownloadBook(String oldBookId, String currentBookId, long totalSize);
}
