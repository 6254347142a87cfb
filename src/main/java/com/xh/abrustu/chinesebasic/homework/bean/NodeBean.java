/*
 * Tree node wrapping one CatalogBean and implementing INode. The child list starts as an empty
 * ArrayList, so children can be added right after construction without a null check. The child
 * list can be swapped for another list, or for null, through setChildNodeList. Both
 * isChildrenExpand and getChildExpand read the same childrenExpand flag, which setExpandChildren
 * writes. The fields are package-private, so classes in this package can bypass the accessors.
 */
package com.xh.abrustu.chinesebasic.homework.bean;

import com.xh.common.db.questionBean.CatalogBean;

import java.util.ArrayList;
import java.util.List;

/**
 * fileName: NodeBean
 * <p>
 *
 */
public class NodeBean implements INode {
    CatalogBean catalogBean;
    List<INode> childNodeList;
    boolean childrenExpand;
    boolean onSelect;
    String nodeId;
    String parentNodeId;
    int orderIndex;

    /**
     * nodeId, parentNodeId and orderIndex stay null or zero until set; only the child list and
     * catalog are set here.
     */
    public NodeBean(CatalogBean catalogBean) {
        childNodeList = new ArrayList<INode>();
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
        return childNodeList;
    }

    @Override
    public void setExpandChildren(boolean expandChildren) {
        this.childrenExpand = expandChildren;
    }

    @Override
    public boolean getChildExpand() {
        return childrenExpand;
    }

    @Override
    public void setChildNodeList(List<INode> childNodeList) {
        // Replaces the list reference itself, so later changes through either reference affect
        // this node.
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
