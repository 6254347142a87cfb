package com.xh.abrustu.english.spelling.ui;

import com.xh.common.base.IBasicView;

/**
 * 学生端单词本
 */

public interface IStudentWordsBookCatalogView extends IBasicView {
}
