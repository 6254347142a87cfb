/*
 * View contract with one callback that refreshes the displayed cache space.
 */
package com.xh.abrustu.chemistry.mine.ui;

import com.xh.xhcore.common.base.IBaseView;

public interface IClearView extends IBaseView {
    void showCacheSpace();
}
