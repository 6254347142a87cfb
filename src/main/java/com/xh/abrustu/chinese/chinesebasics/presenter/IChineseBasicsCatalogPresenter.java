/*
 * Declares what the catalog screen asks of its presenter: set up from a Bundle, load the catalog,
 * play a pronunciation from its URL, report an error by method name, and replace the shown items
 * with a given node list.
 */
package com.xh.abrustu.chinese.chinesebasics.presenter;

import android.os.Bundle;

import com.xh.common.widget.multiLevelTree.Node;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IChineseBasicsCatalogPresenter extends IBasePresenter {

    void init(Bundle bundle);

    /**
     * 获取目录列表
     */
    void requestCatalogData();

    /**
     * 播放发音
     *
     * @param url 发音url
     */
    void playSound(String url);

    /**
     * 上报错误日志
     */
    void reportError(String method);

    /**
     * 切换数据
     */
    void switchItems(List<Node> items);
}
