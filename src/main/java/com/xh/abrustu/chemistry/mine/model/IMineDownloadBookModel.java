/*
 * Operations behind the downloaded-books list: network refresh, local reload, remote status
 * change, and local lookups of user name and question count.
 */
package com.xh.abrustu.chemistry.mine.model;

import com.xh.abrustu.math.mine.bean.UpdateBookStatusReqBean;
import com.xh.common.base.IBaseModel;

public interface IMineDownloadBookModel extends IBaseModel {
    /**
     * 网络刷新我的下载列表
     */
    void refreshDownloadBookList();


    void loadDownloadBookList(boolean isRefresh);

    void updateBookStatus(UpdateBookStatusReqBean bean, String bookId);

    String getUserName();

    int queryBookQuestionCount(String bookId);
}
