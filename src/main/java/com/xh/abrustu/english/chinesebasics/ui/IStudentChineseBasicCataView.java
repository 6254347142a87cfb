/*
 * Empty view contract for the student catalog host activity, adding nothing to IBasicView.
 */
package com.xh.abrustu.english.chinesebasics.ui;

import com.xh.common.base.IBasicView;

public interface IStudentChineseBasicCataView extends IBasicView {

}
