/*
 * Shows a tree as a flat RecyclerView list: dataList holds the visible INode rows in display
 * order. Expanding a node inserts its children right below it, and collapsing removes them along
 * with any visible deeper rows. onParentExpand is the click entry point: it flips the node's
 * expand flag, updates dataList with matching notify calls, then animates the arrow that
 * getExpandStateImage returns.
 */
package com.xh.abrustu.chinese.homework.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.homework.bean.INode;
import com.xh.common.abstractclass.AnimationListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseExpandListAdapter extends RecyclerView.Adapter {
    /**
     * Items reaching onParentExpand must be INode, since the expand code casts them, and indexes
     * here are RecyclerView positions.
     */
    List dataList =new ArrayList();

    public List getList() {
        return dataList;
    }

    public void setList(List list) {
        this.dataList = list;
    }

    /**
     * 点击事件
     *
     * @param iNode
     * @param holder
     */
    protected void onParentExpand(INode iNode, RecyclerView.ViewHolder holder) {
        //获取当前条目位置
        int curPosition = dataList.indexOf(iNode);
        // 获取当前条目的展开状态
        boolean curItemExpandState = iNode.getChildExpand();
        // 状态改变
        iNode.setExpandChildren(!curItemExpandState);
        //展开或收起子列表
        onSwitchExpandStatus(curPosition);
        //获取展开图标
        ImageView imgView = getExpandStateImage(holder);
        // 切换图标动画
        toggleRotateAnim(curItemExpandState, imgView);
    }

    /**
     * 获取展开状态图标
     *
     * @param holder 根据下标获取ViewHolder,注意做空值判断
     * @return 返回 null ，则不会有任何动画
     */
    protected ImageView getExpandStateImage(RecyclerView.ViewHolder holder) {
        // Returning null makes toggleRotateAnim skip the animation; subclasses return the arrow
        // view of the holder.
        return null;
    }

    /**
     * 切换箭头朝向
     *
     * @param itemIsExpand 是否展开
     * @param imgView
     */
    protected void switchExpandStateIcon(boolean itemIsExpand, View imgView) {
        // Sets the resting angle without animation: 0 when expanded, -90 when collapsed.
        if (imgView != null)
            imgView.setRotation(itemIsExpand ? 0 : -90);
    }

    /**
     * 添加动画
     *
     * @param curItemExpandState 当前条目是否展开状态
     * @param view               展开图标
     */
    protected void toggleRotateAnim(boolean curItemExpandState, View view) {
        // Turns 90 degrees from the current angle in 160 ms: forward if the node was collapsed
        // (e.g. -90 to 0), back if it was expanded (0 to -90).
        if (view == null) return;
        //起始角度
        float startingDegree = view.getRotation();
        //结束角度
        float endDegree = !curItemExpandState ? startingDegree + 90F : startingDegree - 90F;
        //属性动画
        ObjectAnimator animator =ObjectAnimator.ofFloat(view, "rotation", startingDegree, endDegree);
        //设置起始和结束值
        animator.setFloatValues(startingDegree, endDegree);
        //执行时间
        animator.setDuration(160);
        //开始执行动画
        animator.start();
        animator.addListener(new AnimationListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                AppMethodBeat.i(5401);
                // Snaps to the resting angle of the new state, so an animation that started from a
                // mid-turn angle still ends at 0 or -90.
                view.setRotation(!curItemExpandState ? 0 : -90);
                AppMethodBeat.o(5401);
            }
        });
    }

    /**
     * 点击事件
     *
     * @param curPosition item位置
     */
    private void onSwitchExpandStatus(int curPosition) {
        //获取当前条目
        INode curItem = (INode) dataList.get(curPosition);
        //展开列表 将添加的数据刷新进去
        removeChildList(curPosition, curItem);
    }

    /**
     * Runs after the flag flip. An expanded node gets its children inserted directly below it,
     * e.g. a parent at 3 puts its children at 4, 5 and on; a collapsed node has them removed.
     */
    private void removeChildList(int curPosition, INode curItem) {
        //获取孩子条目
        List childList = curItem.getChildNodeList();
        curPosition = curPosition + 1;
        //没有展开,孩子列表是合并的,需要更新成展开的
         //获取当前条目的展开状态
        boolean itemIsExpanded = curItem.getChildExpand();
        if (itemIsExpanded) {
            // Skips the insert when all the children are already in the list, so they are never
            // shown twice.
            if (!dataList.containsAll(childList)) {
                dataList.addAll(curPosition, childList);//可以pos 为0
                notifyItemRangeInserted(curPosition, childList.size());
            }
        } else {//已经展开了,需要删除
            removeChildren(curItem);
        }

    }

    /**
     * Marks the node collapsed, then for each child removes its visible descendants first and the
     * child itself, with one notifyItemRemoved per row.
     */
    private void removeChildren(INode curItem){
        //合并列表
        curItem.setExpandChildren(false);
        List<INode> childList = curItem.getChildNodeList();
        for(int i = 0 ; i < childList.size();i++){
            INode item = childList.get(i);
            if(item.getChildNodeList().size() != 0){
                removeChildren(item);
            }

            int pos = dataList.indexOf(item);


            // Recursing into a collapsed child stops here at its first child, which is not in the
            // list; a missing direct child ends the loop for the remaining siblings.
            if(pos == -1) return;
            dataList.remove(pos);
            notifyItemRemoved(pos);
        }

    }

    @Override
    public int getItemCount() {
         return dataList.size();
    }

  }
