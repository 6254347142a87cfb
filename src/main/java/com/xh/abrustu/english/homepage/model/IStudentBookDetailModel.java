package com.xh.abrustu.english.homepage.model;

import com.xh.common.db.tableBean.BookBean;
import com.xh.common.http.RequestCallBack;

public interface IStudentBookDetailModel {

    /**
     * 根据bookId获取书本信息
     */
    BookBean getStudentBookFromDb(String bookId);

    /**
     * Keyed by libraryBookId, while getStudentBookFromDb takes bookId.
     */
    int queryBookQuestionCount(String libraryBookId);

    /**
     * 从服务器获取书本信息
     */
    void getStudentBookInfoFromNet(String libraryBookId, RequestCallBack.HttpCallBack callBack);

    /**
     * 将错题本信息上传到服务器
     */
    void allowWrongQuestion(String libraryBookId, RequestCallBack.HttpCallBack callBack);

    /**
     * 保存书本信息到数据库
     */
    void saveStudentBookInfo2Db(BookBean bookBeanFromNet);
}
