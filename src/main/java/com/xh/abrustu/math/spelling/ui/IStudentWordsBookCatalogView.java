package com.xh.abrustu.math.spelling.ui;

import com.xh.common.base.IBasicView;

/**
 * 学生学单词-课本目录IView
 */

public interface IStudentWordsBookCatalogView extends IBasicView {

}
