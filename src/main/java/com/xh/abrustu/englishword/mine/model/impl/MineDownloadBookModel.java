/*
 * Connects the downloaded-book presenter to the server and to the local table. Refresh fetches the
 * full list of learnable books, stores it through MineDownloadBookDaoHelper, and then reports
 * success. Loading reads every stored row. A status update is sent to the server first and then
 * copied into the local row by setting its status to 0. Database work runs on the helper's worker
 * thread, and successful results are posted to the main thread through ViewHandler before they
 * reach the presenter.
 */
package com.xh.abrustu.englishword.mine.model.impl;

import com.xh.abrustu.math.bookstore.bean.BookResBean;
import com.xh.abrustu.math.mine.bean.MineDownloadBookReqBean;
import com.xh.abrustu.math.mine.bean.MineDownloadBookResBean;
import com.xh.abrustu.math.mine.bean.UpdateBookStatusReqBean;
import com.xh.abrustu.englishword.mine.db.MineDownloadBookDaoHelper;
import com.xh.abrustu.englishword.mine.model.IMineDownloadBookModel;
import com.xh.abrustu.englishword.mine.presenter.IMineDownloadBooksPresenter;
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
     * Created once in the constructor and reused for every database call this model makes.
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
        reqBean.setStatus(2);//status 0已删除，1可添加的，2可看可学习
        reqBean.setUpdateTime(0L);//更新时间为0，表示全量更新
        String url = NetConst.mineDownLoadBookList();
        BrushXHHttpBaseReq.requestWithObject("SA101010", HttpRequest.RequestMethod.GET, url, reqBean, new BaseResHttpCallBack<List<MineDownloadBookResBean>>() {
            @Override
            protected void onSuccess(List<MineDownloadBookResBean> list) {
                // A null list writes nothing; the presenter is still told the refresh succeeded.
                if(list != null){
                    // The presenter is told only after the insert has finished, so a following
                    // loadDownloadBookList reads the new rows.
                    mineDownloadBookDaoHelper.insert(list, list1 -> {
                        ViewHandler.runOnMain(()->{
                            presenter.onRefreshMineDownloadBookSuccess();
                        });
                    });
                } else {
                    ViewHandler.runOnMain(()->{
                        presenter.onRefreshMineDownloadBookSuccess();
                    });
                }
            }

            @Override
            protected void onFailed(int errorCode, String errorMessage) {
                // Unlike the success paths, failures reach the presenter without
                // ViewHandler.runOnMain, on whatever thread BaseResHttpCallBack uses for onFailed.
                RequestFailBean requestFailBean = new RequestFailBean(errorCode, errorMessage);
                requestFailBean.setBusinessErrorMsg(getBusinessErrorMsg());
                presenter.onRefreshDownloadBookFailed(requestFailBean);
            }
        });
    }

    @Override
    public void loadDownloadBookList(boolean isLoadMore) {
        // isLoadMore does not affect the query: every stored row is loaded, and the flag is only
        // handed back to the presenter.
        mineDownloadBookDaoHelper.loadAll(list -> {
            ViewHandler.runOnMain(() -> {
                presenter.onLoadMineDownloadBook(list, isLoadMore);
            });
        });
    }

    @Override
    public void updateBookStatus(UpdateBookStatusReqBean reqBean, final String bookId) {
        String url = NetConst.updateBookStatus(bookId);
        BrushXHHttpBaseReq.requestWithObject("SA101010", HttpRequest.RequestMethod.PATCH, url, reqBean, new BaseResHttpCallBack<Object>() {
            @Override
            protected void onSuccess(Object jsonData) {
                // Once the server accepts the change, the local row is looked up by bookId so that
                // its stored status matches the server.
                mineDownloadBookDaoHelper.load(bean->{
                    // Status 0 is the deleted value listed in the request comment above. bean is
                    // used without a null check, so a local row must exist for bookId.
                    bean.setStatus(0);
                    // The synchronous update is used because this callback already runs on the
                    // helper's executor.
                    mineDownloadBookDaoHelper.update(bean);
                    ViewHandler.runOnMain(()->{
                        presenter.onUpdateBookStatusSuccess(bean);
                    });
                }, bookId);
            }

            @Override
            protected void onFailed(int errorCode, String errorMessage) {
                RequestFailBean requestFailBean = new RequestFailBean(errorCode, errorMessage);
                requestFailBean.setBusinessErrorMsg(getBusinessErrorMsg());
                presenter.onUpdateBookStatusFailed(requestFailBean);
            }
        });
    }

    @Override
    public String getUserName() {
        // Runs on the caller's thread and reads only the first user row; an empty string is
        // returned when no user is stored.
        UserInfoBean userInfoBean = DBUtil.getUserInfoTable().queryBuilder().limit(1).unique();
        if(userInfoBean != null){
            return userInfoBean.getStudentName();
        }else{
            return "";
        }
    }

    @Override
    public int queryBookQuestionCount(String bookId){
        // Runs on the caller's thread. It returns 0 when the book has no local row; otherwise it
        // returns the count of the first matching row.
        List<BookResBean> list = DBUtil.getBookResBeanTable().queryBuilder().where(BookResBeanDao.Properties.BookId.eq(bookId)).limit(1).list();
        if(Utils.isListEmpty(list)){
            return 0;
        }else{
            return list.get(0).getCount();
        }
    }
}
