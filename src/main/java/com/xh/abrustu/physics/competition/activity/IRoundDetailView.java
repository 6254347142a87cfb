/*
 * Marker view type for round details, adding nothing to IBasicView.
 */
package com.xh.abrustu.physics.competition.activity;

import com.xh.common.base.IBasicView;

public interface IRoundDetailView extends IBasicView {

}
