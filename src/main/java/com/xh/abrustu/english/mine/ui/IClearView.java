/*
 * View contract with one callback to display cache space.
 */
package com.xh.abrustu.english.mine.ui;

import com.xh.xhcore.common.base.IBaseView;

public interface IClearView extends IBaseView {
  void showCacheSpace();
}
