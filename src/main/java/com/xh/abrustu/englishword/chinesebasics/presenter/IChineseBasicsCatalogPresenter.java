/*
 * Declares the catalog presenter's operations: setup from a Bundle, loading catalog data,
 * switching list items to given tree nodes, reporting an error by catalog id, and playing a word's
 * audio URL.
 */
package com.xh.abrustu.englishword.chinesebasics.presenter;

import android.os.Bundle;

import com.xh.common.widget.multiLevelTree.Node;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IChineseBasicsCatalogPresenter extends IBasePresenter {
    void init(Bundle bundle);
    void requestCatalogData();
    void switchItems(List<Node> nodes);
    void reportError(String chineseBasicsCatalogId);
    void playSound(String wordsUrl);
}
