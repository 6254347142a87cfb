/*
 * Shows a tree as a flat RecyclerView list, where dataList holds the visible nodes in display
 * order. onParentExpand flips a node's expand flag, then onSwitchExpandStatus reads the new flag
 * and either inserts the direct children right after the parent or removes all descendants
 * recursively, notifying the exact positions. Finally it rotates the icon returned by
 * getExpandStateImage. That method returns null here, so only subclasses that override it get the
 * animation.
 */
package com.xh.abrustu.physics.homework.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.abrustu.physics.homework.bean.INode;
import com.xh.common.abstractclass.AnimationListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseExpandListAdapter extends RecyclerView.Adapter{
    List dataList = new ArrayList();

    public List getList() {
        return dataList;
    }

    public void setList(List dataList) {
        this.dataList = dataList;
    }

    protected void onParentExpand(INode unit, RecyclerView.ViewHolder holder){
        // unit must already be in dataList; an index of -1 would make dataList.get throw in
        // onSwitchExpandStatus.
        int index = dataList.indexOf(unit);
        boolean beforeExpand = unit.getChildExpand();
        // The flag is flipped before the list is changed, because removeChildList decides between
        // insert and remove from the new value.
        unit.setExpandChildren(!beforeExpand);
        onSwitchExpandStatus(index);

        //  展开动画
        View expandView = getExpandStateImage(holder);
        toggleRotateAnim(beforeExpand, expandView);
    }

    protected void switchExpandStateIcon(boolean beforeExpand, View expandView){
        if (expandView == null){
            return;
        }

        // Snaps the icon without animating: 0 if it was expanded before, -90 if it was collapsed.
        expandView.setRotation(beforeExpand ? 0 : -90);
    }

    protected void toggleRotateAnim(boolean needMinus,final View expandView){
        float fromRotation = expandView != null ? expandView.getRotation() : 0;
        // needMinus is the state before the toggle. Collapsing turns the icon from 0 to -90;
        // expanding turns it from -90 back to 0.
        float toRotation = needMinus ? (fromRotation - 90) : (fromRotation + 90);

        if (expandView == null){
            return;
        }

        ObjectAnimator rotationAnimatior = ObjectAnimator.ofFloat(expandView, "rotation", fromRotation, toRotation);
        rotationAnimatior.setFloatValues(fromRotation, toRotation);
        rotationAnimatior.setDuration(160);
        rotationAnimatior.start();
        // On end, the rotation is pinned to -90 or 0, so a run that started from a partly turned
        // angle still lands on one of the two states.
        rotationAnimatior.addListener(new AnimationListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                float finalRotation = needMinus ? -90 : 0;
                expandView.setRotation(finalRotation);
            }
        });

        return;
    }


    private void onSwitchExpandStatus(int index){
        INode unit = (INode) dataList.get(index);
        removeChildList(index,unit);
    }

    private void removeChildList(int index, INode preUnit){

        // add子列表

        List<INode> childList = preUnit.getChildNodeList();
        boolean beforeExpand = preUnit.getChildExpand();
        if (beforeExpand){
            // The containsAll check keeps a second expand from inserting the same children twice.
            if (!dataList.containsAll(childList)){
                // Only direct children are inserted; grandchildren stay hidden until their own
                // parent is expanded.
                dataList.addAll(index + 1, childList);
                notifyItemRangeInserted(index + 1, childList.size());
            }

        }else {

            // 移除子列表
            removeChildren(preUnit);
        }
    }

    private void removeChildren(INode preUnit) {
        // Each removed node is marked collapsed, so expanding it again later shows only its direct
        // children.
        preUnit.setExpandChildren(false);

        List<INode> childList = preUnit.getChildNodeList();
        for (int i = 0; i < childList.size(); i++) {
            INode unit = childList.get(i);
            if (unit.getChildNodeList().size() != 0){
                // Descendants are removed before the child itself.
                removeChildren(unit);
            }
            int childIndex = dataList.indexOf(unit);
            if (childIndex == -1){
                return;
            }
            // Items are removed one at a time and each index is notified, so the adapter positions
            // stay in step with dataList.
            dataList.remove(childIndex);
            notifyItemRemoved(childIndex);
        }
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    protected ImageView getExpandStateImage(RecyclerView.ViewHolder holder){
        return null;
    };
}
