/*
 * Implements INode around a CatalogBean, so catalog entries can be arranged as a tree with expand
 * and selection state. The children list is an ArrayList created in the constructor. nodeId and
 * parentNodeId start null, and the caller must set them to link nodes together.
 */
package com.xh.abrustu.physics.homework.bean;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.common.db.questionBean.CatalogBean;

import java.util.ArrayList;
import java.util.List;

public class NodeBean implements INode {

    /**
     * The fields are package-private, so code in the same package can read or change them without
     * the accessors.
     */
    String parentNodeId;
    boolean childrenExpand;
    List<INode> childNodeList;
    boolean onSelect;
    int orderIndex;
    String nodeId;

    CatalogBean catalogBean;

    public NodeBean(CatalogBean bean) {
        AppMethodBeat.i(5455);
        childNodeList = new ArrayList<>();
        this.catalogBean = bean;
        AppMethodBeat.o(5455);
    }

    @Override
    public String getParentNodeId() {
        return this.parentNodeId;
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

    /**
     * Reads the same childrenExpand field as getChildExpand.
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
        // Returns the live list, so adding to it changes this node's children directly.
        return this.childNodeList;
    }

    @Override
    public void setExpandChildren(boolean flag) {
        this.childrenExpand = flag;
    }

    @Override
    public boolean getChildExpand() {
        return this.childrenExpand;
    }

    @Override
    public void setChildNodeList(List<INode> list) {
        // Replaces the list created in the constructor. Passing null makes getChildNodeList return
        // null.
        this.childNodeList = list;
    }

    @Override
    public String getNodeId() {
        return this.nodeId;
    }

    @Override
    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }
}
