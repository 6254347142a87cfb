package com.xh.abrustu.biology.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.QuestionUserTypeBean;

import java.util.List;

public interface ISubjectView extends IBasicView {
    /**
     * defaultIndex selects the initially shown fragment and must be within questionUserTypeList.
     */
    void initFragments(List<QuestionUserTypeBean> questionUserTypeList, int defaultIndex);
}
