/*
 * Contract for a student's book detail: read and save the book record locally, fetch it from the
 * network through a callback, send the allow-wrong-question request, and count the book's
 * questions.
 */
package com.xh.abrustu.englishword.homepage.model;

import com.xh.common.db.tableBean.BookBean;
import com.xh.common.http.RequestCallBack;

public interface IStudentBookDetailModel {

    BookBean getStudentBookFromDb(String bookId);

    /**
     * 保存学生书本信息
     *
     * @param bookBean 书本信息
     */
    void saveStudentBookInfo2Db(BookBean bookBean);

    void getStudentBookInfoFromNet(String bookId, RequestCallBack.HttpCallBack httpCallBack);

    /**
     * 允许答错题目
     *
     * @param bookId       book主键Id
     * @param httpCallBack 回调
     */
    void allowWrongQuestion(String bookId, RequestCallBack.HttpCallBack httpCallBack);

    /**
     * 查询书籍中的题目数量
     */
    int queryBookQuestionCount(String bookId);

}
