/*
 * Contract for the cache-cleanup screen, asked to refresh its clearable-space display.
 */
package com.xh.abrustu.math.mine.ui;

import com.xh.xhcore.common.base.IBaseView;

public interface IClearView extends IBaseView {
    void showCacheSpace();
}
