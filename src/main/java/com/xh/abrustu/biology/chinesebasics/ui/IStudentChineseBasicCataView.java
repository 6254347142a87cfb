/*
 * Marker view type for the student catalog screen; it adds no methods.
 */
package com.xh.abrustu.biology.chinesebasics.ui;

import com.xh.common.base.IBasicView;

public interface IStudentChineseBasicCataView extends IBasicView {
}
