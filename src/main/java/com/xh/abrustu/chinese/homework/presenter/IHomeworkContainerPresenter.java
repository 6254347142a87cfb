/*
 * Declares a presenter that exposes the list of subjects shown by a homework container screen.
 */
package com.xh.abrustu.chinese.homework.presenter;

import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IHomeworkContainerPresenter extends IBasePresenter {
    List<QuestionUserTypeBean> getSubjectList();
}
