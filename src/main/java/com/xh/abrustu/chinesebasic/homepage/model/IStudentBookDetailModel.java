package com.xh.abrustu.chinesebasic.homepage.model;

import com.xh.common.db.tableBean.BookBean;
import com.xh.common.http.RequestCallBack;

/**
 * Local reads return their result directly, while the network calls report through HttpCallBack.
 * Storing book data is the separate saveStudentBookInfo2Db call.
 */
public interface IStudentBookDetailModel {

    /**
     * 获取书本数据，从本地获取
     *
     * @param bookId    书籍id
     * @return          书籍数据
     */
    BookBean getStudentBookFromDb(String bookId);

    /**
     * 从网络获取课外习题包详情，进而获取题目
     *
     * @param bookId            课外包id
     * @param httpCallBack      回调
     */
    void getStudentBookInfoFromNet(String bookId, RequestCallBack.HttpCallBack httpCallBack);

    /**
     * 查询学生记录
     *
     * @param bookId     课外包id
     * @return                  返回学生做习题数量
     */
    int queryBookQuestionCount(String bookId);

    /**
     * 保存书籍数据
     *
     * @param bookBean      书籍数据
     */
    void saveStudentBookInfo2Db(BookBean bookBean);

    /**
     * 允许学生做错题
     *
     * @param bookId            课外包id
     * @param httpCallBack      回调
     */
    void allowWrongQuestion(String bookId, RequestCallBack.HttpCallBack httpCallBack);

}
