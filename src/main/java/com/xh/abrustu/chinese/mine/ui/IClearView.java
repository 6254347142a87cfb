/*
 * Contract for a cache-cleanup screen that refreshes its display of reclaimable space.
 */
package com.xh.abrustu.chinese.mine.ui;

import com.xh.xhcore.common.base.IBaseView;

public interface IClearView extends IBaseView {

    /**
     * 显示可清理空间
     */
    void showCacheSpace();

}
