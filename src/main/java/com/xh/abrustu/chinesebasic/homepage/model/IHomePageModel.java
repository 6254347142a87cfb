package com.xh.abrustu.chinesebasic.homepage.model;

import com.xh.common.db.tableBean.BookBean;
import com.xh.common.db.tableBean.UserInfoBean;
import com.xh.common.http.RequestCallBack;

import java.util.List;

/**
 * Home-page data access. Upload counts and user-info saving come in a normal form and a
 * judge-state form; use the form that matches the current mode.
 */
public interface IHomePageModel {

    /**
     * 查询习题数量
     *
     * @param bookId              书本id
     * @return                  习题数量
     */
    int queryBookQuestionCount(String bookId);

    /**
     * The outcome arrives only through httpCallBack; nothing is returned.
     */
    void patchBookStatus(String bookId, RequestCallBack.HttpCallBack httpCallBack);

    /**
     * 获取信息从本地数据库信息
     *
     * @return      用户信息
     */
    UserInfoBean getUserInfFromDb();

    /**
     * 保存用户信息到本地
     *
     * @param userInfoBean      用户信息
     */
    void saveUserInf2Db(UserInfoBean userInfoBean);

    /**
     * 在审阅状态检查更新用户信息
     *
     * @param userInfoBean      用户信息
     * @return          是否有更新
     */
    boolean saveUserInf2DbWhenJudge(UserInfoBean userInfoBean);

    /**
     * 保存学生的相关习题包信息
     *
     * @param bookBeans         课外习题包list
     */
    void saveUserBooks(List<BookBean> bookBeans);

    /**
     * 获取最新一次更新信息的时间戳
     *
     * @return      更新时间戳
     */
    long getMaxUserInfoTime();

    BookBean getBook(String bookId);

    boolean deleteBookById(String bookId);

    /**
     * 获取是否有未提交的答题记录
     *
     * @return      未提交的答题记录数量
     */
    int getUnUploadGame();

    /**
     * 判题状态下是否有未上传数据
     *
     * @return      未上传数据数量
     */
    int getUnUploadGameForJudge();

}
