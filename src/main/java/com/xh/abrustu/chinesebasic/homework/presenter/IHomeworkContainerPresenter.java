/*
 * Declares a presenter contract exposing a subject list as QuestionUserTypeBean entries; it
 * extends the xhcore IBasePresenter.
 */
package com.xh.abrustu.chinesebasic.homework.presenter;

import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IHomeworkContainerPresenter extends IBasePresenter {
    /**
     * 获取学科列表
     *
     * @return
     */
    List<QuestionUserTypeBean> getSubjectList();
}
