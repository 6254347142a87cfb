package com.xh.abrustu.biology.spelling.ui;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.common.base.IBasicView;

import java.util.List;

/**
 * @projectName: AbrUSTU
 * @fileName: IWordsHomeworkRangeView
 * @fileDescription: 单词训练-布置作业范围选择界面
 */
public interface IWordsHomeworkRangeView extends IBasicView {

    /**
     * 刷新数据
     */
    void refreshPage(List<WordsBookCatalogBean> list);

}
