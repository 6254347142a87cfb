package com.xh.abrustu.englishword.mine.presenter;

import android.os.Bundle;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 * presenter for QuestionViewTextSizeSettingFragment
 */

public interface IQuestionViewTextSizeSettingPresenter extends IBasePresenter {

  /**
   * 初始化textsize
   *
   * @param savedInstanceState 持久化Bundle
   */
  void init(Bundle savedInstanceState);

  /**
   * 获取宿主的QuestionView的数据
   */
  void getQuestionExample();

  /**
   * textsize滑动的回调，根据回调的progress设置新的字体大小
   *
   * @param progress 滑动进度
   */
  void onTextSizeChanged(int progress);

  /**
   * 保存textsize
   */
  void saveQuestionViewTextsize();
}
