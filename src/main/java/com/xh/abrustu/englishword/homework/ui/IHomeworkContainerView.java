/*
 * Marker interface that extends IBasicView and adds no methods of its own.
 */
package com.xh.abrustu.englishword.homework.ui;

import com.xh.common.base.IBasicView;

public interface IHomeworkContainerView extends IBasicView {
}
