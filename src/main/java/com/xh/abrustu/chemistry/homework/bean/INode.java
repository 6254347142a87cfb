/*
 * Describes a node in a selectable, expandable tree. Each node has an id, its parent's id, an
 * order index, selection and expansion flags, and a list of child nodes.
 */
package com.xh.abrustu.chemistry.homework.bean;

import java.util.List;

public interface INode {
    String getParentNodeId();
    void setParentNodeId(String parentNodeId);
    boolean isOnSelect();
    void setOnSelect(boolean onSelect);
    int getOrderIndex();
    void setOrderIndex(int orderIndex);
    List<INode> getChildNodeList();
    void setExpandChildren(boolean flag);
    boolean getChildExpand();
    void setChildNodeList(List<INode> childNodeList);
    String getNodeId();
    void setNodeId(String nodeId);
}
