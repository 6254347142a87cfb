/*
 * Marker view contract that adds no calls beyond IBasicView.
 */
package com.xh.abrustu.english.homepage.ui;

import com.xh.common.base.IBasicView;

public interface IStudentRankingListView extends IBasicView {
}
