/*
 * View contract with one call that builds fragments from a list of question user types and selects
 * the one at defaultIndex.
 */
package com.xh.abrustu.english.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.QuestionUserTypeBean;

import java.util.List;

public interface ISubjectView extends IBasicView {

    void initFragments(List<QuestionUserTypeBean> questionUserTypeList, int defaultIndex);
}
