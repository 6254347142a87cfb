package com.xh.abrustu.math.mine.presenter;

import android.os.Bundle;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 * 功能：问题字体大小设置Presenter接口
 **/
public interface IQuestionViewTextSizeSettingPresenter extends IBasePresenter {


    /**
     * 初始化数据
     * */
    void init(Bundle savedInstanceState);


    /**
     * 获取出题示例
     * */
    void getQuestionExample();


    /**
     *文本大小变化回调
     * @param textSize 文本大小值
     * */
    void onTextSizeChanged(int textSize);


    /**
     * 保存出题文字大小配置
     * */
    void saveQuestionViewTextsize();


}
