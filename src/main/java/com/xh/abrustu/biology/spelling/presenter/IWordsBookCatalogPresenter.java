/*
 * Presenter contract for the word-book catalogue: set up from a bundle, request data, switch tree
 * items, play a sound, report errors.
 */
package com.xh.abrustu.biology.spelling.presenter;

import android.os.Bundle;

import com.xh.common.widget.multiLevelTree.Node;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IWordsBookCatalogPresenter extends IBasePresenter {

    void init(Bundle argsBundle);

    void switchItems(List<Node> items);

    void playSound(String content);

    void requestCatalogData();

    void reportError(String s);
}
