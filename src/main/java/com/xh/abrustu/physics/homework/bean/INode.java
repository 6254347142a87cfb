/*
 * Contract for a tree node: a node id and a parent id that link nodes, a list of children, an
 * expanded flag, a selected flag and an order index.
 */
package com.xh.abrustu.physics.homework.bean;

import java.util.List;

public interface INode {

    public String getNodeId();
    public void setNodeId(String nodeId);

    public boolean getChildExpand();
    public void setExpandChildren(boolean flag);

    public String getParentNodeId();
    public void setParentNodeId(String parentNodeId);

    public List<INode> getChildNodeList();
    public void setChildNodeList(List<INode> childNodeList);

    public boolean isOnSelect();
    public void setOnSelect(boolean isOnSelect);

    int getOrderIndex();
    void setOrderIndex(int orderIndex);
}
