/*
 * Lists what the word book catalogue view can ask of its presenter: start from a Bundle, request
 * catalogue data, replace the shown tree nodes, play a sound by path and report an error message.
 */
package com.xh.abrustu.english.spelling.presenter;

import android.os.Bundle;

import com.xh.common.widget.multiLevelTree.Node;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IWordsBookCatalogPresenter extends IBasePresenter {

    /**
     * 播放声音
     * @param path
     */
    void playSound(String path);

    /**
     * 错误上报
     * @param errMsg
     */
    void reportError(String errMsg);

    void init(Bundle args);

    void switchItems(List<Node> nodes);

    /**
     * 请求目录数据
     */
    void requestCatalogData();
}
