/*
 * Presenter contract that exposes the subject list used by a homework container view.
 */
package com.xh.abrustu.english.homework.presenter;

import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IHomeworkContainerPresenter extends IBasePresenter
{
    List<QuestionUserTypeBean> getSubjectList();

}
