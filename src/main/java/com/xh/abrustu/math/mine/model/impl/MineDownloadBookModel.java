/*
 * Keeps the downloaded-book list for the presenter. Refresh fetches the list from the server and
 * writes it into the local table, while load reads that table back. updateBookStatus PATCHes the
 * server and then sets the local row's status to 0. Database work runs on the helper's executor,
 * and success callbacks are posted to the main thread through ViewHandler. Failure callbacks are
 * invoked directly from the HTTP callback. A refresh success carries no data, so the rows reach
 * the presenter only through loadDownloadBookList.
 */
package com.xh.abrustu.math.mine.model.impl;

import com.xh.abrustu.greendao.BookResBeanDao;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.math.mine.bean.MineDownloadBookReqBean;
import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.abrustu.math.mine.bean.UpdateBookStatusReqBean;
import com.xh.abrustu.math.mine.db.MineDownloadBookDaoHelper;
import com.xh.abrustu.math.mine.model.IMineDownloadBookModel;
import com.xh.abrustu.math.mine.presenter.IMineDownloadBooksPresenter;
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
    IMineDownloadBooksPresenter presenter;
    MineDownloadBookDaoHelper mineDownloadBookDaoHelper = new MineDownloadBookDaoHelper();

    public MineDownloadBookModel(IMineDownloadBooksPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void refreshDownloadBookList() {

        MineDownloadBookReqBean reqBean = new MineDownloadBookReqBean();
        // Status 2 and update time 0L are fixed request values; nothing from stored rows is sent.
        reqBean.setStatus(2);
        reqBean.setUpdateTime(0L);

        String reqUrl = NetConst.mineDownLoadBookList();
        BrushXHHttpBaseReq.requestWithObject(
                "SA101010",
                HttpRequest.RequestMethod.GET,
                reqUrl,
                reqBean,
                new BaseResHttpCallBack<List<MineDownloadBookResBean>>() {
                    @Override
                    protected void onSuccess(List<MineDownloadBookResBean> data) {
                        // A null body inserts nothing; the presenter is still told the refresh
                        // succeeded.
                        if (data != null) {
                            // The presenter is told only after the insert transaction has finished
                            // on the worker thread.
                            mineDownloadBookDaoHelper.insert(data,
                                    beanList -> ViewHandler.runOnMain(() -> presenter.onRefreshMineDownloadBookSuccess()));


                        } else {
                            ViewHandler.runOnMain(() -> presenter.onRefreshMineDownloadBookSuccess());
                        }
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        RequestFailBean failBean = new RequestFailBean(code, message);
                        // Attaches the business error text from the base callback, so the
                        // presenter gets more than the code and message.
                        failBean.setBusinessErrorMsg(getBusinessErrorMsg());
                        presenter.onRefreshDownloadBookFailed(failBean);
                    }

                });
    }

    @Override
    public void loadDownloadBookList(boolean isUpdateLatestTime) {
        // isUpdateLatestTime is not used here; it is passed back to the presenter unchanged along
        // with the loaded rows.
        mineDownloadBookDaoHelper.loadAll(
                item ->
                        ViewHandler.runOnMain(() ->
                                presenter.onLoadMineDownloadBook(item, isUpdateLatestTime)));
    }

    @Override
    public void updateBookStatus(UpdateBookStatusReqBean reqBean, String bookId) {
        String reqUrl = NetConst.updateBookStatus(bookId);
        BrushXHHttpBaseReq.requestWithObject(
                "SA101010",
                HttpRequest.RequestMethod.PATCH,
                reqUrl,
                reqBean,
                new BaseResHttpCallBack<Object>() {

                    @Override
                    protected void onSuccess(Object o) {
                        // This lambda runs on the helper's worker thread. The status is set to 0
                        // and written synchronously there, before the updated bean is posted to
                        // the presenter.
                        mineDownloadBookDaoHelper.load(item -> {
                            item.setStatus(0);
                            mineDownloadBookDaoHelper.update(item);
                            ViewHandler.runOnMain(() -> presenter.onUpdateBookStatusSuccess(item));
                        }, bookId);
                    }

                    @Override
                    protected void onFailed(int code, String msg) {
                        RequestFailBean failBean = new RequestFailBean(code, msg);
                        failBean.setBusinessErrorMsg(getBusinessErrorMsg());
                        presenter.onUpdateBookStatusFailed(failBean);
                    }
                });
    }

    @Override
    public String getUserName() {
        // Uses the first user row; an empty table yields "".
        UserInfoBean userInfoBean = DBUtil.getUserInfoTable().queryBuilder().limit(1).unique();
        if (userInfoBean != null) {
            String userName = userInfoBean.getStudentName();
            return userName;
        }
        return "";
    }

    @Override
    public int queryBookQuestionCount(String bookId) {
        // Returns 0 when no BookResBean row matches the bookId, otherwise the count from the first
        // matching row.
        List<BookResBean> bookResBeanList = DBUtil.getBookResBeanTable().queryBuilder().where(BookResBeanDao.Properties.BookId.eq(bookId)).limit(1).list();
        if (Utils.isListEmpty(bookResBeanList)) {
            return 0;
        }
        return bookResBeanList.get(0).getCount();
    }
}
