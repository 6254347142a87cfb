/*
 * Presenter contract for the ranking screen. It covers user actions (refresh by range value,
 * praise an entry at a position, open rules, study info or the book store), setters for rank
 * range, rank type and title book, and the success and failure callbacks that RankingModel
 * invokes.
 */
package com.xh.abrustu.physics.ranking.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.xh.abrustu.chinese.ranking.bean.PraiseReqBean;
import com.xh.abrustu.physics.ranking.bean.RankingListResBean;
import com.xh.common.base.IBasePresenter;
import com.xh.common.db.tableBean.BookBean;
import com.xh.common.http.RequestFailBean;

import java.util.List;

/**
 * @Description: 排行榜presenter
 */

public interface IRankingPresenter extends IBasePresenter {
    void refreshRankingList(String rangeValue);
    void praise(RankingListResBean.StudentRankDtosBean bean,int pos);
    void startPointRulesDetail(Activity activity);
    void startMyStudyInfo(Activity activity);
    void forwardBookStore(Activity activity);
    /**
     * RankingModel calls these four methods when a request completes: one success or one failure
     * call per request.
     */
    void onRefreshRankingListBack(RankingListResBean resBean);
    void onRefreshRankingListFailed(RequestFailBean requestFailBean);
    void onPraiseSuccess(PraiseReqBean praiseReqBean);
    void onPraiseFailed(RequestFailBean requestFailBean);
    void handleExtras(Bundle data);
    void refreshOnBookListChange();
    void setRankRange(int rankRange,String rankRangeValue);
    void setRankType(int rankType,String rankTypeValue);
    void setTitleBook(BookBean bookBean);
    List<BookBean> getBookList();

}
