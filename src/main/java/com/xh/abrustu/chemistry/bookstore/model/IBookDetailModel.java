package com.xh.abrustu.chemistry.bookstore.model;

import com.xh.abrustu.batchdownload.CommonBookDownloadModel;
import com.xh.common.base.IBaseModel;

/**
 * Model for the book detail screen: loading, status refresh, the pre-download check, the download
 * itself, post-download handling and the reset of download status.
 */
public interface IBookDetailModel extends IBaseModel {


    /**
     * 加载书本资源
     */
    void loadBookById( String bookId);

    /**
     * 更新书本状态
     */
    void refreshBookDetail(String bookId);

    /**
     * 下载前校验
     */
    void beforeDownload(String bookId, CommonBookDownloadModel.ExecutionsBeforeDownloadCallBack executionsBeforeDownloadCallBack);

    /**
     * 下载完成后
     */
    void afterDownloadBook(String targetPath, String bookResBean, long downloadFileSize);

    /**
     * 停止后台考试
     */
    void stopExamBook();

    /**
     * 下载书本资源
     * @param targetPath  存储目标文件路径
     * @param bookId  书本资源
     * @param fileId   文件id
     * @param useIPToConnectNetWork  是否使用ip
     * @param fileSize  文件大小
     */
    void downloadBookWithOKHttp(String targetPath, String bookId, String fileId, boolean useIPToConnectNetWork, long fileSize);

    /**
     * 重置书本下载状态
     */
    void resetBookDownloadStatus(String bookId);
}
