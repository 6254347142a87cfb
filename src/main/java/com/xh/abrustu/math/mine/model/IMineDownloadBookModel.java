/*
 * Contract for the downloaded-book list. Refresh, load and status updates report to a presenter,
 * while user name and question count return directly.
 */
package com.xh.abrustu.math.mine.model;

import com.xh.abrustu.math.mine.bean.UpdateBookStatusReqBean;
import com.xh.common.base.IBaseModel;

public interface IMineDownloadBookModel extends IBaseModel {
    void refreshDownloadBookList();
    void loadDownloadBookList(boolean isUpdateLatestTime);
    void updateBookStatus(UpdateBookStatusReqBean updateBookStatusReqBean, String bookId);
    String getUserName();
    int queryBookQuestionCount(String bookId);
}
