/*
 * View contract for the student catalog activity; it adds no methods beyond IBasicView.
 */
package com.xh.abrustu.chinesebasic.chinesebasics.ui;

import com.xh.common.base.IBasicView;

public interface IStudentChineseBasicCataView extends IBasicView {
}
