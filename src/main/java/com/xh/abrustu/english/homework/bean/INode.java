/*
 * Contract for a tree node that can be selected and expanded and that carries its own id, its
 * parent's id, a sort index and its child nodes.
 */
package com.xh.abrustu.english.homework.bean;

import java.util.List;

public interface INode {

    void setParentNodeId(String parentNodeId);

    String getParentNodeId();

    void setOnSelect(boolean onSelect);

    boolean isOnSelect();

    int getOrderIndex();

    void setOrderIndex(int orderIndex);

    List<INode> getChildNodeList();

    void setExpandChildren(boolean expand);

    void setChildNodeList(List<INode> childNodeList);

    boolean getChildExpand();

    String getNodeId();

    void setNodeId(String nodeId);
}
