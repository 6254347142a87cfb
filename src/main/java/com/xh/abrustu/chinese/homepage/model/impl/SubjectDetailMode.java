package com.xh.abrustu.chinese.homepage.model.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.xh.abrustu.greendao.BookBeanDao;
import com.xh.common.base.XHApplication;
import com.xh.common.db.DBCore;
import com.xh.common.db.tableBean.BookBean;
import com.xh.common.http.HttpBaseReq;
import com.xh.common.http.RequestCallBack;
import com.xh.common.http.RequestFailBean;
import com.xh.common.http.requests.BookManagerRequest;
import com.xh.common.listener.AbstractOnApiListener;
import com.xh.common.user.UserManager;
import com.xh.networkclient.HttpRequest;
import com.xh.xhcore.common.util.JsonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The books of a subject's shelves (status 2 in use, 3 not in use, 1 history): asked from the
 * book service, kept in the book table, moved between the shelves and pinned; the counts of the
 * shelves are kept per subject; and whether the subject's wrong-question book is open.
 */
public class SubjectDetailMode {

    /** Status of the books on the shelf in use, the ones a batch update downloads. */
    public static final int STATUS_COMMON = 2;
    private static final String PREFS = "subject_detail_book_counts";

    private static String userId() {
        return String.valueOf(UserManager.getInstance().getUserId());
    }

    /**
     * The subject's books of that shelf with its pinned books and the shelves' counts (the body is
     * a SubjectInfoResponse).
     */
    public void getSubjectInfo(int subjectId, int status, RequestCallBack.HttpCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("status", status);
        HttpBaseReq.requestGet(BookManagerRequest.SERVICE,
                "/api/v1/bookCity/user/" + userId() + "/subjects/" + subjectId + "/books", params, callBack);
    }

    public void saveBooks(List<BookBean> books) {
        if (books == null || books.isEmpty()) {
            return;
        }
        DBCore.getDaoSession().getBookBeanDao().insertOrReplaceInTx(books);
    }

    /**
     * Keeps the counts of the subject's shelves in use and not in use (a null count keeps the old
     * one).
     */
    public void changeState(Integer commonlyBookCount, Integer unCommonlyBookCount, int subjectId) {
        SharedPreferences.Editor editor = prefs().edit();
        if (commonlyBookCount != null) {
            editor.putInt("common_" + subjectId, commonlyBookCount);
        }
        if (unCommonlyBookCount != null) {
            editor.putInt("uncommon_" + subjectId, unCommonlyBookCount);
        }
        editor.apply();
    }

    public int getCommonlyBookCount(int subjectId) {
        return prefs().getInt("common_" + subjectId, 0);
    }

    public int getUnCommonlyBookCount(int subjectId) {
        return prefs().getInt("uncommon_" + subjectId, 0);
    }

    private static SharedPreferences prefs() {
        return XHApplication.getXHApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The kept books of the subject on that shelf, in name order.
     */
    public List<BookBean> getBooks(int status, int subjectId) {
        return DBCore.getDaoSession().getBookBeanDao().queryBuilder()
                .where(BookBeanDao.Properties.Status.eq(status), BookBeanDao.Properties.Subject.eq(subjectId))
                .orderAsc(BookBeanDao.Properties.BookName)
                .list();
    }

    /**
     * The subject's books in use, which a batch update would download.
     */
    public void requestBatchDownloadDialogData(int subjectId, AbstractOnApiListener<List<BookBean>> listener) {
        Map<String, Object> params = new HashMap<>();
        params.put("status", STATUS_COMMON);
        HttpBaseReq.requestGet(BookManagerRequest.SERVICE,
                "/api/v1/bookCity/user/" + userId() + "/subjects/" + subjectId + "/books", params,
                new RequestCallBack.HttpCallBack() {
                    @Override
                    public void success(String body) {
                        SubjectInfo info = JsonUtil.parseObject(body, SubjectInfo.class);
                        if (listener != null) {
                            listener.onSuccess(info == null ? null : info.bookStudentResponseList);
                        }
                    }

                    @Override
                    public void failed(RequestFailBean requestFailBean) {
                        if (listener != null) {
                            listener.onError(requestFailBean);
                        }
                    }
                });
    }

    /** The part of the subject's answer the batch update needs. */
    private static class SubjectInfo {
        List<BookBean> bookStudentResponseList;
    }

    /**
     * Moves the book to the shelf of that status on the server.
     */
    public void changeState(String bookId, int status, RequestCallBack.HttpCallBack callBack) {
        Map<String, Object> body = new HashMap<>();
        body.put("status", status);
        HttpBaseReq.requestPatch(BookManagerRequest.SERVICE,
                "/api/v1/bookCity/user/" + userId() + "/download/books/" + bookId, body, callBack);
    }

    /**
     * Moves the kept book to the shelf of that status.
     */
    public void changeStateByBookId(int status, String bookId) {
        BookBeanDao dao = DBCore.getDaoSession().getBookBeanDao();
        BookBean book = dao.load(bookId);
        if (book != null) {
            book.setStatus(status);
            dao.update(book);
        }
    }

    /**
     * Pins (type 2) or unpins (type 1) the book on the subject's shelf.
     */
    public void setTop(int subjectId, String bookId, int type, RequestCallBack.HttpCallBack callBack) {
        Map<String, Object> body = new HashMap<>();
        body.put("bookId", bookId);
        body.put("type", type);
        HttpBaseReq.requestPost(BookManagerRequest.SERVICE,
                "/api/v1/bookCity/user/" + userId() + "/subjects/" + subjectId + "/tops", body, callBack);
    }

    /**
     * Answers {"count": n}, the subject's wrong-question homework not yet done.
     */
    public void allow(int subjectId, AbstractOnApiListener<String> listener) {
        HttpBaseReq.requestForListener("SB103010", HttpRequest.RequestMethod.GET,
                "/api/v1/wrong/user/" + userId() + "/subjects/" + subjectId + "/homework/undone", null, listener);
    }
}
