/*
 * Marker view contract for the developer screen that adds no methods to IBasicView.
 */
package com.xh.abrustu.english.mine.ui;

import com.xh.common.base.IBasicView;

public interface IDevView extends IBasicView {
}
