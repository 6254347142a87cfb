/*
 * Contract for a cleanup screen that can be told to redisplay reclaimable cache space.
 */
package com.xh.abrustu.englishword.mine.ui;

import com.xh.xhcore.common.base.IBaseView;

public interface IClearView extends IBaseView {
    void showCacheSpace();
}
