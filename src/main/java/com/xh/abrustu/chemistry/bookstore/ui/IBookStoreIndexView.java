/*
 * Defines the book store index screen: it reports the selected subject index, shows the current
 * grade name and builds its fragments from user types, a position and a grade name.
 */
package com.xh.abrustu.chemistry.bookstore.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.QuestionUserTypeBean;

import java.util.List;

public interface IBookStoreIndexView extends IBasicView {


    /**
     * 获取当前的学科下标
     */
    int getCurrentSubjectIndex();

    /**
     * 设置当前的年级显示
     */
    void setCurrentGrade(String gradeName);

    /**
     * 加载fragment
     */
    void initFragments(List<QuestionUserTypeBean> userTypes, int position, String gadeName);
}
