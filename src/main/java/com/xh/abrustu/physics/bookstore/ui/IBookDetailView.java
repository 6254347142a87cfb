/*
 * Contract through which the book detail presenter drives its screen. Setters fill the book name,
 * size, counts, cover and description. The download button is driven through its text, enabled,
 * disabled and downloaded looks. Further methods report progress, show the download, retry and
 * low-disk dialogs, and bind the batch download service.
 */
package com.xh.abrustu.physics.bookstore.ui;

import com.xh.common.base.IBasicView;

public interface IBookDetailView extends IBasicView {

    void setDownloadCount(String text);

    void setBookFileSize(String size);

    void setBookName(String text);

    void setBookIntroduction(String text);

    void setQuestionCount(String text);

    void setDownloadText(String txt);

    void setDownloadClickEnable(boolean enable);

    void setDownloadTextDisable(boolean disable);

    void setDownloadTextSelect(boolean select);

    void setBookCoverUrl(String bookCoverUrl);

    void showContent();

    void showMsg(String msg);

    /**
     * Text goes to the dialog label; progress updates the progress bar only when zero or above.
     */
    void onProcess(String info, int progress);

    void showProcessBar(String msg);

    void hideProcessBar();

    void hideDownloadDialog();

    void showDownloadDialog();

    //显示重新下载的弹窗
    void showDownloadRetryDialog();

    void bindBatchDownloadService();

    void showDiskSpaceNotEnoughDialog();
}
