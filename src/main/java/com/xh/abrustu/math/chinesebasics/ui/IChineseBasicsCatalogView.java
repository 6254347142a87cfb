/*
 * Calls a presenter makes on the catalog screen: header setup for student or teacher, list loading
 * and redraw, switch toggling, errors, and the teacher-control hint.
 */
package com.xh.abrustu.math.chinesebasics.ui;

import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.common.base.IBasicView;

import java.util.List;

public interface IChineseBasicsCatalogView extends IBasicView {

	void initStudentHead();

	void initTeacherHead(int noLsNum);

	void setSwitchEnable(boolean enable);

	void refreshPage(List<WordsBookCatalogBean> dataSource);

	void notifyPage();

	void showErrorMessage(String message);

	void showTeacherControlHint(boolean isAssigned);
}
