/*
 * View contract that adds no methods to those of IBasicView.
 */
package com.xh.abrustu.chemistry.mine.ui;

import com.xh.common.base.IBasicView;

public interface IDevView extends IBasicView {

}
