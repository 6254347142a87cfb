/*
 * Marker view for the student catalog screen; it adds no calls beyond IBasicView.
 */
package com.xh.abrustu.math.chinesebasics.ui;

import com.xh.common.base.IBasicView;

public interface IStudentChineseBasicCataView extends IBasicView {

}
