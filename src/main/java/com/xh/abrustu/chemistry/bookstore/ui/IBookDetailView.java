/*
 * Declares what a book detail screen must answer. That covers setting the book's name, file size,
 * download and question counts, introduction and cover, and controlling the download button's text
 * and its enabled, grey and selected looks. It also covers showing or hiding a progress bar, a
 * download dialog with progress updates, a retry prompt and a low-disk prompt. The screen is also
 * asked to bind the batch download service, so the implementing screen owns that binding and its
 * release.
 */
package com.xh.abrustu.chemistry.bookstore.ui;

import com.xh.common.base.IBasicView;

public interface IBookDetailView extends IBasicView  {

    /**
     * 显示进度条
     */
    void showProcessBar(String msg);

    /**
     * 隐藏进度条
     */
    void hideProcessBar();

    /**
     * 显示提示信息
     */
    void showMsg(String msg);


    /**
     * 设置下载过书的人数
     */
    void setDownloadCount(String downloadCount);

    /**
     * 设置书籍的文件大小
     */
    void setBookFileSize(String downloadCount);

    /**
     * 设置书籍的标题
     */
    void setBookName(String downloadCount);

    /**
     * 设置书籍内容简介
     */
    void setBookIntroduction(String downloadCount);

    /**
     * 设置试题数量
     */
    void setQuestionCount(String questionCount);

    /**
     * 设置下载按钮文字
     */
    void setDownloadText(String msg);


    /**
     * 下载按钮是否可点击
     */
    void setDownloadClickEnable(boolean disable);


    /**
     * 显示书籍内容
     */
    void showContent();


    /**
     * 下载按钮是否置灰
     */
    void setDownloadTextDisable(boolean disable);

    /**
     * 选中状态
     */
    void setDownloadTextSelect(boolean select);

    /**
     * 显示图片
     */
    void setBookCoverUrl(String url);


    /**
     * 进度广播
     */
    void onProcess(String info, int process);


    /**
     * 显示下载弹窗
     */
    void showDownloadDialog();

    /**
     * Offers to retry a failed book download; BookDetailActivity restarts the download when it is
     * confirmed.
     */
    void showDownloadRetryDialog();


    /**
     * 隐藏下载弹窗
     */
    void hideDownloadDialog();


    /**
     * 绑定批量下载服务
     */
    void bindBatchDownloadService();

    /**
     * 显示磁盘空间不足弹窗
     */
    void showDiskSpaceNotEnoughDialog();

}
