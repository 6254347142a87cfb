package com.xh.abrustu.chemistry.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.QuestionUserTypeBean;

import java.util.List;

/**
 * Subject tabs contract.
 */
public interface ISubjectView extends IBasicView {
    /**
     * defaultIndex is the tab to select among the given beans.
     */
    void initFragments(List<QuestionUserTypeBean> questionUserTypeList, int defaultIndex);
}
