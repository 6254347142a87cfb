/*
 * Shows a tree of INode items as one flat list, where expanding a parent inserts its children
 * right after it and collapsing removes its children and all deeper descendants. onParentExpand
 * flips the node's flag, lets the list change follow the new flag with matching insert or remove
 * notifications, then rotates the arrow image of the holder. Subclasses supply that image through
 * getExpandStateImage; the default null turns off the animation.
 */
package com.xh.abrustu.english.homework.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.abrustu.english.homework.bean.INode;
import com.xh.common.abstractclass.AnimationListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseExpandListAdapter extends RecyclerView.Adapter {
    /**
     * Raw list of INode items; setList swaps the reference without notifying, so the caller must
     * refresh the view.
     */
    List dataList = new ArrayList<>();

    public List getList() {
        return dataList;
    }

    public void setList(List dataList) {
        this.dataList = dataList;
    }


    /**
     * 切换展开、收起
     *
     * @param node 节点
     */
    protected void onParentExpand(INode node, RecyclerView.ViewHolder holder) {
        // The node must be in dataList, because the index found here is read back in
        // onSwitchExpandStatus.
        int index = dataList.indexOf(node);
        // This is the state before the toggle, and the animation is driven from it.
        boolean isExpand = node.getChildExpand();
        node.setExpandChildren(!isExpand);
        onSwitchExpandStatus(index);
        View view = getExpandStateImage(holder);
        toggleRotateAnim(isExpand, view);
    }


    /**
     * Expanded shows the arrow at 0 degrees, collapsed at -90 degrees.
     */
    protected void switchExpandStateIcon(boolean isExpand, View view) {
        if (view != null) {
            // 展开状态,切换图片
            view.setRotation(isExpand ? 0 : -90);
        }
    }


    /**
     * 展开收起的切换对应的动画
     *
     * @param isExpand 当前是展开还是收起
     * @param view     动画view
     */
    protected void toggleRotateAnim(final boolean isExpand, final View view) {
        if (view == null) {
            return;
        }

        float from = view.getRotation();
        // Rotation is relative to the current angle: collapsing from 0 goes to -90, expanding from
        // -90 goes to 0.
        final float to = isExpand ? from - 90 : from + 90;
        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(view, "rotation", from, to);
        rotateAnim.setFloatValues(from, to);
        rotateAnim.setDuration(160);
        rotateAnim.start();

        rotateAnim.addListener(new AnimationListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Snaps to the exact final angle when the animation ends, so the arrow lands on 0
                // or -90 even if it started from an angle in between.
                view.setRotation(!isExpand ? 0 : -90);
            }
        });
    }

    protected ImageView getExpandStateImage(RecyclerView.ViewHolder holder) {
        return null;
    }

    private void onSwitchExpandStatus(int index) {
        INode node = (INode) dataList.get(index);
        removeChildList(index, node);
    }

    /**
     * The flag was already flipped by onParentExpand, so true here means the node has just been
     * expanded.
     */
    private void removeChildList(int index, INode node) {
        List childList = node.getChildNodeList();
        int location = index + 1;
        if (node.getChildExpand()) {
            //展开，切是二层: 添加父节点下的所有子节点 和子节点的标题
            if (!dataList.containsAll(childList)) {

                // Children go right after the parent: a parent at index 3 with 2 children puts
                // them at 4 and 5 and notifies the range (4, 2).
                dataList.addAll(location, childList);
                notifyItemRangeInserted(location, childList.size());
            }
        } else {
            //收起，若有三层时:此处删除父节点下的子节点和孙节点
            removeChildren(node);
        }
    }

    /**
     * 多层递归，删除多层
     */
    private void removeChildren(INode node) {
        //是否展开了子节点，置为收起
        node.setExpandChildren(false);
        // Each descendant's own subtree is removed before the descendant itself, and every removal
        // notifies one position at the index it has at that moment.
        List childArray = node.getChildNodeList();
        for (int i = 0; i < childArray.size(); i++) {
            INode rootNode = (INode) childArray.get(i);
            // 判断子节点是否有孙节点，递归删除
            if (rootNode.getChildNodeList().size() != 0) {
                removeChildren(rootNode);
            }
            int cIndex = dataList.indexOf(rootNode);
            // Stops at the first child that is not in the list, so later children are not looked
            // at.
            if (cIndex == -1) {
                break;
            }
            dataList.remove(cIndex);
            notifyItemRemoved(cIndex);
        }
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
