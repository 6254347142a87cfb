/*
 * Declares what a book detail screen must support: setters for the book's name, cover,
 * introduction, size and counts, and for the label and state of the download button. It also
 * covers a download progress dialog that is shown, updated with a status and percent, and hidden.
 * Implementers must also bind the batch download service and warn about low disk space.
 */
package com.xh.abrustu.englishword.bookstore.ui;

import com.xh.common.base.IBasicView;

public interface IBookDetailView extends IBasicView {


    void setDownloadCount(String downloadCount);

    void setBookFileSize(String bookFileSize);

    void setBookName(String bookName);

    void setBookIntroduction(String bookIntroduction);

    void setQuestionCount(String questionCount);

    void setDownloadText(String downloadText);

    void setDownloadClickEnable(boolean clickEnable);

    void setDownloadTextDisable(boolean disable);

    void setDownloadTextSelect(boolean select);

    void setBookCoverUrl(String bookCoverUrl);

    void showMsg(String msg);

    void showProcessBar(String title);

    void hideProcessBar();

    void showContent();

    /**
     * A negative percent may be passed to update only the status text.
     */
    void onProcess(String statusMessage, int percent);

    void showDownloadDialog();

    void showDownloadRetryDialog();

    void hideDownloadDialog();

    /**
     * 绑定批量后台下载服务
     */
    void bindBatchDownloadService();

    // 磁盘空间不足，弹框提示
    void showDiskSpaceNotEnoughDialog();
}
