/*
 * A marker view interface for the homework container screen; it adds no methods to IBasicView.
 */
package com.xh.abrustu.chemistry.homework.ui;

import com.xh.common.base.IBasicView;

public interface IHomeworkContainerView extends IBasicView{
}
