/*
 * Declares homepage data operations: reading and saving user info and books in the local database,
 * and changing or deleting a book. It also counts games not yet uploaded and the questions in a
 * book. The book status change reports through an HttpCallBack.
 */
package com.xh.abrustu.math.homepage.model;

import com.xh.common.db.tableBean.BookBean;
import com.xh.common.db.tableBean.UserInfoBean;
import com.xh.common.http.RequestCallBack;

import java.util.List;

public interface IHomePageModel {

    BookBean getBook(String bookId);

    UserInfoBean getUserInfFromDb();

    void saveUserInf2Db(UserInfoBean userInfoBean);

    void saveUserBooks(List<BookBean> bookBeans);

    long getMaxUserInfoTime();

    boolean saveUserInf2DbWhenJudge(UserInfoBean userInfoBean);

    void patchBookStatus(String bookId, RequestCallBack.HttpCallBack httpCallBack);

    boolean deleteBookById(String bookId);

    int getUnUploadGame();

    int getUnUploadGameForJudge();

    int queryBookQuestionCount(String bookId);

}
