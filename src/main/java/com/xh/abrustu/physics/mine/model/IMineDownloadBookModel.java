package com.xh.abrustu.physics.mine.model;

import com.xh.abrustu.math.mine.bean.UpdateBookStatusReqBean;
import com.xh.common.base.IBaseModel;

/**
 * Model contract for the downloaded-books list: refreshing it from the server, loading it locally,
 * changing a book's status, and reading the local user name and question count.
 */
public interface IMineDownloadBookModel extends IBaseModel {

    void refreshDownloadBookList();

    void loadDownloadBookList(boolean needShow);

    void updateBookStatus(UpdateBookStatusReqBean checkBook,String oldBookId);

    String getUserName();

    int queryBookQuestionCount(String bookId);
}
