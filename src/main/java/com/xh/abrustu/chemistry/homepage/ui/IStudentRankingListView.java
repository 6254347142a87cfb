/*
 * Marker view contract that adds no members to IBasicView.
 */
package com.xh.abrustu.chemistry.homepage.ui;

import com.xh.common.base.IBasicView;

public interface IStudentRankingListView extends IBasicView {
}
