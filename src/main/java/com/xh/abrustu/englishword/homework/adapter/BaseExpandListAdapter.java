/*
 * Keeps a flat list of tree nodes for a RecyclerView and expands or collapses a node in place when
 * it is clicked. onParentExpand flips the node's flag, then either splices its direct children in
 * right after it or removes all its descendants. It notifies the adapter for each change and
 * finally animates the node's arrow icon. Subclasses and callers share the list through getList
 * and setList.
 */
package com.xh.abrustu.englishword.homework.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.englishword.homework.bean.INode;
import com.xh.common.abstractclass.AnimationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表收缩展开状态
 */
public abstract class BaseExpandListAdapter extends RecyclerView.Adapter {
    List dataList = new ArrayList<>();


    public List getList() {
        return dataList;
    }

    /**
     * Replaces the list reference without notifying the adapter, so the caller must refresh.
     */
    public void setList(List dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * 条目点击事件
     *
     * @param node   条目
     * @param holder ViewHolder
     */
    protected void onParentExpand(INode node, RecyclerView.ViewHolder holder) {
        // The node must be in dataList; otherwise indexOf gives -1 and the get in
        // onSwitchExpandStatus fails. The icon animation gets the state from before the click: a
        // collapsed node (false) turns from -90 by +90 and ends at 0.
        int position = dataList.indexOf(node);
        boolean childExpand = node.getChildExpand();
        boolean expandState = !childExpand;
        node.setExpandChildren(expandState);
        onSwitchExpandStatus(position);
        toggleRotateAnim(childExpand, getExpandStateImage(holder));
    }

    /**
     * 收缩展开的时候的图标转换
     *
     * @param expand 是否展开子集
     */
    protected void switchExpandStateIcon(boolean expand, View view) {
        if (view == null) return;
        // Expanded shows 0 degrees and collapsed shows -90, matching where toggleRotateAnim leaves
        // the icon.
        float rotation = expand ? 0 : (float) -90;
        view.setRotation(rotation);
    }

    /**
     * 获取对应的展开图片
     *
     * @return ignore
     */
    protected ImageView getExpandStateImage(RecyclerView.ViewHolder holder) {
        // Returns null here, so toggleRotateAnim does nothing unless a subclass returns the icon.
        return null;
    }

    /**
     * 旋转90度过渡
     *
     * @param onExpand 正在展开
     * @param view     图标
     */
    protected void toggleRotateAnim(boolean onExpand, View view) {
        if (view == null) {
            return;
        }
        float rotation = view.getRotation();
        // onExpand is the state before the click: false turns the icon +90 and true turns it -90,
        // over 160 ms.
        float angle = !onExpand ? rotation + 90 : rotation - 90;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", rotation, angle);
        animator.setFloatValues(rotation, angle);
        animator.setDuration(160).start();
        AnimationListener animationListener = new AnimationListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                AppMethodBeat.i(5401);
                // At the end the rotation is set to exactly 0 or -90, so the start angle read from
                // the view on the next click does not drift.
                float rotation = !onExpand ? (float) 0 : (float) -90;
                view.setRotation(rotation);
                AppMethodBeat.o(5401);
            }
        };
        animator.addListener(animationListener);
    }
    /**
     * 转换展开或者收缩
     *
     * @param position 位置
     */
    private void onSwitchExpandStatus(int position) {
        INode node = (INode) dataList.get(position);
        removeChildList(position, node);
    }

    /**
     * 展开/收缩当前组元素
     *
     * @param position 位置
     * @param node     node
     */
    private void removeChildList(int position, INode node) {
        // Despite its name this also expands. If the node is now expanded, its direct children go
        // in right after it, and nothing is added if all are already present. For example, a
        // parent at 3 with two children gets them at 4 and 5, with one range insert of size 2.
        List<INode> childNodeList = node.getChildNodeList();
        int i = position + 1;
        boolean childExpand = node.getChildExpand();
        if (childExpand) {
            boolean containsAll = dataList.containsAll(childNodeList);
            if (!containsAll) {
                dataList.addAll(i, childNodeList);
                notifyItemRangeInserted(i, childNodeList.size());
            }
        } else {
            removeChildren(node);
        }
    }

    /**
     * 移除所有
     *
     * @param parentNode 父节点
     */
    private void removeChildren(INode parentNode) {
        parentNode.setExpandChildren(false);
        List<INode> childNodeList = parentNode.getChildNodeList();
        // Descendants are removed depth-first, and each index is looked up again after earlier
        // removals have shifted the list; the loop stops at the first child not found in the list.
        for (int i = 0; i < childNodeList.size(); i++) {
            INode currentNode = childNodeList.get(i);
            List<INode> currentChildNodeList = currentNode.getChildNodeList();
            if (currentChildNodeList.size() != 0) {
                removeChildren(currentNode);
            }
            int indexOf = dataList.indexOf(currentNode);
            if (indexOf == -1) {
                return;
            }
            dataList.remove(indexOf);
            notifyItemRemoved(indexOf);
        }
    }
}
