/*
 * Contract for the one-tap cleanup screen, which redisplays reclaimable cache space.
 */
package com.xh.abrustu.biology.mine.ui;

import com.xh.xhcore.common.base.IBaseView;

/**
 * 一键清理
 *
 */

public interface IClearView extends IBaseView {

    void showCacheSpace();
}
