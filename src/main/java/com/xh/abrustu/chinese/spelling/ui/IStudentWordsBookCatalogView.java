/*
 * Empty view contract for the student book catalog screen, adding nothing to IBasicView.
 */
package com.xh.abrustu.chinese.spelling.ui;

import com.xh.common.base.IBasicView;

public interface IStudentWordsBookCatalogView extends IBasicView {
	
	
}
