/*
 * Declares the operations for a student book's details: reading and saving it locally, fetching it
 * from the network, a wrong-question request, and counting its questions.
 */
package com.xh.abrustu.math.homepage.model;

import com.xh.common.db.tableBean.BookBean;
import com.xh.common.http.RequestCallBack;

public interface IStudentBookDetailModel {

    BookBean getStudentBookFromDb(String bookId);

    void getStudentBookInfoFromNet(String bookId, RequestCallBack.HttpCallBack httpCallBack);

    void saveStudentBookInfo2Db(BookBean bookBean);

    void allowWrongQuestion(String bookId, RequestCallBack.HttpCallBack httpCallBack);

    int queryBookQuestionCount(String bookId);
}
