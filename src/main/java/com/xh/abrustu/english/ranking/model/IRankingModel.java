/*
 * Declares the two requests of the ranking screen: loading a ranking list for a given teaAccId and
 * sending a praise.
 */
package com.xh.abrustu.english.ranking.model;

import com.xh.abrustu.chinese.ranking.bean.PraiseReqBean;
import com.xh.abrustu.chinese.ranking.bean.RankingListReqBean;
import com.xh.common.base.IBaseModel;

public interface IRankingModel extends IBaseModel {

    void refreshRankingList(String teaAccId, RankingListReqBean reqBean);

    void praise(PraiseReqBean reqBean);
}
