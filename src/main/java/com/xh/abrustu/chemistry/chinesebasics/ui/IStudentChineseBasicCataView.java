/*
 * Marker view contract for the student catalog screen; it adds no methods to the base view.
 */
package com.xh.abrustu.chemistry.chinesebasics.ui;

import com.xh.common.base.IBasicView;

public interface  IStudentChineseBasicCataView extends IBasicView {
}
