/*
 * Contract for a presenter that starts from saved state, loads and refreshes a catalogue list, and
 * applies switch changes given as a list of string tree nodes.
 */
package com.xh.abrustu.physics.homepage.presenter;

import android.os.Bundle;

import com.xh.common.widget.multiLevelTree.Node;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IBookCatalogueArtsPresenter extends IBasePresenter {
    void init(Bundle savedInstanceState);

    /**
     * 加载数据
     */
    void loadData();

    void refreshCatalogList();

    void modifyCatalogSwitch(List<Node<String>> list);
}
