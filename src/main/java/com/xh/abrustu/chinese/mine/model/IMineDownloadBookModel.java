/*
 * Contract for the downloaded-books model: refresh the list from the server, load the local list,
 * send a book status change, and read the student name and a book's question count.
 */
package com.xh.abrustu.chinese.mine.model;

import com.xh.abrustu.math.mine.bean.UpdateBookStatusReqBean;
import com.xh.common.base.IBaseModel;

public interface IMineDownloadBookModel extends IBaseModel {

    void refreshDownloadBookList();

    void loadDownloadBookList(boolean needResetVersion);

    void updateBookStatus(UpdateBookStatusReqBean reqBean, String bookId);

    String getUserName();

    int queryBookQuestionCount(String bookId);
}
