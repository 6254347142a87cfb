package com.xh.abrustu.englishword.mine.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 * interface for ClearPresenter
 */

public interface IClearPresenter extends IBasePresenter {

  /**
   * 计算可以清除的空间大小
   */
  void calculateClearSpace();

  /**
   * 清除缓存空间，包括缓存目录、已下载book下的手写和讲解文件，以及文件缓存和日志
   */
  void clearCacheSpace();

  /**
   * 获取可以清理的缓存空间大小文字
   */
  String getCanClearSpaceTxt();
}
