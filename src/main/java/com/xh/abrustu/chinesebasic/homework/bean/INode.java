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

    /**
     * The parameter is the parent node id, whatever its name says.
     */
    void setParentNodeId(String catalogId);

    List<INode> getChildNodeList();

    void setChildNodeList(List<INode> nodeList);

    /**
     * Sets the flag that getChildExpand reads.
     */
    void setExpandChildren(boolean expand);

    boolean getChildExpand();

    boolean isOnSelect();

    void setOnSelect(boolean onSelect);

    int getOrderIndex();

    void setOrderIndex(int orderIndex);
}
