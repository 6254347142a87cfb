package com.xh.abrustu.math.homepage.ui;

import com.xh.common.base.IBasicView;

/**
 * 前三名界面
 */
public interface IStudentRankingListView extends IBasicView {
}
