/*
 * Callback that builds one fragment per question user type and preselects the one at defaultIndex.
 */
package com.xh.abrustu.chinesebasic.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.QuestionUserTypeBean;

import java.util.List;

public interface ISubjectView extends IBasicView{
    void initFragments(List<QuestionUserTypeBean> questionUserTypeList, int defaultIndex);
}
