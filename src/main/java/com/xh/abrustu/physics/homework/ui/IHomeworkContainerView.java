/*
 * Marker view contract for a homework container; it adds nothing to IBasicView.
 */
package com.xh.abrustu.physics.homework.ui;

import com.xh.common.base.IBasicView;

public interface IHomeworkContainerView extends IBasicView {

}
