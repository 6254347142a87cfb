/*
 * View contract that adds nothing beyond the shared IBasicView base.
 */
package com.xh.abrustu.english.homework.ui;

import com.xh.common.base.IBasicView;

public interface IHomeworkContainerView extends IBasicView {
}
