/*
 * Declares the homepage model: reading and saving user info, patching book status, looking up and
 * deleting books, counting questions and unuploaded games, and saving the user's book list.
 */
package com.xh.abrustu.english.homepage.model;

import com.xh.common.db.tableBean.BookBean;
import com.xh.common.db.tableBean.UserInfoBean;
import com.xh.common.http.RequestCallBack;

import java.util.List;

/**
 * 首页Model层
 */
public interface IHomePageModel {
    /**
     * 获取用户信息
     */
    UserInfoBean getUserInfFromDb();

    /**
     * 保存用户信息
     */
    void saveUserInf2Db(UserInfoBean userInfoBean);

    /**
     * 更新书本状态
     */
    void patchBookStatus(String bookId, RequestCallBack.HttpCallBack httpCallBack);

    /**
     * 改版可以成功保存，返回true
     */
    boolean saveUserInf2DbWhenJudge(UserInfoBean userInfoBean);

    /**
     * 删除单个书本
     */
    boolean deleteBookById(String bookId);

    /**
     * 获取书本
     */
    BookBean getBook(String bookId);

    /**
     * 查询书本的题目数量
     */
    int queryBookQuestionCount(String bookId);

    /**
     * 获取未上传的game数量
     */
    int getUnUploadGame();

    long getMaxUserInfoTime();

    int getUnUploadGameForJudge();

    /**
     * Saves the whole list in one call, while removal goes through deleteBookById one book at a
     * time.
     */
    void saveUserBooks(List<BookBean> bookBeans);
}
