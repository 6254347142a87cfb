/*
 * Implements the ranking model by issuing HTTP requests through BrushXHHttpBaseReq and forwarding
 * each outcome to the presenter given at construction. refreshRankingList sends a GET to a
 * book-specific URL and passes either the typed RankingListResBean or a RequestFailBean to the
 * presenter. praise sends a POST and, on success, hands back the original request bean instead of
 * the response. Both failure paths copy the callback's business error message onto the fail bean
 * before forwarding.
 */
package com.xh.abrustu.physics.ranking.model;

import com.xh.abrustu.chinese.ranking.bean.PraiseReqBean;
import com.xh.abrustu.chinese.ranking.bean.RankingListReqBean;
import com.xh.abrustu.physics.ranking.bean.RankingListResBean;
import com.xh.abrustu.physics.ranking.presenter.IRankingPresenter;
import com.xh.common.constants.NetConst;
import com.xh.common.http.BaseResHttpCallBack;
import com.xh.common.http.BrushXHHttpBaseReq;
import com.xh.common.http.RequestFailBean;
import com.xh.networkclient.HttpRequest;

/**
 * @Description: 排行榜model
 */

public class RankingModel implements IRankingModel {
    /**
     * Every callback dereferences this field, so it must be non-null for as long as requests can
     * complete.
     */
    IRankingPresenter presenter;

    public RankingModel(IRankingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void refreshRankingList(String bookId, RankingListReqBean reqBean) {
        // The URL depends on bookId. reqBean is passed as the request object even for GET;
        // requestWithObject decides how it is encoded.
        String url = NetConst.bookRankingList(bookId);
        BrushXHHttpBaseReq.requestWithObject("SA101010", HttpRequest.RequestMethod.GET, url, reqBean, new BaseResHttpCallBack<RankingListResBean>() {
            @Override
            protected void onSuccess(RankingListResBean resBean) {
                presenter.onRefreshRankingListBack(resBean);
            }

            @Override
            protected void onFailed(int errorCode, String errorMsg) {
                RequestFailBean requestFailBean = new RequestFailBean(errorCode, errorMsg);
                // getBusinessErrorMsg is inherited from BaseResHttpCallBack and is copied here, so
                // the presenter receives it along with the error code and message.
                requestFailBean.setBusinessErrorMsg(getBusinessErrorMsg());
                presenter.onRefreshRankingListFailed(requestFailBean);
            }
        });
    }

    @Override
    public void praise(PraiseReqBean reqBean) {
        String url = NetConst.praise();
        // A raw callback: the response body is received as a plain Object and ignored, so only
        // success or failure matters.
        BrushXHHttpBaseReq.requestWithObject("SA101010", HttpRequest.RequestMethod.POST, url, reqBean, new BaseResHttpCallBack() {
            @Override
            protected void onSuccess(Object o) {
                // Passes back the reqBean captured from the enclosing call, which tells the
                // presenter which praise request succeeded.
                presenter.onPraiseSuccess(reqBean);
            }

            @Override
            protected void onFailed(int errorCode, String errorMsg) {
                RequestFailBean requestFailBean = new RequestFailBean(errorCode, errorMsg);
                requestFailBean.setBusinessErrorMsg(getBusinessErrorMsg());
                presenter.onPraiseFailed(requestFailBean);
            }
        });
    }
}
