/*
 * Declares exactly the same methods as IBookCatalogueArtsPresenter: init from saved state,
 * loadData, refreshCatalogList and modifyCatalogSwitch over string tree nodes.
 */
package com.xh.abrustu.physics.homepage.presenter;

import android.os.Bundle;

import com.xh.common.widget.multiLevelTree.Node;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IBookCataloguePresenter extends IBasePresenter {
    void init(Bundle savedInstanceState);

    /**
     * 加载数据
     */
    void loadData();

    void refreshCatalogList();

    void modifyCatalogSwitch(List<Node<String>> list);
}
