/*
 * Implements INode around a CatalogBean, keeping selection, expansion, parent id, node id and sort
 * index as plain mutable fields. Children are typed as INode, so one tree can hold any INode
 * implementation. Nothing here links nodes to each other: callers set the parent id and the child
 * list separately, and nothing checks that the two agree.
 */
package com.xh.abrustu.english.homework.bean;

import com.xh.common.db.questionBean.CatalogBean;

import java.util.ArrayList;
import java.util.List;

public class NodeBean implements INode {

    String parentNodeId;
    CatalogBean catalogBean;
    boolean onSelect; //该节点是否被选中
    boolean childrenExpand; //表示该节点是否展开
    int orderIndex;
    /**
     * Starts as an empty list, so getChildNodeList returns a list until setChildNodeList is given
     * null. The setter keeps the caller's list reference as it is.
     */
    List<INode> childNodeList = new ArrayList<>();
    String nodeId;

    public NodeBean(CatalogBean catalogBean) {
        this.catalogBean = catalogBean;
    }

    public String getParentNodeId() {
        return parentNodeId;
    }

    public void setParentNodeId(String parentNodeId) {
        this.parentNodeId = parentNodeId;
    }

    public CatalogBean getCatalogBean() {
        return catalogBean;
    }

    public void setCatalogBean(CatalogBean catalogBean) {
        this.catalogBean = catalogBean;
    }

    public boolean isOnSelect() {
        return onSelect;
    }

    public void setOnSelect(boolean onSelect) {
        this.onSelect = onSelect;
    }

    /**
     * Reads the same field as getChildExpand. setExpandChildren is the setter that writes it.
     */
    public boolean isChildrenExpand() {
        return childrenExpand;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public List<INode> getChildNodeList() {
        return childNodeList;
    }

    @Override
    public void setExpandChildren(boolean childrenExpand) {
        this.childrenExpand = childrenExpand;
    }

    @Override
    public boolean getChildExpand() {
        return childrenExpand;
    }

    @Override
    public void setChildNodeList(List<INode> childNodeList) {
        this.childNodeList = childNodeList;
    }

    @Override
    public String getNodeId() {
        return nodeId;
    }

    @Override
    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }
}
