/*
 * Marker view interface that only inherits IBasicView and adds no methods of its own.
 */
package com.xh.abrustu.chinese.homework.ui;

import com.xh.common.base.IBasicView;

public interface IHomeworkContainerView extends IBasicView {
}
