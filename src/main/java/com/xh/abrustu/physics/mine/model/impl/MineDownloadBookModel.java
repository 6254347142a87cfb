/*
 * Connects the downloaded-books presenter to the server and the local table. A refresh fetches the
 * list over HTTP and writes it through MineDownloadBookDaoHelper, while loading reads it back from
 * that table. Success results reach the presenter on the main thread via ViewHandler.runOnMain. A
 * status update sends a PATCH to the server, then sets the matching local row's status to 0. The
 * user name and question count are read synchronously from other tables.
 */
package com.xh.abrustu.physics.mine.model.impl;

import com.xh.abrustu.greendao.BookResBeanDao;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.math.mine.bean.MineDownloadBookReqBean;
import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.abrustu.math.mine.bean.UpdateBookStatusReqBean;
import com.xh.abrustu.physics.mine.db.MineDownloadBookDaoHelper;
import com.xh.abrustu.physics.mine.model.IMineDownloadBookModel;
import com.xh.abrustu.physics.mine.presenter.IMineDownloadBooksPresenter;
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
     * Created per model instance; all downloaded-book table work goes through it.
     */
    MineDownloadBookDaoHelper mineDownloadBookDaoHelper;
    IMineDownloadBooksPresenter presenter;

    public MineDownloadBookModel(IMineDownloadBooksPresenter presenter) {
        this.mineDownloadBookDaoHelper = new MineDownloadBookDaoHelper();
        this.presenter = presenter;
    }


    @Override
    public void refreshDownloadBookList() {
        MineDownloadBookReqBean req = new MineDownloadBookReqBean();
        // Every refresh sends the same fixed request: status 2 and update time 0.
        req.setStatus(2);
        req.setUpdateTime(0L);
        String url = NetConst.mineDownLoadBookList();
        BaseResHttpCallBack callBack = new BaseResHttpCallBack<List<MineDownloadBookResBean>>() {
            @Override
            protected void onSuccess(List<MineDownloadBookResBean> data) {
                // A null body writes nothing; the presenter is still told the refresh succeeded.
                if (data != null) {
                    // The presenter hears of success only after the insert callback fires, so a
                    // loadDownloadBookList issued from that success sees the new rows.
                    mineDownloadBookDaoHelper.insert(data, data1 -> ViewHandler.runOnMain(() -> presenter.onRefreshMineDownloadBookSuccess()));
                } else {
                    ViewHandler.runOnMain(() -> presenter.onRefreshMineDownloadBookSuccess());
                }
            }

            @Override
            protected void onFailed(int code, String errMsg) {
                RequestFailBean exception = new RequestFailBean(code, errMsg);
                exception.setBusinessErrorMsg(getBusinessErrorMsg());
                // Failures reach the presenter on whatever thread calls onFailed, without going
                // through runOnMain.
                presenter.onRefreshDownloadBookFailed(exception);
            }
        };
        BrushXHHttpBaseReq.requestWithObject("SA101010", HttpRequest.RequestMethod.GET, url, req, callBack);
    }

    @Override
    public void loadDownloadBookList(boolean needShow) {
        // needShow is passed unchanged to the presenter along with the rows loaded on the
        // executor.
        mineDownloadBookDaoHelper.loadAll(data -> ViewHandler.runOnMain(() -> presenter.onLoadMineDownloadBook(data, needShow)));
    }

    @Override
    public void updateBookStatus(UpdateBookStatusReqBean checkBook, String bookId) {
        // The same bookId builds the PATCH URL and selects the local row that is updated on
        // success.
        String url = NetConst.updateBookStatus(bookId);
        BrushXHHttpBaseReq.requestWithObject("SA101010", HttpRequest.RequestMethod.PATCH, url, checkBook, new BaseResHttpCallBack() {
            @Override
            protected void onSuccess(Object data) {
                // The chain loads the row on the executor, sets status 0, updates it synchronously
                // on that same worker thread, then posts to the main thread. data1 is used
                // directly, so a local row for bookId must exist.
                mineDownloadBookDaoHelper.load(data1 -> {
                    data1.setStatus(0);
                    mineDownloadBookDaoHelper.update(data1);
                    ViewHandler.runOnMain(() -> presenter.onUpdateBookStatusSuccess(data1));
                }, bookId);
            }

            @Override
            protected void onFailed(int code, String errMsg) {
                RequestFailBean exception = new RequestFailBean(code, errMsg);
                exception.setBusinessErrorMsg(getBusinessErrorMsg());
                presenter.onUpdateBookStatusFailed(exception);
            }
        });

    }

    @Override
    public String getUserName() {
        // Takes the first row the user table returns; with no row, the name is the empty string.
        UserInfoBean userInfoBean = DBUtil.getUserInfoTable().queryBuilder().limit(1).unique();
        if (userInfoBean != null) {
            return userInfoBean.getStudentName();
        }
        return "";
    }

    @Override
    public int queryBookQuestionCount(String bookId) {

        // Returns the count from the first book-resource row for the id, or 0 when there is none.
        List resBeans = DBUtil.getBookResBeanTable().queryBuilder().where(BookResBeanDao.Properties.BookId.eq(bookId)).limit(1).list();
        if (Utils.isListEmpty(resBeans)) {
            return 0;
        }

        return ((BookResBean) resBeans.get(0)).getCount();
    }
}
