/*
 * Presenter contract for the homework container, exposing the list of subjects it holds.
 */
package com.xh.abrustu.chemistry.homework.presenter;

import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IHomeworkContainerPresenter extends IBasePresenter {

    List<QuestionUserTypeBean> getSubjectList();
}
