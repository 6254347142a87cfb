/*
 * Implements the tree node contract around a CatalogBean, which is the payload, and keeps ids,
 * order, flags and children as plain fields. The tree's shape comes only from the ids and child
 * lists the caller sets, and nothing here checks that they agree.
 */
package com.xh.abrustu.biology.homework.bean;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.common.db.questionBean.CatalogBean;

import java.util.ArrayList;
import java.util.List;

public class NodeBean implements INode {
    CatalogBean catalogBean;
    boolean         onSelect;
    boolean         childrenExpand;

    String      nodeId;
    String      parentNodeId;
    int orderIndex;
    /**
     * Starts as an empty list, so a new node can take children without a setter call.
     */
    List<INode> childNodeList=new ArrayList<>();

    public NodeBean(CatalogBean catalogBean) {
        // Only the catalog is set; the ids start null, the order at 0 and both flags false.
        AppMethodBeat.i(5448);
        this.catalogBean = catalogBean;
        AppMethodBeat.o(5448);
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
    public void setExpandChildren(boolean expand) {
        this.childrenExpand = expand;
    }
    @Override
    public boolean getChildExpand() {
        return childrenExpand;
    }

    @Override
    public void setChildNodeList(List<INode> nodes) {
        // Keeps the caller's list itself, so later changes to it show in this node; a null
        // argument is stored and later returned by getChildNodeList.
        this.childNodeList=nodes;
    }
@Override
    public String getNodeId() {
        return nodeId;
    }

    @Override
    public void setNodeId(String nodeId) {
        this.nodeId=nodeId;
    }
}
