package com.xh.abrustu.chemistry.spelling.ui;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.common.base.IBasicView;

import java.util.List;

/**
 * 教材单词本作业范围接口
 */
public interface IWordsHomeworkRangeView extends IBasicView {

    /**
     * 刷新页面（界面刷新完成）
     */
    void refreshPage(List<WordsBookCatalogBean> list);
}
