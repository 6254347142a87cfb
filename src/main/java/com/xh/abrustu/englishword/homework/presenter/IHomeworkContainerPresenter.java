/*
 * Exposes the QuestionUserTypeBean subjects that a homework container presenter offers.
 */
package com.xh.abrustu.englishword.homework.presenter;

import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IHomeworkContainerPresenter extends IBasePresenter {

    List<QuestionUserTypeBean> getSubjectList();
}
