/*
 * View type for the student catalog activity; it adds no methods to IBasicView.
 */
package com.xh.abrustu.englishword.chinesebasics.ui;

import com.xh.common.base.IBasicView;

public interface IStudentChineseBasicCataView extends IBasicView {
}
