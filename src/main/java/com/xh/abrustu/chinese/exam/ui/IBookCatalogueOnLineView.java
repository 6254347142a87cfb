/*
 * Callback the catalogue presenter uses to hand the merged catalogue and tag rows to the screen.
 */
package com.xh.abrustu.chinese.exam.ui;

import com.xh.abrustu.chinese.exam.bean.CatalogOnLineBeanResp;
import com.xh.xhcore.common.base.IBaseView;

import java.util.List;

public interface IBookCatalogueOnLineView extends IBaseView {
    void refreshPage(List<CatalogOnLineBeanResp.CatalogOnLineBean> bookCatalogueBeans);
}
