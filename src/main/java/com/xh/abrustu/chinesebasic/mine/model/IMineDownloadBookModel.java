/*
 * Operations the downloaded-books screen needs: refreshing from the server, loading the local
 * list, changing a book's status, and reading the user name and a book's question count.
 */
package com.xh.abrustu.chinesebasic.mine.model;

import com.xh.abrustu.math.mine.bean.UpdateBookStatusReqBean;
import com.xh.common.base.IBaseModel;

public interface IMineDownloadBookModel extends IBaseModel {

    void refreshDownloadBookList();

    void loadDownloadBookList(boolean loadComplete);

    void updateBookStatus(UpdateBookStatusReqBean reqBean, String bookId);

    String getUserName();

    int queryBookQuestionCount(String bookId);

}
