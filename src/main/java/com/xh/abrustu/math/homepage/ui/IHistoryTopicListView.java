package com.xh.abrustu.math.homepage.ui;

import com.xh.common.base.IBasicView;

/**
 * 历史推题
 */
public interface IHistoryTopicListView extends IBasicView {
}
