/*
 * Declares data access for a student's book: reading it from the database or the network, saving
 * it back, a wrong-question request, and the question count.
 */
package com.xh.abrustu.physics.homepage.model;

import com.xh.common.db.tableBean.BookBean;
import com.xh.common.http.RequestCallBack;

public interface IStudentBookDetailModel {

    BookBean getStudentBookFromDb(String bookId);

    void getStudentBookInfoFromNet(String bookId, RequestCallBack.HttpCallBack httpCallBack);

    void saveStudentBookInfo2Db(BookBean bookBean);

    void allowWrongQuestion(String bookId, RequestCallBack.HttpCallBack httpCallBack);

    int queryBookQuestionCount(String bookId);

}
