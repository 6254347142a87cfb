/*
 * Declares the catalog presenter calls: set up from an arguments bundle, request catalog data,
 * switch the shown tree nodes, and play or report a word.
 */
package com.xh.abrustu.chinesebasic.spelling.presenter;

import android.os.Bundle;

import com.xh.common.widget.multiLevelTree.Node;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IWordsBookCatalogPresenter extends IBasePresenter {
    void requestCatalogData();  // 请求目录数据


    void switchItems(List<Node> nodeResult);

    void init(Bundle argumentBundle);

    void playSound(String word);

    void reportError(String word);
}
