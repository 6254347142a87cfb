/*
 * Marker view contract for the developer screen; it adds nothing beyond IBasicView.
 */
package com.xh.abrustu.englishword.mine.ui;

import com.xh.common.base.IBasicView;

public interface IDevView extends IBasicView {

}
