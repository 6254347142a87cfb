/*
 * Contract for the ranking screen's presenter. One group of methods starts work: reading extras,
 * choosing book, rank type and range, refreshing, praising and opening other screens. The other
 * group is the callbacks RankingModel invokes on success or failure of its two requests.
 */
package com.xh.abrustu.chinese.ranking.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.xh.abrustu.chinese.ranking.bean.PraiseReqBean;
import com.xh.abrustu.chinese.ranking.bean.RankingListResBean;
import com.xh.common.base.IBasePresenter;
import com.xh.common.db.tableBean.BookBean;
import com.xh.common.http.RequestFailBean;

import java.util.List;

public interface IRankingPresenter extends IBasePresenter {

    void handleExtras(Bundle extras);

    void refreshRankingList(String bookId);

    void forwardBookStore(Activity activity);

    void setTitleBook(BookBean book);

    /**
     * Takes both a numeric type and its string value, so callers supply them as a pair.
     */
    void setRankType(int type, String rankTypeVal);

    void setRankRange(int position, String rankRangeVal);

    void refreshOnBookListChange();

    void onRefreshRankingListBack(RankingListResBean data);

    void onRefreshRankingListFailed(RequestFailBean data);

    List<BookBean> getBookList();

    void startMyStudyInfo(Activity activity);

    void startPointRulesDetail(Activity activity);

    /**
     * Takes a list entry plus a type; the matching PraiseReqBean is later returned through
     * onPraiseSuccess.
     */
    void praise(RankingListResBean.StudentRankDtosBean bean, int type);

    void onPraiseFailed(RequestFailBean data);

    void onPraiseSuccess(PraiseReqBean data);

}
