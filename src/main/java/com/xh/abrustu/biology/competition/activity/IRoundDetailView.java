/*
 * Marker view interface that adds nothing to IBasicView.
 */
package com.xh.abrustu.biology.competition.activity;

import com.xh.common.base.IBasicView;

public interface IRoundDetailView extends IBasicView {

}
