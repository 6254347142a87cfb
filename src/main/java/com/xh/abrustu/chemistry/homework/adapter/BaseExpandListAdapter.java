/*
 * Shows a tree of INode items as a flat list, in which an expanded parent's children sit directly
 * after it. A tap on a parent goes through onParentExpand. That method flips the node's flag,
 * inserts or removes its children in dataList with matching notify calls, and rotates the arrow
 * icon that a subclass supplies through getExpandStateImage.
 */
package com.xh.abrustu.chemistry.homework.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chemistry.homework.bean.INode;
import com.xh.common.abstractclass.AnimationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 可展开型列表适配器
 */

public abstract class BaseExpandListAdapter extends RecyclerView.Adapter {
    /**
     * Shared by all methods. setList replaces it by reference, so the caller's own list is the one
     * edited on expand and collapse.
     */
    List dataList = new ArrayList<>();

    public List getList() {
        return dataList;
    }

    public void setList(List list) {
        dataList = list;
    }

    /**
     * 收起或展开子节点
     */
    protected void onParentExpand(INode iNode, RecyclerView.ViewHolder viewHolder) {
        // iNode must already be in dataList, and its index here is the insert point for its
        // children.
        int parentPosition = dataList.indexOf(iNode);
        // The state before the flip is kept so the icon turns in the right direction afterwards.
        boolean parentExpand = iNode.getChildExpand();
        iNode.setExpandChildren(!parentExpand);
        onSwitchExpandStatus(parentPosition);
        toggleRotateAnim(parentExpand, getExpandStateImage(viewHolder));
    }

    /**
     * 切换父节点展开收起状态图标
     *
     * @param parentExpand 是否展开
     * @param imageView    图标
     */
    protected void switchExpandStateIcon(boolean parentExpand, View imageView) {
        if (imageView != null) {
            imageView.setRotation(parentExpand ? 0f : -90f);
        }
    }

    protected void toggleRotateAnim(boolean parentExpand, final View imageView) {
        if (imageView == null) {
            return;
        }
        float rotation = imageView.getRotation();
        // parentExpand is the state before the tap. An expanded parent's icon goes from 0 to -90
        // (collapsed), and a collapsed one goes from -90 back to 0, matching
        // switchExpandStateIcon.
        final float targetRotation = parentExpand ? rotation - 90f : rotation + 90f;

        ObjectAnimator rotate = ObjectAnimator.ofFloat(imageView, "rotation",
                rotation, targetRotation);
        rotate.setFloatValues(rotation, targetRotation);
        rotate.setDuration(160);
        rotate.start();
        rotate.addListener(new AnimationListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                AppMethodBeat.i(5388);
                // Sets the exact end angle, so the icon ends at -90 or 0 whatever angle the
                // animation reached.
                imageView.setRotation(parentExpand ? -90f : 0);
                AppMethodBeat.o(5388);
            }
        });
    }

    /**
     * Returns null by default, which makes toggleRotateAnim return at once. Subclasses override it
     * to hand back their arrow view.
     */
    protected ImageView getExpandStateImage(RecyclerView.ViewHolder viewHolder) {
        return null;
    }

    /**
     * 切换子节点展开或收起
     *
     * @param parentPosition 父节点位置
     */
    private void onSwitchExpandStatus(int parentPosition) {
        INode parentNode = (INode) dataList.get(parentPosition);
        removeChildList(parentPosition, parentNode);
    }

    /**
     * 处理子节点展开或收起
     */
    private void removeChildList(int parentPosition, INode parent) {
        List<INode> childList = parent.getChildNodeList();
        int childPosition = parentPosition + 1;
        boolean expand = parent.getChildExpand();
        if (expand) {//展开
            // containsAll prevents a second insert of children already shown. An empty child list
            // counts as contained, so nothing is inserted.
            if (!dataList.containsAll(childList)) {
                dataList.addAll(childPosition, childList);
                notifyItemRangeInserted(childPosition, childList.size());
            }
        } else {//收起
            removeChildren(parent);
        }
    }

    /**
     * 从RecyclerView中移除节点
     */
    private void removeChildren(INode parent) {
        // Descendants are collapsed as well, so a later expand of this parent shows only its
        // direct children.
        parent.setExpandChildren(false);
        List<INode> childList = parent.getChildNodeList();
        for (int i = 0; i < childList.size(); i++) {
            INode node = childList.get(i);
            // Each index is read fresh after the recursive removals, because every removal shifts
            // later items up by one.
            if (node.getChildNodeList().size() != 0) {
                removeChildren(node);
            }
            int index = dataList.indexOf(node);
            // A child that is not in dataList ends the whole loop, so its later siblings stay
            // where they are.
            if (index == -1) {
                return;
            }
            dataList.remove(index);
            notifyItemRemoved(index);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
