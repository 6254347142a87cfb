/*
 * Declares a tree node with its own id and its parent's id, a child list, an order index, a
 * selection flag and an expand flag for its children.
 */
package com.xh.abrustu.englishword.homework.bean;

import java.util.List;

public interface INode {

  String getParentNodeId();

  void setParentNodeId(String parentNodeId);

  boolean isOnSelect();

  void setOnSelect(boolean onSelect);

  int getOrderIndex();

  void setOrderIndex(int orderIndex);

  /**
   * 是否展开节点
   */
  void setExpandChildren(boolean expand);

  /**
   * 获取子节点是否展开
   */
  boolean getChildExpand();

  List<INode> getChildNodeList();

  void setChildNodeList(List<INode> childNodeList);

  String getNodeId();

  void setNodeId(String id);
  
}
