/*
 * Declares no members beyond those inherited from IBasicView.
 */
package com.xh.abrustu.math.competition.activity;

import com.xh.common.base.IBasicView;

public interface IRoundDetailView extends IBasicView {

}
