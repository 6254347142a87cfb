/*
 * Sends the ranking-list and praise requests and reports each result to the presenter given at
 * construction. Each method builds its URL from NetConst and issues the request through
 * BrushXHHttpBaseReq.requestWithObject with an anonymous BaseResHttpCallBack. That callback
 * forwards either the parsed body or a RequestFailBean to the matching presenter method. Neither
 * method returns anything, so outcomes reach the caller only through those presenter callbacks.
 */
package com.xh.abrustu.chinese.ranking.model;

import com.xh.abrustu.chinese.ranking.bean.PraiseReqBean;
import com.xh.abrustu.chinese.ranking.bean.RankingListReqBean;
import com.xh.abrustu.chinese.ranking.bean.RankingListResBean;
import com.xh.abrustu.chinese.ranking.presenter.IRankingPresenter;
import com.xh.common.constants.NetConst;
import com.xh.common.http.BaseResHttpCallBack;
import com.xh.common.http.BrushXHHttpBaseReq;
import com.xh.common.http.RequestFailBean;
import com.xh.networkclient.HttpRequest;

public class RankingModel implements IRankingModel{

    /**
     * Every callback dereferences this field, so a null presenter fails only when a response
     * arrives.
     */
    IRankingPresenter presenter;

    public RankingModel(IRankingPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void refreshRankingList(String bookId, RankingListReqBean rankingListReqBean) {
        String url = NetConst.bookRankingList(bookId);
        // A GET that sends rankingListReqBean along with the book-specific URL; the body is typed
        // as RankingListResBean.
        BrushXHHttpBaseReq.requestWithObject("SA101010", HttpRequest.RequestMethod.GET, url, rankingListReqBean, new BaseResHttpCallBack<RankingListResBean>() {
            @Override
            protected void onSuccess(RankingListResBean o) {
                presenter.onRefreshRankingListBack(o);
            }

            @Override
            protected void onFailed(int code, String errorMsg) {
                RequestFailBean requestFailBean = new RequestFailBean(code, errorMsg);
                // Copies the callback's business error message onto the failure bean, so the
                // presenter gets it together with the code and the raw message.
                requestFailBean.setBusinessErrorMsg(getBusinessErrorMsg());
                presenter.onRefreshRankingListFailed(requestFailBean);
            }
        });
    }

    @Override
    public void praise(PraiseReqBean reqBean) {
        String url = NetConst.praise();
        // A POST whose response body is typed as Object because its content is never read.
        BrushXHHttpBaseReq.requestWithObject("SA101010", HttpRequest.RequestMethod.POST, url, reqBean, new BaseResHttpCallBack<Object>() {
            @Override
            protected void onSuccess(Object o) {
                // Returns the caller's own reqBean rather than the response, so the presenter can
                // tell which praise succeeded.
                presenter.onPraiseSuccess(reqBean);
            }

            @Override
            protected void onFailed(int code, String errorMsg) {
                RequestFailBean requestFailBean = new RequestFailBean(code, errorMsg);
                requestFailBean.setBusinessErrorMsg(getBusinessErrorMsg());
                presenter.onPraiseFailed(requestFailBean);
            }
        });
    }
}
