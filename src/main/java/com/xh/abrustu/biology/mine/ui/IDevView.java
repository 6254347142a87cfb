package com.xh.abrustu.biology.mine.ui;

import com.xh.common.base.IBasicView;

/**
 * 开发模式更改url
 *
 */
public interface IDevView extends IBasicView {
}
