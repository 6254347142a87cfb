package com.xh.abrustu.physics.mine.ui;

import com.xh.common.base.IBasicView;

/**
 * 开发
 *
 */
public interface IDevView extends IBasicView {

}
