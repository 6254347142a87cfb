/*
 * Declares homepage data access: reading and saving user info locally, removing, fetching and
 * saving books, counting their questions, counting games not yet uploaded, and sending a book
 * status change through an HttpCallBack.
 */
package com.xh.abrustu.chemistry.homepage.model;

import com.xh.common.db.tableBean.BookBean;
import com.xh.common.db.tableBean.UserInfoBean;
import com.xh.common.http.RequestCallBack;

import java.util.List;

public interface IHomePageModel {

    UserInfoBean getUserInfFromDb();

    void saveUserInf2Db(UserInfoBean userInfoBean);

    boolean saveUserInf2DbWhenJudge(UserInfoBean userInfoBean);

    boolean deleteBookById(String bookId);

    long getMaxUserInfoTime();

    void patchBookStatus(String bookId, RequestCallBack.HttpCallBack httpCallBack);

    int getUnUploadGame();

    int getUnUploadGameForJudge();

    BookBean getBook(String bookId);

    int queryBookQuestionCount(String bookId);

    void saveUserBooks(List<BookBean> bookBeans);
}
