package com.xh.abrustu.englishword.spelling.presenter;

import android.os.Bundle;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 * @描述 <p>英语单词作业范围目录presenter
 */
public interface IWordsHomeworkRangePresenter extends IBasePresenter {
    /**
     * 初始化一些数据
     */
    void init(Bundle intent);
}
