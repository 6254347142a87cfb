/*
 * Contract for the downloaded-books screen: refresh from the server, read the local list, change a
 * book's status, and read the user name and a book's question count.
 */
package com.xh.abrustu.biology.mine.model;

import com.xh.abrustu.math.mine.bean.UpdateBookStatusReqBean;
import com.xh.common.base.IBaseModel;

public interface IMineDownloadBookModel extends IBaseModel {

    void refreshDownloadBookList();

    void loadDownloadBookList(boolean isRefresh);

    void updateBookStatus(UpdateBookStatusReqBean bean, String bookId);

    String getUserName();

    /**
     * 根据bookId查询改课本中题目总数
     *
     * @param bookId
     * @return
     */
    int queryBookQuestionCount(String bookId);
}
