/*
 * The presenter contract for the Chinese basics catalog screen. It is set up from a Bundle,
 * requests catalog data, switches the shown tree nodes, reports error text and plays a sound URL.
 */
package com.xh.abrustu.english.chinesebasics.presenter;

import android.os.Bundle;

import com.xh.common.widget.multiLevelTree.Node;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IChineseBasicsCatalogPresenter extends IBasePresenter {

    /**
     * 初始化数据
     *
     * @param bundle 传递过来的bundle数据
     */
    void init(Bundle bundle);

    /**
     * 请求目录数据
     */
    void requestCatalogData();


    void switchItems(List<Node> nodeList);

    void reportError(String errorStr);

    //播放音效
    void playSound(String soundUrl);
}
