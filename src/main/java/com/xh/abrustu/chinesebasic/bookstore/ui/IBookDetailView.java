/*
 * Declares what a book detail presenter can ask of its screen: fill in the book's fields, switch
 * the download button between states, show messages or a progress dialog, report download
 * progress, offer retry or disk-space dialogs, and bind the batch download service.
 */
package com.xh.abrustu.chinesebasic.bookstore.ui;

import com.xh.common.base.IBasicView;

public interface IBookDetailView extends IBasicView {

    void setBookFileSize(String fileSize);

    void setBookName(String bookName);

    void setBookIntroduction(String bookIntroduction);

    void setQuestionCount(String questionsCount);

    void setDownloadText(String downloadText);

    void setDownloadClickEnable(boolean isEnable);

    void setDownloadTextDisable(boolean isEnable);

    void setDownloadTextSelect(boolean selected);

    void setBookCoverUrl(String bookCoverUrl);

    void setDownloadCount(String downloadCount);

    void showMsg(String msg);

    void showProcessBar(String msg);

    void hideProcessBar();

    /**
     * processInfo is the text line and process the bar value; BookDetailActivity ignores negative
     * values for the bar.
     */
    void onProcess(String processInfo, int process);

    void hideDownloadDialog();

    void showDownloadDialog();

    void showDownloadRetryDialog();

    void bindBatchDownloadService();

    void showDiskSpaceNotEnoughDialog();

    void showContent();
}
