/*
 * Declares the calls a catalog screen makes on its presenter: setup from a Bundle, a catalog data
 * request, switching the shown tree nodes, sound playback from a link, and an error report by tag
 * id.
 */
package com.xh.abrustu.biology.chinesebasics.presenter;

import android.os.Bundle;

import com.xh.common.widget.multiLevelTree.Node;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IChineseBasicsCatalogPresenter extends IBasePresenter {
    void init(Bundle arguments);

    void requestCatalogData();

    void switchItems(List<Node> nodes);

    void playSound(String linkUrl);

    void reportError(String tagId);
}
