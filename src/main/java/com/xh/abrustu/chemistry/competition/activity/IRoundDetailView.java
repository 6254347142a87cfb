/*
 * Declares a round-detail view contract that adds nothing to IBasicView.
 */
package com.xh.abrustu.chemistry.competition.activity;

import com.xh.common.base.IBasicView;

public interface IRoundDetailView extends IBasicView {
}
