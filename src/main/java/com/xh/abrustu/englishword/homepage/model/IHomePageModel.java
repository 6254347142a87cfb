package com.xh.abrustu.englishword.homepage.model;

import com.xh.common.db.tableBean.BookBean;
import com.xh.common.db.tableBean.UserInfoBean;
import com.xh.common.http.RequestCallBack;

import java.util.List;

/**
 * Home page data access. It covers book status and lookups, user info saved locally with its
 * latest update time, the user's books, and counts of games not yet uploaded.
 */
public interface IHomePageModel {
    /**
     * 更新书籍状态
     */
    void patchBookStatus(String bookId, RequestCallBack.HttpCallBack httpCallBack);

    /**
     * 通过BookId获取bookInfo
     *
     * @param bookId book主键Id
     */
    BookBean getBook(String bookId);

    /**
     * 通过BookId删除bookInfo
     */
    boolean deleteBookById(String bookId);

    /**
     * 查询书籍中的题目数量
     */
    int queryBookQuestionCount(String bookId);


    /**
     * 保存用户信息
     *
     * @param userInfoBean 用户信息
     */
    void saveUserInf2Db(UserInfoBean userInfoBean);

    /**
     * 保存用户的信息
     */
    boolean saveUserInf2DbWhenJudge(UserInfoBean userInfoBean);

    /**
     * 获取最大有效更新时间
     *
     * @return maxUserInfoTime
     */
    long getMaxUserInfoTime();

    /**
     * 从数据库中获取userInfoBean
     *
     * @return userInfoBean
     */
    UserInfoBean getUserInfFromDb();

    /**
     * 保存用户图书信息
     *
     * @param bookBeans 图书列表
     */
    void saveUserBooks(List<BookBean> bookBeans);

    /**
     * @return 获取待上传的作业数量
     */
    int getUnUploadGame();

    /**
     * @return 获取待上传作业数量
     */
    int getUnUploadGameForJudge();

}
