/*
 * Marker view type that adds no methods to IBasicView.
 */
package com.xh.abrustu.chinesebasic.homepage.ui;

import com.xh.common.base.IBasicView;

public interface IHistoryTopicListView extends IBasicView{
}
