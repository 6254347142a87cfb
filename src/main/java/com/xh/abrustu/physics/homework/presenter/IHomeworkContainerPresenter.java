/*
 * Contract for a homework container presenter that exposes its subjects as QuestionUserTypeBean
 * items.
 */
package com.xh.abrustu.physics.homework.presenter;

import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IHomeworkContainerPresenter extends IBasePresenter {
    List<QuestionUserTypeBean> getSubjectList();
}
