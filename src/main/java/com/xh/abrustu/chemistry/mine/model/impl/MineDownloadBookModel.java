/*
 * Drives the downloaded-books list for its presenter: a network refresh saves the server's list
 * into the local table, a local load reads it back, and a status update is sent to the server and
 * then mirrored in the stored row. Database work goes through MineDownloadBookDaoHelper on its
 * worker thread, and success results are posted to the main thread with ViewHandler.runOnMain
 * before reaching the presenter. Failure results go to the presenter straight from the HTTP
 * callback without that posting. The user-name and question-count lookups query their tables
 * synchronously on the caller's thread.
 */
package com.xh.abrustu.chemistry.mine.model.impl;

import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.math.mine.bean.MineDownloadBookReqBean;
import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.abrustu.math.mine.bean.UpdateBookStatusReqBean;
import com.xh.abrustu.chemistry.mine.db.MineDownloadBookDaoHelper;
import com.xh.abrustu.chemistry.mine.model.IMineDownloadBookModel;
import com.xh.abrustu.chemistry.mine.presenter.IMineDownloadBooksPresenter;
import com.xh.abrustu.greendao.BookResBeanDao;
import com.xh.common.constants.NetConst;
import com.xh.common.db.DBUtil;
import com.xh.common.db.tableBean.UserInfoBean;
import com.xh.common.http.BaseResHttpCallBack;
import com.xh.common.http.BrushXHHttpBaseReq;
import com.xh.common.http.RequestFailBean;
import com.xh.common.util.Utils;
import com.xh.common.util.ViewHandler;
import com.xh.networkclient.HttpRequest;

import java.util.List;

public class MineDownloadBookModel implements IMineDownloadBookModel {

    /**
     * Created by this model; all access to the downloaded-books table goes through it.
     */
    MineDownloadBookDaoHelper mineDownloadBookDaoHelper;

    IMineDownloadBooksPresenter presenter;

    public MineDownloadBookModel(IMineDownloadBooksPresenter presenter) {
        mineDownloadBookDaoHelper = new MineDownloadBookDaoHelper();
        this.presenter = presenter;
    }

    @Override
    public void refreshDownloadBookList() {
        MineDownloadBookReqBean reqBean = new MineDownloadBookReqBean();
        reqBean.setStatus(2);
        reqBean.setUpdateTime(0L);
        String url = NetConst.mineDownLoadBookList();
        BrushXHHttpBaseReq.requestWithObject("SA101010", HttpRequest.RequestMethod.GET, url, reqBean, new BaseResHttpCallBack<List<MineDownloadBookResBean>>() {
            @Override
            protected void onSuccess(List<MineDownloadBookResBean> list) {
                // A null list skips saving; the presenter is still told the refresh succeeded.
                if (list != null) {
                    // The presenter hears of success only after the insert task has finished, so a
                    // local load started from that callback reads the saved rows.
                    mineDownloadBookDaoHelper.insert(list, list1 -> ViewHandler.runOnMain(() -> presenter.onRefreshMineDownloadBookSuccess()));
                } else {
                    ViewHandler.runOnMain(() -> presenter.onRefreshMineDownloadBookSuccess());
                }
            }

            @Override
            protected void onFailed(int code, String errorMsg) {
                RequestFailBean requestFailBean = new RequestFailBean(code, errorMsg);
                // getBusinessErrorMsg comes from the callback base class and is attached next to
                // the code and message before the presenter is told.
                requestFailBean.setBusinessErrorMsg(getBusinessErrorMsg());
                presenter.onRefreshDownloadBookFailed(requestFailBean);
            }

        });
    }


    /**
     * Reads every stored row on the helper's worker thread and passes isRefresh through unchanged
     * to the presenter.
     */
    public void loadDownloadBookList(final boolean isRefresh) {

        mineDownloadBookDaoHelper.loadAll(list -> ViewHandler.runOnMain(() -> presenter.onLoadMineDownloadBook(list, isRefresh)));

    }

    @Override
    public void updateBookStatus(UpdateBookStatusReqBean bean, final String bookId) {
        String url = NetConst.updateBookStatus(bookId);
        BrushXHHttpBaseReq.requestWithObject("SA101010", HttpRequest.RequestMethod.PATCH, url, bean, new BaseResHttpCallBack() {
            @Override
            protected void onSuccess(Object json) {

                // The row is reloaded by bookId instead of being built from the request, so its
                // other stored fields are kept. Its status is reset to 0 and written back
                // synchronously on the worker thread before the presenter is notified on the main
                // thread.
                mineDownloadBookDaoHelper.load(bean1 -> {
                    //重置本地数据状态
                    bean1.setStatus(0);
                    mineDownloadBookDaoHelper.update(bean1);
                    ViewHandler.runOnMain(() -> presenter.onUpdateBookStatusSuccess(bean1));
                }, bookId);
            }

            @Override
            protected void onFailed(int code, String data) {
                RequestFailBean requestFailBean = new RequestFailBean(code, data);
                requestFailBean.setBusinessErrorMsg(getBusinessErrorMsg());
                presenter.onUpdateBookStatusFailed(requestFailBean);
            }
        });

    }

    @Override
    public String getUserName() {
        // Takes whichever single row the query returns; with no user row, an empty string is
        // returned.
        UserInfoBean resBean = DBUtil.getUserInfoTable().queryBuilder()
                .limit(1)
                .unique();
        if (resBean != null) {
            return resBean.getStudentName();
        }
        return "";
    }


    @Override
    public int queryBookQuestionCount(String bookId) {
        // Reads the BookResBean table, not the downloaded-books table: an unknown bookId yields 0,
        // while a stored row with count 12 yields 12.
        List<BookResBean> list = DBUtil.getBookResBeanTable().queryBuilder().where(BookResBeanDao.Properties.BookId.eq(bookId)).limit(1).list();
        if (Utils.isListEmpty(list)) {
            return 0;
        } else {
            return list.get(0).getCount();
        }
    }
}
