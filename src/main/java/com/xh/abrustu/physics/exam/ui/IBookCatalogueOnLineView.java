/*
 * View contract for the online catalogue screen: receives the flat list of catalogue and tag
 * entries to display.
 */
package com.xh.abrustu.physics.exam.ui;

import com.xh.abrustu.chinese.exam.bean.CatalogOnLineBeanResp;
import com.xh.xhcore.common.base.IBaseView;

import java.util.List;

public interface IBookCatalogueOnLineView extends IBaseView {
    void refreshPage(List<CatalogOnLineBeanResp.CatalogOnLineBean> beans);
}
