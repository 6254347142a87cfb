/*
 * Presenter contract for the catalog screen, adding to the base presenter: setup from a Bundle, a
 * catalog request, sound playback by URL, error reporting and switching to selected tree nodes.
 */
package com.xh.abrustu.physics.chinesebasics.presenter;

import android.os.Bundle;

import com.xh.common.widget.multiLevelTree.Node;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IChineseBasicsCatalogPresenter extends IBasePresenter {
    void init(Bundle bundle);

    void requestCatalogData();

    void playSound(String url);
    
    void reportError(String logTag);
    
    void switchItems(List<Node> selectedItems);


}
