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
     * @param bookId
     * @return
     */

    BookBean getStudentBookFromDb(String bookId);
    /**
     * 从网络加载对应的题本信息
     * @param bookId
     * @param httpCallBack 回调
     */
    void getStudentBookInfoFromNet(String bookId, RequestCallBack.HttpCallBack httpCallBack);

    /**
     * 获取题本下题目数量
     * @param bookId
     * @return
     */
    int queryBookQuestionCount(String bookId);

    /**
     * 保存题本信息到数据库
     * @param bookBean
     */
    void saveStudentBookInfo2Db(BookBean bookBean);

    /**
     * The outcome arrives through the callback, not as a return value.
     */
    void allowWrongQuestion(String bookId, RequestCallBack.HttpCallBack httpCallBack);
}
