/*
 * Lets a presenter ask the cleanup screen to show its cache space.
 */
package com.xh.abrustu.physics.mine.ui;

import com.xh.xhcore.common.base.IBaseView;

/**
 * 一键清理
 *
 */
public interface IClearView extends IBaseView {

    void showCacheSpace();

}
