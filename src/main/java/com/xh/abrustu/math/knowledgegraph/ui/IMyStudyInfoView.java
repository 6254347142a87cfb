package com.xh.abrustu.math.knowledgegraph.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;

import java.util.List;

/**
 * 描述：我学情的ui接口
 */
public interface IMyStudyInfoView extends IBasicView {

    /**
     * 显示雷达图
     *
     * @param show true显示，false 不显示
     */
    void showRadarChart(boolean show);

    /**
     * 绑定节点数据
     *
     * @param nodes 节点数据列表
     */
    void bindNodeData(List<KnowledgeGraphNodeBeanN> nodes);

    /**
     * 设置标题
     *
     * @param title    主标题
     * @param subTitle 副标题
     */
    void setTitles(String title, String subTitle);

    /**
     * 显示弹窗提示，没有明细学情
     */
    void showNoDetailStudyInfoDialog();

    /**
     * 显示弹窗提示，选择学科
     */
    void showSelectSubjectDialog();

    /**
     * 改变可选择学科列表
     *
     * @param subject  学科名
     * @param selected true选中，false 未选中
     */
    void updateSubjectRange(String subject, boolean selected);

    /**
     * 显示请求的返回msg
     *
     * @param msg 请求的返回消息
     */
    void showResponseMsg(String msg);
}
