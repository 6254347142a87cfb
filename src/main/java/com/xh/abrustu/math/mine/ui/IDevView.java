/*
 * Empty view contract for the developer server-settings screen, adding no methods.
 */
package com.xh.abrustu.math.mine.ui;

import com.xh.common.base.IBasicView;

public interface IDevView extends IBasicView {
}
