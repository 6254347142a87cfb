/*
 * Model contract for the ranking screen, with one call to refresh a book's ranking list and one to
 * send a praise.
 */
package com.xh.abrustu.chinese.ranking.model;

import com.xh.abrustu.chinese.ranking.bean.PraiseReqBean;
import com.xh.abrustu.chinese.ranking.bean.RankingListReqBean;
import com.xh.common.base.IBaseModel;

public interface IRankingModel extends IBaseModel{

    void refreshRankingList(String bookId, RankingListReqBean rankingListReqBean);

    void praise(PraiseReqBean reqBean);
}
