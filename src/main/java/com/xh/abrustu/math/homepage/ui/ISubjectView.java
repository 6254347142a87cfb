package com.xh.abrustu.math.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.QuestionUserTypeBean;

import java.util.List;

public interface ISubjectView extends IBasicView {

    /**
     * defaultIndex selects the initial fragment and must index into questionUserTypeList.
     */
    void initFragments(List<QuestionUserTypeBean> questionUserTypeList, int defaultIndex);

}
