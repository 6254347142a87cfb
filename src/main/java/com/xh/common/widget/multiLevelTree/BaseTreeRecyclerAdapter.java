package com.xh.common.widget.multiLevelTree;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView adapter of a multi-level tree. {@link #addDataAll} takes the nodes as a flat list
 * in display order, links each to its parent by id, opens the tree down to the given level
 * ({@code 0}: only roots shown) and shows every node whose ancestors are all open. Tapping a row
 * opens or closes its node and tells the {@link OnTreeNodeClickListener}. Subclasses bind rows in
 * {@link #onBindViewHolder(Node, RecyclerView.ViewHolder, int)}.
 */
public abstract class BaseTreeRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnTreeNodeClickListener {
        void onClick(Node node, int position);
    }

    protected Context mContext;
    protected RecyclerView mTree;
    /** The shown nodes, in display order. */
    protected List<Node<T>> mNodes = new ArrayList<>();
    /** Every node of the tree, in display order. */
    protected List<Node<T>> mAllNodes = new ArrayList<>();
    protected int defaultExpandLevel;
    private OnTreeNodeClickListener onTreeNodeClickListener;

    public BaseTreeRecyclerAdapter(RecyclerView mTree, Context context, List<Node<T>> datas, int defaultExpandLevel) {
        this.mTree = mTree;
        this.mContext = context;
        this.defaultExpandLevel = defaultExpandLevel;
        if (datas != null) {
            addDataAll(datas, defaultExpandLevel);
        }
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener listener) {
        this.onTreeNodeClickListener = listener;
    }

    /** Replaces the tree with the given nodes. */
    public void addDataAll(List<Node<T>> datas, int defaultExpandLevel) {
        this.defaultExpandLevel = defaultExpandLevel;
        mAllNodes = sortAndLink(datas == null ? new ArrayList<>() : datas, defaultExpandLevel);
        refreshShownNodes();
        notifyDataSetChanged();
    }

    public Node<T> getNode(int position) {
        return mNodes.get(position);
    }

    /** Opens or closes the node at the given position (a leaf stays as it is). */
    public void expandOrCollapse(int position) {
        if (position < 0 || position >= mNodes.size()) {
            return;
        }
        Node<T> node = mNodes.get(position);
        if (node.isLeaf()) {
            return;
        }
        node.setExpand(!node.isExpand());
        refreshShownNodes();
        notifyDataSetChanged();
    }

    private void refreshShownNodes() {
        List<Node<T>> shown = new ArrayList<>();
        for (Node<T> node : mAllNodes) {
            if (node.isParentExpand()) {
                shown.add(node);
            }
        }
        mNodes = shown;
    }

    /** Links children to parents and orders the nodes depth-first, roots in their given order. */
    private List<Node<T>> sortAndLink(List<Node<T>> datas, int expandLevel) {
        Map<Object, Node<T>> byId = new HashMap<>();
        for (Node<T> node : datas) {
            node.getChildren().clear();
            node.setParent(null);
            if (node.getId() != null) {
                byId.put(node.getId(), node);
            }
        }
        List<Node<T>> roots = new ArrayList<>();
        for (Node<T> node : datas) {
            Node<T> parent = node.getpId() == null ? null : byId.get(node.getpId());
            if (parent != null && parent != node) {
                node.setParent(parent);
                parent.getChildren().add(node);
            } else {
                roots.add(node);
            }
        }
        List<Node<T>> ordered = new ArrayList<>();
        for (Node<T> root : roots) {
            addDepthFirst(root, ordered, expandLevel);
        }
        return ordered;
    }

    private void addDepthFirst(Node<T> node, List<Node<T>> out, int expandLevel) {
        out.add(node);
        node.setExpand(node.getLevel() < expandLevel);
        for (Node<T> child : node.getChildren()) {
            addDepthFirst(child, out, expandLevel);
        }
    }

    @Override
    public int getItemCount() {
        return mNodes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final Node<T> node = mNodes.get(position);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            Node<T> clicked = mNodes.get(pos);
            expandOrCollapse(pos);
            if (onTreeNodeClickListener != null) {
                onTreeNodeClickListener.onClick(clicked, pos);
            }
        });
        onBindViewHolder(node, holder, position);
    }

    public abstract void onBindViewHolder(Node node, RecyclerView.ViewHolder holder, int position);
}
