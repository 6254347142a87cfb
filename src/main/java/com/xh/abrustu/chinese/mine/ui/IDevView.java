/*
 * Marker view contract for the developer settings screen; it adds no methods to IBasicView.
 */
package com.xh.abrustu.chinese.mine.ui;

import com.xh.common.base.IBasicView;

public interface IDevView extends IBasicView {

}
