/*
 * View contract for the developer settings screen; it adds no methods.
 */
package com.xh.abrustu.chinesebasic.mine.ui;

import com.xh.common.base.IBasicView;

public interface IDevView extends IBasicView{
}
