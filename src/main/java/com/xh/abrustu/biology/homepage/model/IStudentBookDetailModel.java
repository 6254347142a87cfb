package com.xh.abrustu.biology.homepage.model;

import com.xh.common.db.tableBean.BookBean;
import com.xh.common.http.RequestCallBack;

/**
 * Reads a book's details from the database or network and saves them back.
 */
public interface IStudentBookDetailModel {


    //数据层的

    /**
     * 本地题本，从数据库获取对应的题本信息
     * @param engbookId
     * @return
     */

    BookBean getStudentBookFromDb(String engbookId);
    /**
     * 从网络加载对应的题本信息
     * @param engbookId
     * @param callBack 回调
     */
    void getStudentBookInfoFromNet(String engbookId, RequestCallBack.HttpCallBack callBack);

    /**
     * 获取题本下题目数量
     * @param bookId
     * @return
     */
    int queryBookQuestionCount(String bookId);

    /**
     * 保存题本信息到数据库
     * @param book
     */
    void saveStudentBookInfo2Db(BookBean book);

    /**
     * The outcome arrives through the callback, not as a return value.
     */
    void allowWrongQuestion(String bookId, RequestCallBack.HttpCallBack callBack);
}
