package com.xh.abrustu.englishword.spelling.ui;

import com.xh.common.base.IBasicView;

/**
 * 学生端词书目录相关的接口
 * */
public interface IStudentWordsBookCatalogView extends IBasicView {
}
