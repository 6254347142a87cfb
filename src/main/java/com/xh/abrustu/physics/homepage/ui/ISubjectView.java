/*
 * View contract for a subject screen that builds its fragments from question user types, opening
 * at defaultIndex.
 */
package com.xh.abrustu.physics.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.QuestionUserTypeBean;

import java.util.List;

public interface ISubjectView extends IBasicView {
    /**
     * defaultIndex is read against questionUserTypeList, so it should be a valid index into that
     * list.
     */
    void initFragments(List<QuestionUserTypeBean> questionUserTypeList, int defaultIndex);
}
