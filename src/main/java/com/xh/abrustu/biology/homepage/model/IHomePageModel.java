/*
 * Data contract for the home page: read, delete and save books by id, patch a book's status over
 * the network via a callback, count games not yet uploaded, read and save user info, and count a
 * book's questions.
 */
package com.xh.abrustu.biology.homepage.model;

import com.xh.common.db.tableBean.BookBean;
import com.xh.common.db.tableBean.UserInfoBean;
import com.xh.common.http.RequestCallBack;

import java.util.List;

public interface IHomePageModel {

    BookBean getBook(String bookId);

    void patchBookStatus(String bookId, RequestCallBack.HttpCallBack httpCallBack);

    boolean deleteBookById(String bookId);

    long getMaxUserInfoTime();

    void saveUserBooks(List<BookBean> bookBeans);

    int getUnUploadGame();

    int getUnUploadGameForJudge();

    UserInfoBean getUserInfFromDb();

    void saveUserInf2Db(UserInfoBean userInfoBean);

    boolean saveUserInf2DbWhenJudge(UserInfoBean userInfoBean);

    int queryBookQuestionCount(String bookId);
}
