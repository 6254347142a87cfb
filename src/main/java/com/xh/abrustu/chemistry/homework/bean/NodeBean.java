/*
 * Wraps a catalog entry as a tree node. It adds the parent and node ids, order index, selection
 * and expansion flags, and the child list that INode requires. Only the catalog entry is set by
 * the constructor. Until they are set, both ids stay null, the flags stay false and the order
 * index stays 0.
 */
package com.xh.abrustu.chemistry.homework.bean;

import com.xh.common.db.questionBean.CatalogBean;

import java.util.ArrayList;
import java.util.List;

public class NodeBean implements INode{

    CatalogBean catalogBean;
    /**
     * Starts as an empty list, so a new node never returns null here. A later setChildNodeList
     * call can still replace it with null.
     */
    List<INode> childNodeList = new ArrayList<>();
    boolean onSelect;
    boolean childrenExpand;
    int orderIndex;
    String parentNodeId;
    String nodeId;

    public NodeBean(CatalogBean catalogBean) {
        this.catalogBean = catalogBean;
    }

    @Override
    public String getParentNodeId() {
        return parentNodeId;
    }

    @Override
    public void setParentNodeId(String parentNodeId) {
        this.parentNodeId = parentNodeId;
    }

    public CatalogBean getCatalogBean() {
        return catalogBean;
    }

    public void setCatalogBean(CatalogBean catalogBean) {
        this.catalogBean = catalogBean;
    }

    @Override
    public boolean isOnSelect() {
        return onSelect;
    }

    @Override
    public void setOnSelect(boolean onSelect) {
        this.onSelect = onSelect;
    }

    /**
     * Reads the same field as getChildExpand. Both reflect the last call to setExpandChildren.
     */
    public boolean isChildrenExpand() {
        return childrenExpand;
    }

    @Override
    public int getOrderIndex() {
        return orderIndex;
    }

    @Override
    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    @Override
    public List<INode> getChildNodeList() {
        // Returns the live list, so adding children through it changes this node directly.
        return childNodeList;
    }

    @Override
    public void setExpandChildren(boolean flag) {
        this.childrenExpand = flag;
    }

    @Override
    public boolean getChildExpand() {
        return childrenExpand;
    }

    @Override
    public void setChildNodeList(List<INode> childNodeList) {
        // Keeps the caller's list object itself. Later changes the caller makes to that list
        // appear in this node.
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
