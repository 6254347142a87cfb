/*
 * Declares the home page model's data access: books and their question counts, book deletion,
 * saving user books and sending a book status change. It also covers reading and saving user info,
 * the latest user info time, and counts of games not yet uploaded.
 */
package com.xh.abrustu.physics.homepage.model;

import com.xh.common.db.tableBean.BookBean;
import com.xh.common.db.tableBean.UserInfoBean;
import com.xh.common.http.RequestCallBack;

import java.util.List;

public interface IHomePageModel {

    BookBean getBook(String bookId);

    void patchBookStatus(String bookId, RequestCallBack.HttpCallBack httpCallBack);

    long getMaxUserInfoTime();

    //删除教材
    boolean deleteBookById(String bookId);

    //查询教材下的题目个数
    int queryBookQuestionCount(String bookId);

    void saveUserBooks(List<BookBean> bookBeans);

    boolean saveUserInf2DbWhenJudge(UserInfoBean userInfoBean);

    void saveUserInf2Db(UserInfoBean userInfoBean);

    UserInfoBean getUserInfFromDb();

    int getUnUploadGame();

    int getUnUploadGameForJudge();
}
