package com.xh.abrustu.chemistry.spelling.ui;

import com.xh.common.base.IBasicView;

/**
 * @package : com.xh.abrustu.chemistry.spelling.ui
 * @class : IStudentWordsBookCatalogView
 */
public interface IStudentWordsBookCatalogView extends IBasicView {
}
