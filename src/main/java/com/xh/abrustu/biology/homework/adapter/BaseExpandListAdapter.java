/*
 * Keeps a tree of INode items flattened in one list for a RecyclerView and expands or collapses a
 * node in place. onParentExpand flips the node's flag, then either inserts its direct children
 * right after it or removes its descendants depth first, notifying the adapter of each change. It
 * then rotates the holder's arrow icon. Subclasses supply that icon through getExpandStateImage;
 * the base returns null, which skips the animation.
 */
package com.xh.abrustu.biology.homework.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.biology.homework.bean.INode;
import com.xh.common.abstractclass.AnimationListener;

import java.util.ArrayList;
import java.util.List;

 abstract public class BaseExpandListAdapter extends RecyclerView.Adapter {
    /**
     * Raw list shared by every method; setList replaces the reference, so later inserts and
     * removals act on the caller's list.
     */
    List dataList = new ArrayList();


    public List getList() {
        return dataList;
    }

    public void setList(List list) {
        this.dataList = list;
    }


    protected void onParentExpand(INode item, RecyclerView.ViewHolder holder) {

        // indexOf depends on the node's equals; the children are inserted directly after this
        // index.
        int index = dataList.indexOf(item);

        // Captures the state before the flip; the arrow animation below is driven by this old
        // value.
        boolean parentExpand = item.getChildExpand();

        // 是否展开
        item.setExpandChildren(!parentExpand);
        // 展开或删除子级所在项列表
        onSwitchExpandStatus(index);

        View targetImg = getExpandStateImage(holder);

        // 展开状态转换
        toggleRotateAnim(parentExpand, targetImg);

    }

    protected ImageView getExpandStateImage(RecyclerView.ViewHolder holder) {
        return null;
    }

    protected void switchExpandStateIcon(boolean parentExpand, View targetImg) {

        if (null != targetImg)
            targetImg.setRotation(parentExpand ? 0 : -90);
    }


    protected void toggleRotateAnim(boolean parentExpand, View targetImg) {

        if (null == targetImg) {
            return;
        }

        final float from = targetImg.getRotation();
        // Example: a collapsed arrow at -90 with parentExpand false animates from -90 to 0; an
        // expanded arrow at 0 animates to -90.
        final float to = parentExpand ? from - 90 : from + 90;

        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(targetImg, "rotation", from, to
        );

        rotateAnimator.setFloatValues(from, to);
        rotateAnimator.setDuration(160);
        rotateAnimator.start();

        rotateAnimator.addListener(new AnimationListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                AppMethodBeat.i(5398);
                // 结束时将旋转角度重置为该值
                targetImg.setRotation(!parentExpand ? 0 : -90);
                AppMethodBeat.o(5398);
            }
        });
    }


    private void onSwitchExpandStatus(int index) {

        removeChildList(index, (INode) dataList.get(index));

    }


    private void removeChildList(int index, INode item) {

        List<INode> nodeList = item.getChildNodeList();
        int pos = index + 1;

        if (item.getChildExpand()) {
            // containsAll keeps the same children from being inserted twice when they are already
            // shown.
            if (!dataList.containsAll(nodeList)) {

                // 展开所有子级项
                dataList.addAll(pos, nodeList);
                notifyItemRangeInserted(pos, nodeList.size());
            }
        } else {
            removeChildren(item);
        }
    }

    private void removeChildren(INode item) {


        // Nested nodes are marked collapsed too, so re-expanding a parent shows only its direct
        // children.
        item.setExpandChildren(false);

        List<INode> nodeList = item.getChildNodeList();
        for (int i = 0; i < nodeList.size(); i++) {

            INode iNode = nodeList.get(i);

            // Depth first: a child's own descendants leave the list before the child does, so the
            // index looked up next is current.
            if (iNode.getChildNodeList().size() != 0) {
                removeChildren(iNode);


            }

            int index = dataList.indexOf(iNode);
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
