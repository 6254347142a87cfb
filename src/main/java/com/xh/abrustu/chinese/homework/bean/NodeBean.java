/*
 * Adapts a CatalogBean to INode so that a catalog can sit in a selectable, expandable tree. The
 * links run two ways: a node knows its parent only through parentNodeId, while it holds its
 * children directly in childNodeList. Selection, expansion and order index are plain values set
 * from outside, and nothing here changes them on its own.
 */
package com.xh.abrustu.chinese.homework.bean;

import com.xh.common.db.questionBean.CatalogBean;

import java.util.ArrayList;
import java.util.List;

public class NodeBean implements INode {
    CatalogBean catalogBean;


    /**
     * 是否被选择了(用于点击时)
     */
    boolean onSelect;

    /**
     * 是否展开子节点
     */
    boolean childrenExpand;

    /**
     * Zero until setOrderIndex is called.
     */
    int orderIndex;

    String parentNodeId;

    /**
     * Both parentNodeId and nodeId stay null until their setters run.
     */
    String nodeId;

    /**
     * 当前节点的子节点列表
     */
    List<INode> childNodeList;


    public NodeBean(CatalogBean catalogBean) {
        // Starts with an empty, mutable child list, so getChildNodeList returns non-null until
        // setChildNodeList replaces the list.
        this.childNodeList = new ArrayList<>();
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
     * Reads the same field as getChildExpand, so both report whatever setExpandChildren last
     * stored.
     */
    public boolean isChildrenExpand() {
        return childrenExpand;
    }

    @Override
    public int getOrderIndex() {
        return this.orderIndex;
    }

    @Override
    public void setOrderIndex(int index) {
        this.orderIndex = index;
    }

    @Override
    public List<INode> getChildNodeList() {
        return this.childNodeList;
    }

    @Override
    public void setExpandChildren(boolean expand) {
        this.childrenExpand = expand;
    }

    @Override
    public boolean getChildExpand() {
        return this.childrenExpand;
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
