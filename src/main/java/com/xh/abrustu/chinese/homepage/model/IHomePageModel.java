/*
 * Contract for home-page data: user info and books kept locally, counts of games not yet uploaded,
 * and a server call that changes a book's status.
 */
package com.xh.abrustu.chinese.homepage.model;

import com.xh.common.db.tableBean.BookBean;
import com.xh.common.db.tableBean.UserInfoBean;
import com.xh.common.http.RequestCallBack;

import java.util.List;

public interface IHomePageModel {

    UserInfoBean getUserInfFromDb();

    int getUnUploadGame();

    int getUnUploadGameForJudge();

    /**
     * Unlike saveUserInf2Db, this variant returns a boolean result.
     */
    boolean saveUserInf2DbWhenJudge(UserInfoBean userInfoBean);

    void saveUserInf2Db(UserInfoBean userInfoBean);

    void saveUserBooks(List<BookBean> bookBeans);

    int queryBookQuestionCount(String bookId);

    BookBean getBook(String bookId);

    boolean deleteBookById(String bookId);

    long getMaxUserInfoTime();

    void patchBookStatus(String bookId, RequestCallBack.HttpCallBack httpCallBack);
}
