/*
 * Defines a node in a tree of selectable, expandable items: a node id, a parent id, an order
 * index, a child list, and select and expand flags. Links to the parent are held as an id string,
 * not as a reference.
 */
package com.xh.abrustu.biology.homework.bean;

import java.util.List;

public interface INode {
    /**
     * 设置该节点的父节点id
     * @param parentId
     */
    public void setParentNodeId(String parentId);

    /**
     * 获取该节点的父节点id
     * @return
     */
    public String getParentNodeId();

    public boolean isOnSelect();
    /**
     * 设置选中状态
     * @param select
     */
    public void setOnSelect(boolean select);

    /**
     * Position among siblings; the interface sets no range.
     */
    public int getOrderIndex();

    public void  setOrderIndex(int orderIndex);

    /**
     * 获取所有的子节点
     * @return
     */
    public List<INode> getChildNodeList();

    /**
     * Replaces the whole child list rather than adding to it.
     */
    public void setChildNodeList(List<INode> nodes);

    /**
     * 设置是否展开全部的子节点
     * @param expand
     */
    public void setExpandChildren(boolean expand);
 /**
     * 获取子节点展开状态
     * @return
     */
    public boolean getChildExpand();

    /**
     * 获取节点的id
     * @return
     */
    public String   getNodeId();

    public void setNodeId(String nodeId);
}
