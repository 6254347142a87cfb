package com.xh.abrustu.physics.spelling.ui;

import com.xh.common.base.IBasicView;

/**
 * 学生单词本目录 View
 */

public interface IStudentWordsBookCatalogView extends IBasicView {
}
