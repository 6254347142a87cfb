/*
 * Declares the calls a Chinese-basics catalog screen makes on its presenter: setup from a Bundle,
 * catalog loading, expanding or collapsing tree nodes, audio playback and word feedback.
 */
package com.xh.abrustu.math.chinesebasics.presenter;

import android.os.Bundle;

import com.xh.common.widget.multiLevelTree.Node;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IChineseBasicsCatalogPresenter extends IBasePresenter {

    void init(Bundle bundle);

    //初始化（第一次请求）
    void requestCatalogData();

    //展开收起内容
    void switchItems(List<Node> list);

    //播放音频
    void playSound(String url);

    // 反馈
    void reportError(String word);

}
