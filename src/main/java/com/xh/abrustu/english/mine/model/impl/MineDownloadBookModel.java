/*
 * Connects the downloaded-book presenter with the server and the local table. A refresh fetches
 * the list over HTTP and stores it through MineDownloadBookDaoHelper, then reports success without
 * the rows, because listing them is loadDownloadBookList's job. A status update PATCHes the
 * server, then sets the matching local row to status 0 and hands it back. Success results reach
 * the presenter through ViewHandler.runOnMain, since the helper's callbacks run on its executor,
 * while failures go straight from the HTTP callback. Name and question-count lookups query their
 * tables synchronously on the caller's thread.
 */
package com.xh.abrustu.english.mine.model.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.math.mine.bean.MineDownloadBookReqBean;
import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.abrustu.math.mine.bean.UpdateBookStatusReqBean;
import com.xh.abrustu.english.mine.db.MineDownloadBookDaoHelper;
import com.xh.abrustu.english.mine.model.IMineDownloadBookModel;
import com.xh.abrustu.english.mine.presenter.IMineDownloadBooksPresenter;
import com.xh.abrustu.greendao.BookResBeanDao;
import com.xh.common.constants.NetConst;
import com.xh.common.db.DBUtil;
import com.xh.common.db.daoHelper.IDaoCallBack;
import com.xh.common.db.tableBean.UserInfoBean;
import com.xh.common.http.BaseResHttpCallBack;
import com.xh.common.http.BrushXHHttpBaseReq;
import com.xh.common.http.RequestFailBean;
import com.xh.common.util.Utils;
import com.xh.common.util.ViewHandler;
import com.xh.networkclient.HttpRequest;

import java.util.List;

public class MineDownloadBookModel implements IMineDownloadBookModel {
    IMineDownloadBooksPresenter presenter;

    MineDownloadBookDaoHelper mineDownloadBookDaoHelper;

    /**
     * The presenter receives every result, and this one helper instance does all of the model's
     * database work.
     */
    public MineDownloadBookModel(IMineDownloadBooksPresenter presenter) {
        AppMethodBeat.i(6083);
        mineDownloadBookDaoHelper = new MineDownloadBookDaoHelper();
        this.presenter = presenter;
        AppMethodBeat.o(6083);
    }

    @Override
    public void refreshDownloadBookList() {
        AppMethodBeat.i(6085);
        MineDownloadBookReqBean reqBean = new MineDownloadBookReqBean();
        // Asks for status 2 with update time 0; both values travel as the GET's request object and
        // are not interpreted here.
        reqBean.setStatus(2);
        reqBean.setUpdateTime(0L);
        String url = NetConst.mineDownLoadBookList();
        BaseResHttpCallBack callBack = new BaseResHttpCallBack<List<MineDownloadBookResBean>>()  {
            @Override
            protected void onSuccess(List<MineDownloadBookResBean> mineDownloadBookResBeans) {
                AppMethodBeat.i(6077);
                // A null body skips saving; the presenter is still told the refresh succeeded.
                if (mineDownloadBookResBeans != null) {
                    // Success is posted only after the insert task has written the rows, so a
                    // presenter that reacts by loading the list sees the new data.
                    mineDownloadBookDaoHelper.insert(mineDownloadBookResBeans, new IDaoCallBack<List<MineDownloadBookResBean>>() {
                        @Override
                        public void onDataBaseBack(List<MineDownloadBookResBean> mineDownloadBookResBeans) {
                            AppMethodBeat.i(6080);
                            ViewHandler.runOnMain(() -> {
                                AppMethodBeat.i(6081);
                                presenter.onRefreshMineDownloadBookSuccess();
                                AppMethodBeat.o(6081);
                            });
                            AppMethodBeat.o(6080);
                        }
                    });
                } else {
                    ViewHandler.runOnMain(() -> presenter.onRefreshMineDownloadBookSuccess());
                }
                AppMethodBeat.o(6077);
            }

            @Override
            protected void onFailed(int statusCode, String errString) {
                AppMethodBeat.i(6078);
                RequestFailBean requestFailBean = new RequestFailBean(statusCode, errString);
                requestFailBean.setBusinessErrorMsg(getBusinessErrorMsg());
                // Called directly on the HTTP callback's thread, unlike the success path, which
                // posts through ViewHandler.
                presenter.onRefreshDownloadBookFailed(requestFailBean);
                AppMethodBeat.o(6078);
            }
        };

        BrushXHHttpBaseReq.requestWithObject("SA101010", HttpRequest.RequestMethod.GET, url, reqBean, callBack);

        AppMethodBeat.o(6085);
    }


    @Override
    public void loadDownloadBookList(boolean isLoadFromDataBase) {
        AppMethodBeat.i(6087);
        // The flag is not used here; it goes unchanged to onLoadMineDownloadBook together with
        // every row of the table.
        mineDownloadBookDaoHelper.loadAll(mineDownloadBookResBeans -> {
            AppMethodBeat.i(6092);
            ViewHandler.runOnMain(() -> {
                AppMethodBeat.i(6093);
                presenter.onLoadMineDownloadBook(mineDownloadBookResBeans, isLoadFromDataBase);
                AppMethodBeat.o(6093);
            });
            AppMethodBeat.o(6092);
        });

        AppMethodBeat.o(6087);
    }

    @Override
    public void updateBookStatus(UpdateBookStatusReqBean reqBean, String bookId) {
        AppMethodBeat.i(6089);
        String url = NetConst.updateBookStatus(bookId);
        BaseResHttpCallBack callBack = new BaseResHttpCallBack<Object>() {
            @Override
            protected void onSuccess(Object o) {
                AppMethodBeat.i(6082);
                // After the server accepts the change, the local row is found by bookId, set to
                // status 0 whatever reqBean held, and written with the synchronous update. Because
                // this already runs on the helper's executor, the write is finished before the
                // presenter is notified on the main thread.
                mineDownloadBookDaoHelper.load(mineDownloadBookResBean -> {
                    AppMethodBeat.i(6086);
                    mineDownloadBookResBean.setStatus(0);
                    mineDownloadBookDaoHelper.update(mineDownloadBookResBean);
                    ViewHandler.runOnMain(() -> {
                        AppMethodBeat.i(6088);
                        presenter.onUpdateBookStatusSuccess(mineDownloadBookResBean);
                        AppMethodBeat.o(6088);
                    });
                    AppMethodBeat.o(6086);
                }, bookId);
                AppMethodBeat.o(6082);
            }

            @Override
            protected void onFailed(int statusCode, String errString) {
                AppMethodBeat.i(6084);
                RequestFailBean requestFailBean = new RequestFailBean(statusCode, errString);
                requestFailBean.setBusinessErrorMsg(getBusinessErrorMsg());
                presenter.onUpdateBookStatusFailed(requestFailBean);
                AppMethodBeat.o(6084);
            }
        };

        // Sends the status change as a PATCH to a URL built from bookId, with reqBean as the
        // request object.
        BrushXHHttpBaseReq.requestWithObject("SA101010", HttpRequest.RequestMethod.PATCH, url, reqBean, callBack);
        AppMethodBeat.o(6089);
    }

    @Override
    public String getUserName() {
        AppMethodBeat.i(6090);
        // limit(1) before unique() keeps a table with several rows from yielding more than one
        // result; the first row's name is used, and an empty table gives "".
        UserInfoBean xhDBUserInfo = DBUtil.getUserInfoTable().queryBuilder().limit(1).unique();
        if (xhDBUserInfo != null) {
            String studentName = xhDBUserInfo.getStudentName();
            AppMethodBeat.o(6090);
            return studentName;
        }
        AppMethodBeat.o(6090);
        return "";
    }

    @Override
    public int queryBookQuestionCount(String bookId) {
        AppMethodBeat.i(6091);
        // Reads on the calling thread; a book with no BookResBean row returns 0, the same value as
        // a stored count of 0.
        List<BookResBean> list = DBUtil.getBookResBeanTable().queryBuilder().where(BookResBeanDao.Properties.BookId.eq(bookId)).limit(1).list();
        if (Utils.isListEmpty(list)) {
            AppMethodBeat.o(6091);
            return 0;
        }
        BookResBean bookResBean = list.get(0);
        int count = bookResBean.getCount();
        AppMethodBeat.o(6091);
        return count;
    }
}
