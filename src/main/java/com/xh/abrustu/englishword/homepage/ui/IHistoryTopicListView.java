/*
 * Marker view contract: it adds no methods to IBasicView.
 */
package com.xh.abrustu.englishword.homepage.ui;

import com.xh.common.base.IBasicView;

public interface IHistoryTopicListView extends IBasicView {

}
