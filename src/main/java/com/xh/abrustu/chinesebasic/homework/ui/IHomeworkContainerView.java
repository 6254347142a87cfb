/*
 * A marker view type that adds nothing to IBasicView.
 */
package com.xh.abrustu.chinesebasic.homework.ui;

import com.xh.common.base.IBasicView;

public interface IHomeworkContainerView extends IBasicView {
}
