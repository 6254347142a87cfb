/*
 * Adds no methods, so implementers only need to satisfy IBasicView.
 */
package com.xh.abrustu.englishword.competition.activity;

import com.xh.common.base.IBasicView;

public interface IRoundDetailView extends IBasicView {
}
