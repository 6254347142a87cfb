package com.xh.abrustu.englishword.spelling.presenter;

import android.os.Bundle;

import com.xh.common.widget.multiLevelTree.Node;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

/**
 * @描述 <p>英语单词教材目录presenter
 */
public interface IWordsBookCatalogPresenter extends IBasePresenter {
    /**
     * 初始化一些数据
     */
    void init(Bundle intent);

    /**
     * 请求目录数据
     */
    void requestCatalogData();

    /**
     * 切换页面显示的目录节点
     */
    void switchItems(List<Node> newCatalogNodes);

    /**
     * 提交错误信息
     */
    void reportError(String error);

    /**
     * 对word进行发音
     */
    void playSound(String word);

}
