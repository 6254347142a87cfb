package com.xh.abrustu.math.spelling.presenter;

import android.os.Bundle;

import com.xh.common.widget.multiLevelTree.Node;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IWordsBookCatalogPresenter extends IBasePresenter {
    /**
     * init book name and catalogue data
     *
     * @param bundle argument bundle
     */
    void init(Bundle bundle);

    /**
     * get catalog data
     */
    void requestCatalogData();

    /**
     * Switch nodes
     *
     * @param treeNodes
     */
    void switchItems(List<Node> treeNodes);

    /**
     * Report the error
     *
     * @param wrongWord
     */
    void reportError(String wrongWord);

    /**
     * Takes the same word string that reportError receives. This interface declares no other
     * contract for it.
     */
    void playSound(String wrongWord);
}
