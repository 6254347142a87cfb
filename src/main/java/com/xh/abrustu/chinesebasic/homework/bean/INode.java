/*
 * Tree-node contract: an id, a parent id, a child list, expand and selection flags, and an order
 * index.
 */
package com.xh.abrustu.chinesebasic.homework.bean;

import java.util.List;

/**
 * fileName: INode
 * <p>
 *
 */
public interface INode {

    String getNodeId();

    void setNodeId(String nodeId);

    String getParentNodeId();

    void setParentNodeId(String parentNodeId);

    List<INode> getChildNodeList();

    void setChildNodeList(List<INode> nodeList);

    void setExpandChildren(boolean expand);

    boolean getChildExpand();

    boolean isOnSelect();

    void setOnSelect(boolean onSelect);

    int getOrderIndex();

    void setOrderIndex(int orderIndex);
}
