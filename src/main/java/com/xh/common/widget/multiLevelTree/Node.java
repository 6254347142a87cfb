package com.xh.common.widget.multiLevelTree;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a multi-level tree (a catalogue chapter, a knowledge point, a word ...): its id,
 * its parent's id, a display name and any bean as tag. The tree adapter links nodes to parents
 * and children by the ids; a node without a parent is a root, one without children a leaf.
 */
public class Node<T> {
    private T id;
    private T pId;
    private String name;
    private Object tag;
    private boolean isExpand;
    private Node<T> parent;
    private final List<Node<T>> children = new ArrayList<>();

    public Node(T id, T pId, String name) {
        this.id = id;
        this.pId = pId;
        this.name = name;
    }

    public T getId() {
        return id;
    }

    public T getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /** Collapsing a node collapses its whole subtree, so it opens one level at a time again. */
    public void setExpand(boolean expand) {
        this.isExpand = expand;
        if (!expand) {
            for (Node<T> child : children) {
                child.setExpand(false);
            }
        }
    }

    public Node<T> getParent() {
        return parent;
    }

    void setParent(Node<T> parent) {
        this.parent = parent;
    }

    public List<Node<T>> getChildren() {
        return children;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    public boolean isBranch() {
        return !children.isEmpty();
    }

    /** Depth in the tree: 0 for a root. */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    /** Whether every ancestor is expanded, i.e. the node is shown. */
    boolean isParentExpand() {
        return parent == null || (parent.isExpand() && parent.isParentExpand());
    }
}
