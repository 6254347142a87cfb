/*
 * Declares how one student book is read from the database or network, saved back, counted for
 * questions, and set to allow wrong questions.
 */
package com.xh.abrustu.chemistry.homepage.model;

import com.xh.common.db.tableBean.BookBean;
import com.xh.common.http.RequestCallBack;

public interface IStudentBookDetailModel {

    BookBean getStudentBookFromDb(String bookId);

    void getStudentBookInfoFromNet(String bookId, RequestCallBack.HttpCallBack httpCallBack);

    void allowWrongQuestion(String bookId, RequestCallBack.HttpCallBack httpCallBack);

    void saveStudentBookInfo2Db(BookBean bookBean);

    int queryBookQuestionCount(String bookId);
}
