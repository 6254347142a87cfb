/*
 * Declares the operations a book detail screen offers to its presenter: filling in book fields,
 * switching the download button's state, showing messages and progress, the download and retry
 * dialogs, binding the batch download service and the disk-space prompt.
 */
package com.xh.abrustu.chinese.bookstore.ui;

import com.xh.common.base.IBasicView;

public interface IBookDetailView extends IBasicView {

    void setBookName(String bookName);

    /**
     * BookDetailActivity parses this argument as HTML markup rather than loading it as an address.
     */
    void setBookIntroduction(String bookIntroductionUrl);

    void setQuestionCount(String questionCount);

    void setDownloadCount(String downloadCount);

    void setDownloadText(String text);

    void setDownloadClickEnable(boolean downloadEnable);

    void setDownloadTextDisable(boolean disable);

    void setDownloadTextSelect(boolean select);

    void setBookCoverUrl(String url);

    void setBookFileSize(String fileSize);

    void showMsg(String msg);

    void showProcessBar(String msg);

    void hideProcessBar();

    /**
     * BookDetailActivity ignores a negative process value and updates only the text.
     */
    void onProcess(String msg, int process);

    void hideDownloadDialog();

    void showDownloadDialog();

    void showDownloadRetryDialog();

    void showContent();

    void bindBatchDownloadService();

    void showDiskSpaceNotEnoughDialog();
}
