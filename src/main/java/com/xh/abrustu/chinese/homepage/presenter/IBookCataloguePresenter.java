/*
 * Declares the same four methods, with identical signatures, as IBookCatalogueArtsPresenter.
 * modifyCatalogSwitch takes the chosen multi-level tree nodes.
 */
package com.xh.abrustu.chinese.homepage.presenter;

import android.os.Bundle;

import com.xh.common.widget.multiLevelTree.Node;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IBookCataloguePresenter extends IBasePresenter {

    void init(Bundle savedInstanceState);

    // 请求目录列表
    void loadData();

    // 修改课文的是否学过的接口
    void modifyCatalogSwitch(List<Node<String>> selectList);

    // 重新加载课表列表
    void refreshCatalogList();

}
