/*
 * Extends IBasePresenter with Bundle-based setup, a data request, an operation on a list of tree
 * nodes, and two single-string calls.
 */
package com.xh.abrustu.chemistry.spelling.presenter;

import android.os.Bundle;

import com.xh.common.widget.multiLevelTree.Node;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IWordsBookCatalogPresenter extends IBasePresenter {
	void init(Bundle arg);
	void requestCatalogData();
    void switchItems(List<Node> dots);
    void reportError(String source);
    void playSound(String word);

}
