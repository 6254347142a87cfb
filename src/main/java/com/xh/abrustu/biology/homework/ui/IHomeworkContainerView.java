/*
 * Declares a view type for the homework container that adds no methods beyond the basic view.
 */
package com.xh.abrustu.biology.homework.ui;

import com.xh.common.base.IBasicView;

public interface IHomeworkContainerView extends IBasicView {
}
