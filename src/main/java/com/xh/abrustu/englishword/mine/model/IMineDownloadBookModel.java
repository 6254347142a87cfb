/*
 * Declares the downloaded-book operations: a server refresh, a local load and a status update,
 * plus two lookups that return the user name and a book's question count.
 */
package com.xh.abrustu.englishword.mine.model;

import com.xh.abrustu.math.mine.bean.UpdateBookStatusReqBean;
import com.xh.common.base.IBaseModel;

public interface IMineDownloadBookModel extends IBaseModel {

    //刷新下载资源列表
    void refreshDownloadBookList();

    //从本地数据库加载书籍列表
    void loadDownloadBookList(boolean isLoadMore);

    //更新书籍状态
    void updateBookStatus(UpdateBookStatusReqBean reqBean, String bookId);

    String getUserName();

    int queryBookQuestionCount(String bookId);
}
