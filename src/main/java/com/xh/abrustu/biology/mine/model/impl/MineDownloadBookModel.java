/*
 * Model behind the downloaded-books screen. It fetches the user's book list from the server into
 * the local table, reads that table back, and updates a book's status after a server update.
 * Network results arrive in BaseResHttpCallBack, and database work runs on
 * MineDownloadBookDaoHelper's executor. Every success result is posted to the presenter on the
 * main thread through ViewHandler.runOnMain. The failure callbacks instead call the presenter
 * directly, on whatever thread the HTTP callback uses.
 */
package com.xh.abrustu.biology.mine.model.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.math.mine.bean.MineDownloadBookReqBean;
import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.abrustu.math.mine.bean.UpdateBookStatusReqBean;
import com.xh.abrustu.biology.mine.db.MineDownloadBookDaoHelper;
import com.xh.abrustu.biology.mine.model.IMineDownloadBookModel;
import com.xh.abrustu.biology.mine.presenter.IMineDownloadBooksPresenter;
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
    MineDownloadBookDaoHelper mineDownloadBookDaoHelper;
    IMineDownloadBooksPresenter presenter;

    public MineDownloadBookModel(IMineDownloadBooksPresenter presenterModel) {
        AppMethodBeat.i(6037);
        mineDownloadBookDaoHelper = new MineDownloadBookDaoHelper();
        this.presenter = presenterModel;
        AppMethodBeat.o(6037);
    }

    @Override
    public void refreshDownloadBookList() {
        AppMethodBeat.i(6039);
        // Status 2 and update time 0 are sent on every refresh, so each request uses the same
        // fixed filter.
        final MineDownloadBookReqBean bean = new MineDownloadBookReqBean();
        bean.setStatus(2);
        bean.setUpdateTime(0L);
        String url = NetConst.mineDownLoadBookList();
        BrushXHHttpBaseReq.requestWithObject("SA101010", HttpRequest.RequestMethod.GET, url, bean, new BaseResHttpCallBack<List<MineDownloadBookResBean>>() {
            @Override
            protected void onSuccess(List<MineDownloadBookResBean> o) {
                AppMethodBeat.i(6029);
                // A null body skips saving; the presenter is still told the refresh succeeded.
                if (o != null) {
                    // The presenter hears of success only after the insert transaction completes.
                    // A list read started from that notification therefore sees the saved rows.
                    mineDownloadBookDaoHelper.insert(o, insertedList -> {
                        AppMethodBeat.i(6032);
                        ViewHandler.runOnMain(() -> {
                            AppMethodBeat.i(6033);
                            presenter.onRefreshMineDownloadBookSuccess();
                            AppMethodBeat.o(6033);
                        });
                        AppMethodBeat.o(6032);
                    });
                } else {
                    ViewHandler.runOnMain(() -> presenter.onRefreshMineDownloadBookSuccess());
                }
                AppMethodBeat.o(6029);
            }

            @Override
            protected void onFailed(int errorCode, String errorMsg) {
                AppMethodBeat.i(6030);
                RequestFailBean failBean = new RequestFailBean(errorCode, errorMsg);
                // getBusinessErrorMsg comes from BaseResHttpCallBack and is attached alongside the
                // code and message. Unlike the success path, this reaches the presenter without
                // switching to the main thread.
                failBean.setBusinessErrorMsg(getBusinessErrorMsg());
                presenter.onRefreshDownloadBookFailed(failBean);
                AppMethodBeat.o(6030);
            }
        });
        AppMethodBeat.o(6039);
    }

    @Override
    public void loadDownloadBookList(boolean isRefresh) {
        AppMethodBeat.i(6040);
        mineDownloadBookDaoHelper.loadAll(mineDownLoadBookEntity -> {
            AppMethodBeat.i(6044);
            ViewHandler.runOnMain(() -> {
                AppMethodBeat.i(6045);
                presenter.onLoadMineDownloadBook(mineDownLoadBookEntity, isRefresh);
                AppMethodBeat.o(6045);
            });
            AppMethodBeat.o(6044);
        });
        AppMethodBeat.o(6040);
    }

    @Override
    public void updateBookStatus(final UpdateBookStatusReqBean bean, final String bookId) {
        AppMethodBeat.i(6041);
        String url = NetConst.updateBookStatus(bookId);
        // The status bean is sent by PATCH to the book's URL. The local row changes only after the
        // server reports success.
        BrushXHHttpBaseReq.requestWithObject("SA101010", HttpRequest.RequestMethod.PATCH, url, bean, new BaseResHttpCallBack<Object>() {
            @Override
            protected void onSuccess(Object o) {
                AppMethodBeat.i(6034);
                // Loads the local row, sets its status to 0 and saves it with the synchronous
                // update, all on the executor thread, then posts the same bean to the presenter.
                // The stored status is 0 whatever the request bean carried.
                mineDownloadBookDaoHelper.load(bookBean -> {
                    AppMethodBeat.i(6036);
                    bookBean.setStatus(0);
                    mineDownloadBookDaoHelper.update(bookBean);
                    ViewHandler.runOnMain(() -> {
                        AppMethodBeat.i(6038);
                        presenter.onUpdateBookStatusSuccess(bookBean);
                        AppMethodBeat.o(6038);
                    });
                    AppMethodBeat.o(6036);

                }, bookId);
                AppMethodBeat.o(6034);
            }

            @Override
            protected void onFailed(int errorCode, String errorMsg) {
                AppMethodBeat.i(6035);
                RequestFailBean failBean = new RequestFailBean(errorCode, errorMsg);
                failBean.setBusinessErrorMsg(getBusinessErrorMsg());
                presenter.onUpdateBookStatusFailed(failBean);
                AppMethodBeat.o(6035);
            }
        });
        AppMethodBeat.o(6041);
    }

    @Override
    public String getUserName() {
        AppMethodBeat.i(6042);
        // Reads at most one user row on the caller's thread. With no row stored, an empty string
        // is returned instead of null.
        UserInfoBean infoBean = DBUtil.getUserInfoTable().queryBuilder().limit(1).unique();
        if (infoBean != null) {
            String studentTemp = infoBean.getStudentName();
            AppMethodBeat.o(6042);
            return studentTemp;
        }
        AppMethodBeat.o(6042);
        return "";

    }

    @Override
    public int queryBookQuestionCount(String bookId) {
        AppMethodBeat.i(6043);
        // Runs synchronously on the caller's thread and returns the count field of the first book
        // with this id. It returns 0 when no such book is stored, so an unknown id and an empty
        // book look alike.
        List<BookResBean> list = DBUtil.getBookResBeanTable().queryBuilder().where(BookResBeanDao.Properties.BookId.eq(bookId)).limit(1).list();
        if (Utils.isListEmpty(list)) {
            AppMethodBeat.o(6043);
            return 0;
        } else {
            int count = list.get(0).getCount();
            AppMethodBeat.o(6043);
            return count;
        }
    }
}
