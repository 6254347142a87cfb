package com.xh.abrustu.math.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.QuestionUserTypeBean;

import java.util.List;

public interface ISubjectView extends IBasicView {

    /**
     * position selects the initial fragment and must index into typeBeanList.
     */
    void initFragments(List<QuestionUserTypeBean> typeBeanList, int position);

}
