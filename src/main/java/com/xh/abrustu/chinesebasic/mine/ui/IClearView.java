/*
 * View contract for the cache-clearing screen, which can refresh its shown cache size.
 */
package com.xh.abrustu.chinesebasic.mine.ui;

import com.xh.xhcore.common.base.IBaseView;

public interface IClearView extends IBaseView {
    void showCacheSpace();
}
