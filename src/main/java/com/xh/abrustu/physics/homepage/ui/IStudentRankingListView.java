/*
 * Marker view contract that adds no methods to IBasicView.
 */
package com.xh.abrustu.physics.homepage.ui;

import com.xh.common.base.IBasicView;

public interface IStudentRankingListView extends IBasicView {

}
