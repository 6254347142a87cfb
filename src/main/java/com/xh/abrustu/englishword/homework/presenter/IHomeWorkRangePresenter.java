package com.xh.abrustu.englishword.homework.presenter;

import android.os.Bundle;

import com.xh.common.base.IBasePresenter;

/**
 * 与作业相关后台交互逻辑
 */
public interface IHomeWorkRangePresenter extends IBasePresenter {

    /**
     * 处理新版书本catalog列表
     *
     * @param extras
     */
    void initBookCatalogList(Bundle extras);
}
