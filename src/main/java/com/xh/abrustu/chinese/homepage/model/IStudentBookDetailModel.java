/*
 * Contract for a book's detail screen: local and network reads of a book, saving it, counting its
 * questions, and a server request about wrong questions.
 */
package com.xh.abrustu.chinese.homepage.model;

import com.xh.common.db.tableBean.BookBean;
import com.xh.common.http.RequestCallBack;

public interface IStudentBookDetailModel {
    BookBean getStudentBookFromDb(String bookId);

    int queryBookQuestionCount(String bookId);

    void getStudentBookInfoFromNet(String bookId, RequestCallBack.HttpCallBack httpCallBack);

    void saveStudentBookInfo2Db(BookBean bookBean);

    void allowWrongQuestion(String bookId, RequestCallBack.HttpCallBack httpCallBack);
}
