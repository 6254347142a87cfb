/*
 * Declares a presenter that hands out its list of QuestionUserTypeBean subjects, built on the core
 * base presenter type.
 */
package com.xh.abrustu.math.homework.presenter;

import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IHomeworkContainerPresenter extends IBasePresenter {

    List<QuestionUserTypeBean> getSubjectList();
}
