package com.xh.abrustu.chinesebasic.competition.activity;

import com.xh.common.base.IBasicView;

/**
 * 竞赛详情
 */
public interface IRoundDetailView extends IBasicView {
}
