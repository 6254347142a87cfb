package com.xh.abrustu.englishword.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.QuestionUserTypeBean;

import java.util.List;

/**
 * View that builds one fragment per question user type.
 */
public interface ISubjectView extends IBasicView {


    /**
     * defaultIndex is passed alongside questionUserTypeList and is not derived from the list.
     */
    void initFragments(List<QuestionUserTypeBean> questionUserTypeList, int defaultIndex);
}
