package com.xh.abrustu.biology.spelling.ui;

import com.xh.common.base.IBasicView;

/**
 * @projectName: AbrUSTU
 * @fileName: IStudentWordsBookCatalogView
 * @fileDescription: 单词训练-学生课本选词资源界面
 */
public interface IStudentWordsBookCatalogView extends IBasicView {
}
