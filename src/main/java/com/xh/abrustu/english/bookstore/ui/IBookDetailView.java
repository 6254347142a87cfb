/*
 * Defines the calls a book detail screen offers: setters for name, cover, size, counts and
 * introduction, control of the download button's state, toasts and progress, and the download,
 * retry and low-disk-space dialogs. It also includes a call that binds the batch download service.
 * BookDetailActivity implements it.
 */
package com.xh.abrustu.english.bookstore.ui;

import com.xh.common.base.IBasicView;

public interface IBookDetailView extends IBasicView {

    void setDownloadCount(String count);

    void setBookFileSize(String size);

    void setBookName(String name);

    void setBookIntroduction(String introduction);

    void setQuestionCount(String count);

    void setDownloadText(String text);

    void setDownloadClickEnable(boolean enable);

    void setDownloadTextDisable(boolean disable);

    void setDownloadTextSelect(boolean select);

    void showContent();

    void setBookCoverUrl(String url);

    void showMsg( String msg);

    void showProcessBar(String msg);

    void hideProcessBar();

    void onProcess(String info, int process);

    void hideDownloadDialog();

    void showDownloadDialog();

    void showDownloadRetryDialog();

    void bindBatchDownloadService();

    void showDiskSpaceNotEnoughDialog();
}
