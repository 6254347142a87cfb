/*
 * Declares the book detail model. It pairs local reads and saves of a BookBean with server calls
 * that fetch the book and upload wrong-question settings, each reporting through an HttpCallBack.
 */
package com.xh.abrustu.english.homepage.model;

import com.xh.common.db.tableBean.BookBean;
import com.xh.common.http.RequestCallBack;

public interface IStudentBookDetailModel {

    /**
     * 根据bookId获取书本信息
     */
    BookBean getStudentBookFromDb(String bookId);

    /**
     * Keyed by bookId, like getStudentBookFromDb.
     */
    int queryBookQuestionCount(String bookId);

    /**
     * 从服务器获取书本信息
     */
    void getStudentBookInfoFromNet(String bookId, RequestCallBack.HttpCallBack httpCallBack);

    /**
     * 将错题本信息上传到服务器
     */
    void allowWrongQuestion(String bookId, RequestCallBack.HttpCallBack httpCallBack);

    /**
     * 保存书本信息到数据库
     */
    void saveStudentBookInfo2Db(BookBean bookBean);
}
