/*
 * Keeps the downloaded-book list in step between the server and the local table, and reports each
 * outcome to the presenter. A refresh fetches the list over HTTP, stores it through
 * MineDownloadBookDaoHelper and then signals the presenter on the main thread; a load reads only
 * the local table. A status update sends a PATCH and, on success, sets the stored record's status
 * to 0 before notifying the presenter. The user name and the question count are read synchronously
 * from other tables on the caller's thread.
 */
package com.xh.abrustu.chinese.mine.model.impl;

import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.math.mine.bean.MineDownloadBookReqBean;
import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.abrustu.math.mine.bean.UpdateBookStatusReqBean;
import com.xh.abrustu.chinese.mine.db.MineDownloadBookDaoHelper;
import com.xh.abrustu.chinese.mine.model.IMineDownloadBookModel;
import com.xh.abrustu.chinese.mine.presenter.IMineDownloadBooksPresenter;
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

    IMineDownloadBooksPresenter presenter;

    MineDownloadBookDaoHelper mineDownloadBookDaoHelper;

    public MineDownloadBookModel(IMineDownloadBooksPresenter presenter) {
        mineDownloadBookDaoHelper = new MineDownloadBookDaoHelper();
        this.presenter = presenter;
    }

    @Override
    public void refreshDownloadBookList() {
        MineDownloadBookReqBean reqBean = new MineDownloadBookReqBean();
        // Both filter values are fixed, so every refresh sends the same query.
        reqBean.setStatus(2);
        reqBean.setUpdateTime(0L);
        String url = NetConst.mineDownLoadBookList();
        BrushXHHttpBaseReq.requestWithObject("SA101010", HttpRequest.RequestMethod.GET, url, reqBean, new BaseResHttpCallBack<List<MineDownloadBookResBean>>() {

            @Override
            protected void onSuccess(List<MineDownloadBookResBean> resBean) {
                // A null body skips saving; the presenter is still told the refresh succeeded.
                if (resBean != null) {
                    // The presenter is told only after the insert task finishes, and
                    // ViewHandler.runOnMain moves that call from the DAO worker thread to the main
                    // thread.
                    mineDownloadBookDaoHelper.insert(resBean, list -> ViewHandler.runOnMain(() -> presenter.onRefreshMineDownloadBookSuccess()));
                } else {
                    ViewHandler.runOnMain(() -> presenter.onRefreshMineDownloadBookSuccess());
                }
            }

            @Override
            protected void onFailed(int errorCode, String errMsg) {
                RequestFailBean requestFailBean = new RequestFailBean(errorCode, errMsg);
                requestFailBean.setBusinessErrorMsg(getBusinessErrorMsg());
                // The failure callbacks call the presenter directly, without runOnMain, so they
                // run on whatever thread BaseResHttpCallBack delivers them on.
                presenter.onRefreshDownloadBookFailed(requestFailBean);
            }
        });
    }

    @Override
    public void loadDownloadBookList(boolean shouldReset) {
        // shouldReset is passed through unchanged, so the presenter handles it together with the
        // loaded rows.
        mineDownloadBookDaoHelper.loadAll(list -> ViewHandler.runOnMain(() -> presenter.onLoadMineDownloadBook(list, shouldReset)));
    }

    @Override
    public void updateBookStatus(UpdateBookStatusReqBean updateBookStatusReqBean, String bookId) {
        String url = NetConst.updateBookStatus(bookId);
        BrushXHHttpBaseReq.requestWithObject("SA101010", HttpRequest.RequestMethod.PATCH, url, updateBookStatusReqBean, new BaseResHttpCallBack() {

            @Override
            protected void onSuccess(Object response) {
                // Looks up the local record by bookId on the DAO worker, sets its status to 0 and
                // writes it with the synchronous update while still on that worker, then notifies
                // the presenter on the main thread.
                mineDownloadBookDaoHelper.load(bean -> {
                    bean.setStatus(0);
                    mineDownloadBookDaoHelper.update(bean);
                    ViewHandler.runOnMain(() -> presenter.onUpdateBookStatusSuccess(bean));
                }, bookId);
            }

            @Override
            protected void onFailed(int errorCode, String errMsg) {
                RequestFailBean requestFailBean = new RequestFailBean(errorCode, errMsg);
                requestFailBean.setBusinessErrorMsg(getBusinessErrorMsg());
                presenter.onUpdateBookStatusFailed(requestFailBean);
            }
        });
    }

    @Override
    public String getUserName() {
        // Takes at most one row from the user-info table; with no row, the name falls back to an
        // empty string.
        UserInfoBean userInfoBeans = DBUtil.getUserInfoTable().queryBuilder().limit(1).unique();
        if (userInfoBeans != null) {
            return userInfoBeans.getStudentName();
        }
        return "";
    }

    @Override
    public int queryBookQuestionCount(String bookId) {
        // Reads the count from the first book row with this bookId; 0 is returned when no such row
        // exists.
        List resBeans = DBUtil.getBookResBeanTable().queryBuilder().where(BookResBeanDao.Properties.BookId.eq(bookId)).limit(1).list();
        if (Utils.isListEmpty(resBeans)) {
            return 0;
        }
        return ((BookResBean) resBeans.get(0)).getCount();
    }
}
