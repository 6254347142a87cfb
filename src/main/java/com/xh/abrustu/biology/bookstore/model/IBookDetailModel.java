/*
 * Declares the book-detail model: refreshing a book's details and the download lifecycle of
 * pre-download steps, download, post-download handling, stopping and resetting status. Book ids
 * are Strings except in the download and post-download calls, which take a long.
 */
package com.xh.abrustu.biology.bookstore.model;

import com.xh.abrustu.batchdownload.CommonBookDownloadModel;
import com.xh.common.base.IBaseModel;

/**
 * 教材库详情model层接口
 */

public interface IBookDetailModel extends IBaseModel{
	/**
	 * 加载书本详情
	 */
	void refreshBookDetail(String bookId);
	
	/**
	 * 下载前预操作
	 */
	void beforeDownload(String bookId, CommonBookDownloadModel.ExecutionsBeforeDownloadCallBack callBack);
	/**
	 * 下载书本
	 */
	void downloadBookWithOKHttp(final String filePath, final String fileName, final String url, final boolean isCover, final long bookId);
	/**
	 * 下载完成后续操作
	 */
	void afterDownloadBook(String filePath,String fileName,final long bookId);
	/**
	 * 停止书本下载更新
	 */
	void stopExamBook();
	/**
	 * 重置书本下载状态
	 */
	void resetBookDownloadStatus(String bookId);
	void loadBookById(String bookId);
}
