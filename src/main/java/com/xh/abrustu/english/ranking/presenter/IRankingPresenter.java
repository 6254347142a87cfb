/*
 * Connects the ranking view and RankingModel. Its view-facing methods cover refreshing, book and
 * rank range or type selection, praise and navigation. Its callback methods are invoked by
 * RankingModel when a request succeeds or fails.
 */
package com.xh.abrustu.english.ranking.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.xh.abrustu.chinese.ranking.bean.PraiseReqBean;
import com.xh.abrustu.english.ranking.bean.RankingListResBean;
import com.xh.common.base.IBasePresenter;
import com.xh.common.db.tableBean.BookBean;
import com.xh.common.http.RequestFailBean;

import java.util.List;

public interface IRankingPresenter extends IBasePresenter {

    void refreshOnBookListChange();

    void setTitleBook(BookBean currentBookBean);

    void refreshRankingList(String rankType);

    void setRankRange(int rankRangeId,String rankRangeName);

    void setRankType(int rankRangeId,String rankRangeName);

    /**
     * RankingModel calls this after a successful ranking request, passing the parsed response
     * unchanged.
     */
    void onRefreshRankingListBack(RankingListResBean resBean);

    /**
     * The failure bean carries the HTTP callback's code, its message and a business error message.
     */
    void onRefreshRankingListFailed(RequestFailBean requestFailBean);

    /**
     * This receives the request bean that was sent, not a server response, because the praise
     * response body is discarded.
     */
    void onPraiseSuccess(PraiseReqBean reqBeanCopy);

    void onPraiseFailed(RequestFailBean requestFailBean);

    void praise(RankingListResBean.StudentRankDtosBean dataBean,int index);

    void forwardBookStore(Activity currentActivity);

    void startPointRulesDetail(Activity currentActivity);

    void startMyStudyInfo(Activity currentActivity);

    List<BookBean> getBookList();

    void handleExtras(Bundle extras);
}
