/*
 * Presenter contract for the word-book catalog screen, configured from a Bundle, covering catalog
 * loading, per-word sound and error reports, and replacing the shown tree nodes.
 */
package com.xh.abrustu.physics.spelling.presenter;

import android.os.Bundle;

import com.xh.common.widget.multiLevelTree.Node;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IWordsBookCatalogPresenter extends IBasePresenter {

    void init(Bundle argument);

    void requestCatalogData();

    void playSound(String mWord);

    void reportError(String mWord);

    void switchItems(List<Node> mLists);
}
