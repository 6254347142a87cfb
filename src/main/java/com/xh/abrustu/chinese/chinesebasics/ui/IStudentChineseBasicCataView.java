/*
 * Marker view type for the student catalog screen; it adds no methods to IBasicView.
 */
package com.xh.abrustu.chinese.chinesebasics.ui;

import com.xh.common.base.IBasicView;

public interface IStudentChineseBasicCataView extends IBasicView {

}
