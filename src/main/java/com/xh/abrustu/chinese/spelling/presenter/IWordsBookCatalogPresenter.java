/*
 * Presenter contract for the word-book catalog screen, which is set up from a Bundle. It requests
 * catalog data, switches tree nodes, plays a word's audio and reports error text.
 */
package com.xh.abrustu.chinese.spelling.presenter;

import android.os.Bundle;

import com.xh.common.widget.multiLevelTree.Node;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IWordsBookCatalogPresenter extends IBasePresenter {
    public void requestCatalogData();

    public void switchItems(List<Node> nodes);

    public void init(Bundle bundle);

    public void playSound(String word);

    public void reportError(String errorContent);
}
