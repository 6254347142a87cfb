/*
 * Declares presenter operations on top of IBasePresenter: initialising from a saved Bundle,
 * switching the listed tree nodes, requesting catalog data, playing audio from a URL and reporting
 * an error by result id.
 */
package com.xh.abrustu.chinesebasic.chinesebasics.presenter;

import android.os.Bundle;

import com.xh.common.widget.multiLevelTree.Node;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IChineseBasicsCatalogPresenter extends IBasePresenter {

    void init(Bundle savedInstanceState);

    void switchItems(List<Node> list);

    void requestCatalogData();

    void playSound(String url);

    void reportError(String resultId);
}
