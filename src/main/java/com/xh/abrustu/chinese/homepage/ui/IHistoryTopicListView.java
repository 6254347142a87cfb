/*
 * Marker view type for a history topic list; it adds nothing to IBasicView.
 */
package com.xh.abrustu.chinese.homepage.ui;

import com.xh.common.base.IBasicView;

public interface IHistoryTopicListView extends IBasicView {
}
