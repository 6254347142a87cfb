package com.xh.abrustu.math.knowledgegraph.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;

import java.util.List;

/**
 * 描述：知识图谱ui接口
 */
public interface IKnowledgeGraphView extends IBasicView {

    /**
     * 展示数据
     *
     * @param itemNodeBeans 数据列表
     */
    void refreshPage(List<KnowledgeGraphNodeBeanN> itemNodeBeans);

    /**
     * 显示下拉刷新view
     */
    void showRefreshLayout();

    /**
     * 去掉下拉刷新view
     */
    void hideRefreshLayout();

}
