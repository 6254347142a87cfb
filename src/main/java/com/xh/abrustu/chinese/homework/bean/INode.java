/*
 * Contract for a selectable, expandable tree node that knows its own id, its parent's id, its
 * position among siblings and its child list.
 */
package com.xh.abrustu.chinese.homework.bean;

import java.util.List;

public interface INode {

    String getParentNodeId();

    void setParentNodeId(String parentNodeId);

    boolean isOnSelect();

    void setOnSelect(boolean onSelect);

    void setNodeId(String nodeId);

    String getNodeId();

    int getOrderIndex();

    void setOrderIndex(int orderIndex);

    List<INode> getChildNodeList();

    void setExpandChildren(boolean isExpand);

    boolean getChildExpand();

    void setChildNodeList(List<INode> childNodeList);
}
