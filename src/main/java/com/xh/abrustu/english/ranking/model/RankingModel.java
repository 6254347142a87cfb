/*
 * Turns presenter requests into HTTP calls: a GET for the ranking list and a POST for praise, both
 * sent through BrushXHHttpBaseReq. Results are never returned or stored here and reach the caller
 * only through the presenter passed to the constructor.
 */
package com.xh.abrustu.english.ranking.model;

import com.xh.abrustu.chinese.ranking.bean.PraiseReqBean;
import com.xh.abrustu.chinese.ranking.bean.RankingListReqBean;
import com.xh.abrustu.english.ranking.bean.RankingListResBean;
import com.xh.abrustu.english.ranking.presenter.IRankingPresenter;
import com.xh.common.constants.NetConst;
import com.xh.common.http.BaseResHttpCallBack;
import com.xh.common.http.BrushXHHttpBaseReq;
import com.xh.common.http.RequestFailBean;
import com.xh.networkclient.HttpRequest;

public class RankingModel implements IRankingModel {

    /**
     * Every callback calls this without a null check, so it must be non-null before any request
     * completes.
     */
    IRankingPresenter presenter;

    public RankingModel(IRankingPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void refreshRankingList(String teaAccId, final RankingListReqBean reqBean) {
        String url = NetConst.bookRankingList(teaAccId);
        // The generic type argument makes onSuccess receive an already typed RankingListResBean,
        // which is passed straight on.
        BrushXHHttpBaseReq.requestWithObject("SA101010", HttpRequest.RequestMethod.GET, url, reqBean, new BaseResHttpCallBack<RankingListResBean>() {
            @Override
            protected void onSuccess(RankingListResBean rankingListResBean) {
                presenter.onRefreshRankingListBack(rankingListResBean);
            }

            @Override
            protected void onFailed(int code, String msg) {
                RequestFailBean requestFailBean = new RequestFailBean(code, msg);
                // This adds the callback's business error message to the code and text, so the
                // presenter sees both.
                requestFailBean.setBusinessErrorMsg(getBusinessErrorMsg());
                presenter.onRefreshRankingListFailed(requestFailBean);
            }
        });
    }

    @Override
    public void praise(final PraiseReqBean reqBean) {
        String url = NetConst.praise();
        // Because the callback is raw, the response body arrives as an Object and is ignored. The
        // presenter instead receives the original reqBean, which is declared final so the
        // anonymous class can capture it.
        BrushXHHttpBaseReq.requestWithObject("SA101010", HttpRequest.RequestMethod.POST, url, reqBean, new BaseResHttpCallBack() {
            @Override
            protected void onSuccess(Object o) {
                presenter.onPraiseSuccess(reqBean);
            }

            @Override
            protected void onFailed(int code, String msg) {
                RequestFailBean requestFailBean = new RequestFailBean(code, msg);
                requestFailBean.setBusinessErrorMsg(getBusinessErrorMsg());
                presenter.onPraiseFailed(requestFailBean);
            }

        });
    }
}
