/*
 * Bridges the downloaded-books presenter to the server and the local book table. A refresh fetches
 * the list over HTTP, saves it through MineDownloadBookDaoHelper and then reports success. A load
 * reads all saved rows, and a status update patches the server and then sets the local row's
 * status to 0. Database callbacks arrive on the DAO helper's executor, so each presenter
 * notification that follows one is posted with ViewHandler.runOnMain, while HTTP failures are
 * passed to the presenter directly. The user name and question count are read synchronously from
 * DBUtil tables.
 */
package com.xh.abrustu.chinesebasic.mine.model.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.math.mine.bean.MineDownloadBookReqBean;
import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.abrustu.math.mine.bean.UpdateBookStatusReqBean;
import com.xh.abrustu.chinesebasic.mine.db.MineDownloadBookDaoHelper;
import com.xh.abrustu.chinesebasic.mine.model.IMineDownloadBookModel;
import com.xh.abrustu.chinesebasic.mine.presenter.IMineDownloadBooksPresenter;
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
     * Created once per model instance; all of its asynchronous database work goes through the
     * helper's executor.
     */
    MineDownloadBookDaoHelper mineDownloadBookDaoHelper;
    /**
     * Receives every result and failure; it must be non-null, since every callback calls it
     * without a check.
     */
    IMineDownloadBooksPresenter presenter;

    public MineDownloadBookModel(IMineDownloadBooksPresenter presenter) {
        AppMethodBeat.i(6033);
        mineDownloadBookDaoHelper = new MineDownloadBookDaoHelper();
        this.presenter = presenter;
        AppMethodBeat.o(6033);
    }

    @Override
    public void refreshDownloadBookList() {
        AppMethodBeat.i(6034);
        // The request always carries status 2 and update time 0L, and these values are sent as
        // they are with the GET.
        MineDownloadBookReqBean mineDownloadBookReqBean = new MineDownloadBookReqBean();
        mineDownloadBookReqBean.setStatus(2);
        mineDownloadBookReqBean.setUpdateTime(0L);

        String url = NetConst.mineDownLoadBookList();
        BrushXHHttpBaseReq.requestWithObject("SA101010", HttpRequest.RequestMethod.GET, url, mineDownloadBookReqBean, new BaseResHttpCallBack<List<MineDownloadBookResBean>>() {
            @Override
            protected void onSuccess(List<MineDownloadBookResBean> mineDownloadBookResBeans) {
                AppMethodBeat.i(6019);
                // A null body skips saving; the presenter is still told the refresh succeeded.
                if (mineDownloadBookResBeans != null) {

                    // The presenter is told of success only after the insert task has finished
                    // writing the rows.
                    mineDownloadBookDaoHelper.insert(mineDownloadBookResBeans, list -> {
                        AppMethodBeat.i(6022);
                        ViewHandler.runOnMain(() -> {
                            AppMethodBeat.i(6023);
                            presenter.onRefreshMineDownloadBookSuccess();
                            AppMethodBeat.o(6023);
                        });
                        AppMethodBeat.o(6022);
                    });

                } else {
                    ViewHandler.runOnMain(() -> presenter.onRefreshMineDownloadBookSuccess());
                }
                AppMethodBeat.o(6019);
            }

            @Override
            protected void onFailed(int statusCode, String messageResult) {
                AppMethodBeat.i(6020);
                RequestFailBean requestFailBean = new RequestFailBean(statusCode, messageResult);
                requestFailBean.setBusinessErrorMsg(getBusinessErrorMsg());
                presenter.onRefreshDownloadBookFailed(requestFailBean);
                AppMethodBeat.o(6020);
            }
        });
        AppMethodBeat.o(6034);
    }

    @Override
    public void loadDownloadBookList(boolean loadComplete) {
        AppMethodBeat.i(6035);
        mineDownloadBookDaoHelper.loadAll((List<MineDownloadBookResBean> list) -> {
            AppMethodBeat.i(6039);
            ViewHandler.runOnMain(() -> {
                AppMethodBeat.i(6040);
                presenter.onLoadMineDownloadBook(list, loadComplete);
                AppMethodBeat.o(6040);
            });
            AppMethodBeat.o(6039);
        });
        AppMethodBeat.o(6035);
    }

    @Override
    public void updateBookStatus(UpdateBookStatusReqBean reqBean, String bookId) {
        // Example: after a successful PATCH for book b1, the local row for b1 is loaded, given
        // status 0 whatever reqBean held, saved, and then passed to the presenter on the main
        // thread.
        AppMethodBeat.i(6036);
        String url = NetConst.updateBookStatus(bookId);
        BrushXHHttpBaseReq.requestWithObject("SA101010", HttpRequest.RequestMethod.PATCH, url, reqBean, new BaseResHttpCallBack() {
            @Override
            protected void onSuccess(Object o) {
                AppMethodBeat.i(6024);
                mineDownloadBookDaoHelper.load(bean -> {
                    AppMethodBeat.i(6026);
                    bean.setStatus(0);
                    // The synchronous update is used because this callback already runs inside the
                    // helper's executor task.
                    mineDownloadBookDaoHelper.update(bean);
                    ViewHandler.runOnMain(() -> {
                        AppMethodBeat.i(6027);
                        presenter.onUpdateBookStatusSuccess(bean);
                        AppMethodBeat.o(6027);
                    });
                    AppMethodBeat.o(6026);
                }, bookId);
                AppMethodBeat.o(6024);
            }

            @Override
            protected void onFailed(int statusCode, String messageResult) {
                AppMethodBeat.i(6025);
                RequestFailBean requestFailBean = new RequestFailBean(statusCode, messageResult);
                requestFailBean.setBusinessErrorMsg(getBusinessErrorMsg());
                presenter.onUpdateBookStatusFailed(requestFailBean);
                AppMethodBeat.o(6025);
            }
        });
        AppMethodBeat.o(6036);
    }

    /**
     * 获取用户名称
     */
    @Override
    public String getUserName() {
        AppMethodBeat.i(6037);
        // Reads at most one row from the user table and returns an empty string rather than null
        // when there is none.
        UserInfoBean infoBean = DBUtil.getUserInfoTable().queryBuilder().limit(1).unique();
        if (infoBean != null) {
            String studentName = infoBean.getStudentName();
            AppMethodBeat.o(6037);
            return studentName;
        } else {
            AppMethodBeat.o(6037);
            return "";
        }
    }

    @Override
    public int queryBookQuestionCount(String bookId) {
        AppMethodBeat.i(6038);
        List<BookResBean> list = DBUtil.getBookResBeanTable().queryBuilder().where(BookResBeanDao.Properties.BookId.eq(bookId)).limit(1).list();
        if (Utils.isListEmpty(list)) {
            AppMethodBeat.o(6038);
            return 0;
        }
        BookResBean resBean = list.get(0);
        int count = resBean.getCount();
        AppMethodBeat.o(6038);
        return count;
    }


}
