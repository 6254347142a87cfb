package com.xh.abrustu.englishword.mine.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 * 助手介绍页面
 */

public interface IAboutPresenter extends IBasePresenter {

  /**
   * 设置app软件版本号
   */
  void initVersion();
}
