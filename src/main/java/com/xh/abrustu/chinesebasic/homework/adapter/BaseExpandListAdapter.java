/*
 * Shows a tree as a flat RecyclerView list in which dataList holds only the visible nodes in
 * display order. A parent click flips the node's expand flag, then either inserts its direct
 * children right after it or recursively removes every shown descendant, and finally animates the
 * arrow view a subclass supplies. Subclasses must place INode items in dataList and override
 * getExpandStateImage to get the arrow animation.
 */
package com.xh.abrustu.chinesebasic.homework.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinesebasic.homework.bean.INode;
import com.xh.common.abstractclass.AnimationListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseExpandListAdapter extends RecyclerView.Adapter {
    /**
     * Raw list of the nodes currently shown; setList swaps the reference and sends no change
     * notification.
     */
    List dataList = new ArrayList();

    public List getList() {
        return dataList;
    }

    public void setList(List list) {
        this.dataList = list;
    }

    /**
     * 父级点击展开
     */
    protected void onParentExpand(INode node, RecyclerView.ViewHolder holder) {
        // The node must be in dataList, because onSwitchExpandStatus reads the node back by this
        // index.
        int position = dataList.indexOf(node);
        // isExpand is the state before the toggle, and it decides the rotation direction below.
        boolean isExpand = node.getChildExpand();
        //修改本身下级展开状态
        node.setExpandChildren(!isExpand);
        onSwitchExpandStatus(position);
        toggleRotateAnim(isExpand, getExpandStateImage(holder));
    }

    /**
     * 换箭头角度
     */
    protected void switchExpandStateIcon(boolean expand, View view) {
        if (view != null) view.setRotation(expand ? 0 : -90);
    }

    protected void toggleRotateAnim(final boolean onExpand, final View view) {
        if (view == null) return;

        float start = view.getRotation();
        // A node that was expanded turns 90 degrees counter-clockwise, e.g. from 0 to -90; a
        // collapsed one turns from -90 back to 0.
        float end = onExpand ? start - 90f : start + 90f;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", start, end);
        animator.setFloatValues(start, end);
        animator.setDuration(160L);
        animator.start();
        // When the animation ends the rotation snaps to the final value, 0 for now-expanded and
        // -90 for now-collapsed, matching switchExpandStateIcon.
        animator.addListener(new AnimationListener(){
            @Override
            public void onAnimationEnd(Animator animation) {
                AppMethodBeat.i(5395);
                view.setRotation(!onExpand ? 0 : -90);
                AppMethodBeat.o(5395);
            }
        });
    }

    /**
     * Returns null by default, which makes toggleRotateAnim return without animating.
     */
    protected ImageView getExpandStateImage(RecyclerView.ViewHolder holder) {
        return null;
    }

    /**
     * 切换子级展开状态
     */
    private void onSwitchExpandStatus(int position) {
        INode node = (INode) dataList.get(position);
        removeChildList(position, node);
    }

    private void removeChildList(int position, INode node) {
        List<INode> list = node.getChildNodeList();
        // Children go right after the parent, one level only; grandchildren stay hidden until
        // their own parent is expanded.
        position++;
        if (node.getChildExpand()) {
            // The containsAll check keeps a repeated expand from inserting the same children
            // twice.
            if (!dataList.containsAll(list)) {//不包含
                dataList.addAll(position, list);
                notifyItemRangeInserted(position, list.size());
            }
        } else {
            removeChildren(node);
        }
    }

    /**
     * 递归取消子级展开
     */
    private void removeChildren(INode node) {
        // Resets the flag on every descendant, so re-expanding this node later shows only its
        // direct children.
        node.setExpandChildren(false);
        List<INode> list = node.getChildNodeList();
        for (int i = 0; i < list.size(); i++) {
            INode itemNode = list.get(i);
            // Depth-first: a child's own descendants are removed before the child, so each
            // notifyItemRemoved index matches the list at that moment.
            if (itemNode.getChildNodeList().size() != 0)
                removeChildren(itemNode);
            int position = dataList.indexOf(itemNode);
            // -1 means the child is not shown; the method then returns, which ends the walk over
            // any remaining siblings.
            if (position == -1) return;
            dataList.remove(position);
            notifyItemRemoved(position);
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
