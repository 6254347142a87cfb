/*
 * Serves the home page from the local database: the signed-in student's info row, the shelf's
 * books, and counts of games and judged answers that wait for upload. User info is stored one row
 * per student id, and the row with the newest update time is read back. Book rows are written,
 * read and deleted by book id. The only network call sends a removed status for one book to the
 * book service.
 */
package com.xh.abrustu.chinese.homepage.model.impl;

import com.xh.abrustu.chinese.homepage.model.IHomePageModel;
import com.xh.abrustu.greendao.BookBeanDao;
import com.xh.abrustu.greendao.StudentGameBeanDao;
import com.xh.abrustu.greendao.StudentQuestionBeanDao;
import com.xh.abrustu.greendao.UserInfoBeanDao;
import com.xh.common.db.DBCore;
import com.xh.common.db.tableBean.BookBean;
import com.xh.common.db.tableBean.UserInfoBean;
import com.xh.common.doexercise.model.impl.SelectQuestionJudgeModel;
import com.xh.common.http.HttpBaseReq;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.requests.BookManagerRequest;
import com.xh.common.user.UserManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Home page data: the signed-in student's info row, the books of the shelf and the games that
 * wait for upload, all in the local database; the book status change goes to the book service.
 */
public class HomePageModel implements IHomePageModel {

    /** Status sent when the student takes a book off the shelf. */
    public static final int BOOK_STATUS_REMOVED = 0;

    @Override
    public UserInfoBean getUserInfFromDb() {
        // Several rows may share a student id. The newest by update time is returned, or null when
        // the student has none.
        List<UserInfoBean> list = DBCore.getDaoSession().getUserInfoBeanDao().queryBuilder()
                .where(UserInfoBeanDao.Properties.StudentId.eq(String.valueOf(UserManager.getInstance().getUserId())))
                .orderDesc(UserInfoBeanDao.Properties.UpdateTime)
                .limit(1)
                .list();
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    @Override
    public int getUnUploadGame() {
        // Counts not-uploaded game rows across all books, with no other filter.
        return (int) DBCore.getDaoSession().getStudentGameBeanDao().queryBuilder()
                .where(StudentGameBeanDao.Properties.Status.eq(SelectQuestionJudgeModel.STATUS_NOT_UPLOAD))
                .count();
    }

    @Override
    public int getUnUploadGameForJudge() {
        // Judged answers stay in their table until they are uploaded, then they are deleted.
        return (int) DBCore.getDaoSession().getJudgeQuestionDao().count();
    }

    @Override
    public boolean saveUserInf2DbWhenJudge(UserInfoBean userInfoBean) {
        // Returns false for a null bean or when the save throws; the error is printed rather than
        // passed on.
        if (userInfoBean == null) {
            return false;
        }
        try {
            saveUserInf2Db(userInfoBean);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void saveUserInf2Db(UserInfoBean userInfoBean) {
        if (userInfoBean == null) {
            return;
        }
        UserInfoBeanDao dao = DBCore.getDaoSession().getUserInfoBeanDao();
        // One row per student: the new info replaces the old row of the same student.
        List<UserInfoBean> old = dao.queryBuilder()
                .where(UserInfoBeanDao.Properties.StudentId.eq(userInfoBean.getStudentId()))
                .list();
        // Taking the first matching row's id makes insertOrReplace overwrite it. With no match a
        // new row is added.
        if (old != null && !old.isEmpty()) {
            userInfoBean.setId(old.get(0).getId());
        }
        dao.insertOrReplace(userInfoBean);
    }

    @Override
    public void saveUserBooks(List<BookBean> bookBeans) {
        if (bookBeans == null || bookBeans.isEmpty()) {
            return;
        }
        // All books are written in one transaction, each replacing any row with the same key. A
        // null or empty list writes nothing.
        DBCore.getDaoSession().getBookBeanDao().insertOrReplaceInTx(bookBeans);
    }

    @Override
    public int queryBookQuestionCount(String bookId) {
        return (int) DBCore.getDaoSession().getStudentQuestionBeanDao().queryBuilder()
                .where(StudentQuestionBeanDao.Properties.BookId.eq(bookId))
                .count();
    }

    @Override
    public BookBean getBook(String bookId) {
        // greenDAO's unique() returns null when no row matches and throws when more than one does.
        return DBCore.getDaoSession().getBookBeanDao().queryBuilder()
                .where(BookBeanDao.Properties.BookId.eq(bookId))
                .unique();
    }

    @Override
    public boolean deleteBookById(String bookId) {
        try {
            // Removes every row with this book id in one delete statement. Any exception is
            // printed and reported as false.
            DBCore.getDaoSession().getBookBeanDao().queryBuilder()
                    .where(BookBeanDao.Properties.BookId.eq(bookId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public long getMaxUserInfoTime() {
        // Reads the same row as getUserInfFromDb, so the result is 0 when the student has no
        // stored info.
        UserInfoBean info = getUserInfFromDb();
        return info == null ? 0L : info.getUpdateTime();
    }

    /** Takes the book off the student's shelf on the server. */
    @Override
    public void patchBookStatus(String bookId, RequestCallBack.HttpCallBack httpCallBack) {
        Map<String, Object> body = new HashMap<>();
        body.put("status", BOOK_STATUS_REMOVED);
        // The user and book ids go into the path; the body carries only the removed status.
        String url = "/api/v1/bookCity/user/" + UserManager.getInstance().getUserId() + "/download/books/" + bookId;
        HttpBaseReq.requestPatch(BookManagerRequest.SERVICE, url, body, httpCallBack);
    }
}
