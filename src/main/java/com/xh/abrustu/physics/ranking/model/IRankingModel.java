/*
 * Data-layer contract for ranking: fetch a book's ranking list, or send a praise; both return
 * nothing.
 */
package com.xh.abrustu.physics.ranking.model;

import com.xh.abrustu.chinese.ranking.bean.PraiseReqBean;
import com.xh.abrustu.chinese.ranking.bean.RankingListReqBean;
import com.xh.common.base.IBaseModel;

/**
 * @Description: 排行榜model
 */

public interface IRankingModel extends IBaseModel {
    void refreshRankingList(String bookId, RankingListReqBean reqBean);
    void praise(PraiseReqBean reqBean);
}
