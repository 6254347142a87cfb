/*
 * Exposes the subject tabs as a list; extends the xhcore IBasePresenter, not the common one.
 */
package com.xh.abrustu.biology.homework.presenter;

import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IHomeworkContainerPresenter extends IBasePresenter {
    List<QuestionUserTypeBean> getSubjectList();
}
