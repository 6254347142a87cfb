package com.xh.abrustu.english.competition.activity;

import com.xh.common.base.IBasicView;

/**
 * 比赛局状态界面接口
 */

public interface IRoundDetailView extends IBasicView {

}
