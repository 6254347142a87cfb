/*
 * Presenter contract extending IBasePresenter: init from a saved-state Bundle, then load or
 * refresh a catalog and apply switch changes given as Node<String> tree nodes.
 */
package com.xh.abrustu.math.homepage.presenter;

import android.os.Bundle;

import com.xh.common.widget.multiLevelTree.Node;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IBookCatalogueArtsPresenter extends IBasePresenter{

    void init(Bundle savedInstanceState);

    void loadData();

    void modifyCatalogSwitch(List<Node<String>> list);

    void refreshCatalogList();
}
