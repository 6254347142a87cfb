package com.xh.abrustu.chinese.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.QuestionUserTypeBean;

import java.util.List;

/**
 * defaultIndex is a plain int, so no null can mean that no subject was chosen.
 */
public interface ISubjectView extends IBasicView {
    /**
     * 初始化主页面多个fragment
     */
    void initFragments(List<QuestionUserTypeBean> questionUserTypeList, int defaultIndex);
}
