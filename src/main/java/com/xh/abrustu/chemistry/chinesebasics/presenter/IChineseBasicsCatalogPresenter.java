/*
 * Presenter contract for the Chinese-basics catalog: set-up from a Bundle, catalog loading, tree
 * item switching, audio playback and error reporting.
 */
package com.xh.abrustu.chemistry.chinesebasics.presenter;

import android.os.Bundle;

import com.xh.common.widget.multiLevelTree.Node;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IChineseBasicsCatalogPresenter extends IBasePresenter {
    void init(Bundle intent);

    void requestCatalogData();

    void switchItems(List<Node> list);

    void playSound(String url);

    void reportError(String message);
}
