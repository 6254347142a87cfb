/*
 * Implements the tree node around a catalog record. Each node keeps its catalog, ids, order,
 * selection and expand state in plain package-visible fields, with no checks.
 */
package com.xh.abrustu.englishword.homework.bean;

import com.xh.common.db.questionBean.CatalogBean;

import java.util.ArrayList;
import java.util.List;

public class NodeBean implements INode {
  CatalogBean catalogBean;
  boolean childrenExpand;
  /**
   * Starts empty, so getChildNodeList is not null until setChildNodeList replaces the list,
   * possibly with null.
   */
  List<INode> childNodeList = new ArrayList<>();
  String nodeId;
  int orderIndex;
  String parentNodeId;
  boolean onSelect;

  /**
   * Only the catalog is set here; ids, order and flags keep their Java defaults (null, 0, false)
   * until their setters run.
   */
  public NodeBean(CatalogBean catalogBean) {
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

  public boolean isOnSelect() {
    return onSelect;
  }

  public void setOnSelect(boolean onSelect) {
    this.onSelect = onSelect;
  }

  /**
   * Reads the same field as getChildExpand; setExpandChildren sets both.
   */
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
  public void setExpandChildren(boolean expand) {
    this.childrenExpand = expand;
  }

  @Override
  public boolean getChildExpand() {
    return childrenExpand;
  }

  @Override
  public void setChildNodeList(List<INode> childNodeList) {
    // Stores the caller's list itself, so later changes the caller makes to it show up in this
    // node.
    this.childNodeList = childNodeList;
  }

  @Override
  public String getNodeId() {
    return nodeId;
  }

  @Override
  public void setNodeId(String id) {
    this.nodeId = id;
  }

}
