package com.xh.abrustu.biology.homepage.model.impl;

import com.xh.abrustu.biology.homepage.model.IStudentBookDetailModel;
import com.xh.abrustu.greendao.BookBeanDao;
import com.xh.abrustu.greendao.StudentQuestionBeanDao;
import com.xh.common.db.DBCore;
import com.xh.common.db.tableBean.BookBean;
import com.xh.common.http.HttpBaseReq;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.requests.BookManagerRequest;
import com.xh.common.user.UserManager;

import java.util.List;

/**
 * A book's detail for the signed-in student: the copy on the local shelf, the questions done in
 * it, the book's statistics from the book service (stored back on the shelf), and whether the
 * book's wrong-question homework still waits to be done.
 */
public class StudentBookDetailModel implements IStudentBookDetailModel {

    @Override
    public BookBean getStudentBookFromDb(String bookId) {
        List<BookBean> list = DBCore.getDaoSession().getBookBeanDao().queryBuilder()
                .where(BookBeanDao.Properties.BookId.eq(bookId))
                .limit(1)
                .list();
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    @Override
    public int queryBookQuestionCount(String bookId) {
        return (int) DBCore.getDaoSession().getStudentQuestionBeanDao().queryBuilder()
                .where(StudentQuestionBeanDao.Properties.BookId.eq(bookId))
                .count();
    }

    @Override
    public void getStudentBookInfoFromNet(String bookId, RequestCallBack.HttpCallBack httpCallBack) {
        String url = "/api/v1/books/" + bookId + "/user/" + UserManager.getInstance().getUserId() + "/statistics";
        HttpBaseReq.requestGet(BookManagerRequest.SERVICE, url, null, httpCallBack);
    }

    /**
     * Stores the book's new statistics over the shelf's copy (the book id is the row's key).
     */
    @Override
    public void saveStudentBookInfo2Db(BookBean bookBean) {
        if (bookBean == null) {
            return;
        }
        DBCore.getDaoSession().getBookBeanDao().insertOrReplace(bookBean);
    }

    /**
     * Answers {"count": n}, the book's wrong-question homework not yet done.
     */
    @Override
    public void allowWrongQuestion(String bookId, RequestCallBack.HttpCallBack httpCallBack) {
        String url = "/api/v1/wrong/user/" + UserManager.getInstance().getUserId() + "/books/" + bookId + "/homework/undone";
        HttpBaseReq.requestGet("SB103010", url, null, httpCallBack);
    }
}
