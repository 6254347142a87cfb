/*
 * Data operations for the downloaded-book screen: server refresh, local listing, status update by
 * bookId, student name and a book's question count.
 */
package com.xh.abrustu.english.mine.model;

import com.xh.abrustu.math.mine.bean.UpdateBookStatusReqBean;
import com.xh.common.base.IBaseModel;

public interface IMineDownloadBookModel extends IBaseModel {

    void refreshDownloadBookList();
    void loadDownloadBookList(boolean needSetData);
    void updateBookStatus(UpdateBookStatusReqBean reqBean, String bookId);
    String getUserName();
    int queryBookQuestionCount(String bookId);
}
