/*
 * Callbacks a book detail screen offers to its presenter. They fill in the book's name, size,
 * counts, cover and introduction, and set the download button's text, enabled state and look. They
 * also cover toasts, progress dialogs, the download dialog with its progress, the retry and
 * disk-space prompts, and binding the batch download service.
 */
package com.xh.abrustu.math.bookstore.ui;

import com.xh.common.base.IBasicView;

public interface IBookDetailView extends IBasicView {

    void setDownloadCount(String downloadCount);

    void setBookFileSize(String fileSize);

    // 设置书名
    void setBookName(String name);

    // 设置书籍简介
    void setBookIntroduction(String introduction);

    void setQuestionCount(String questionCount);

    void setDownloadText(String text);

    void setDownloadClickEnable(boolean enait);

    void setDownloadTextDisable(boolean disable);

    void setDownloadTextSelect(boolean select);

    void setBookCoverUrl(String url);

    void showMsg(String msg);

    void showProcessBar(String msg);

    void hideProcessBar();

    void onProcess(String info, int progress);

    void showDownloadDialog();

    void hideDownloadDialog();

    void bindBatchDownloadService();

    void showDownloadRetryDialog();

    void showContent();

    void showDiskSpaceNotEnoughDialog();
}
