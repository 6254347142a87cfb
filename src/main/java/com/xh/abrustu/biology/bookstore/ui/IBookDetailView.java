/*
 * Lists the callbacks a book-detail screen provides to its presenter. They cover text fields
 * (name, size, counts, introduction, cover), the download button's label and enabled state,
 * progress and toast feedback, the download, retry and disk-space dialogs, and binding the batch
 * download service. BookDetailActivity implements each of them.
 */
package com.xh.abrustu.biology.bookstore.ui;

import com.xh.common.base.IBasicView;

public interface IBookDetailView extends IBasicView {
    void setDownloadCount(String count);

    void setBookFileSize(String size);

    void setBookName(String name);

    void setBookIntroduction(String intro);

    void setQuestionCount(String questionCount);

    void setDownloadText(String text);

    void setDownloadClickEnable(boolean enable);

    void setDownloadTextDisable(boolean disable);

    void setDownloadTextSelect(boolean select);

    void setBookCoverUrl(String fileUrl);

    void showMsg(String msg);

    void showProcessBar(String msg);

    void hideProcessBar();

    /**
     * BookDetailActivity moves its progress bar only when progress is zero or more.
     */
    void onProcess(String info,int progress);

    void showDownloadDialog();

    void hideDownloadDialog();

    void showDownloadRetryDialog();

    void bindBatchDownloadService();

    void showDiskSpaceNotEnoughDialog();

    void showContent();
}
