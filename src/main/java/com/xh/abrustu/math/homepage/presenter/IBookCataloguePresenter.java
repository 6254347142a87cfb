/*
 * Declares the same four methods as IBookCatalogueArtsPresenter, but as a separate type, so
 * implementing one does not implement the other.
 */
package com.xh.abrustu.math.homepage.presenter;

import android.os.Bundle;

import com.xh.common.widget.multiLevelTree.Node;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IBookCataloguePresenter extends IBasePresenter{
    void init(Bundle savedInstanceState);

    void loadData();

    void modifyCatalogSwitch(List<Node<String>> list);

    void refreshCatalogList();
}
