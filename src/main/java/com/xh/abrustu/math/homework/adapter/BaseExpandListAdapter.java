/*
 * Keeps a flat row list for a tree of INode items: expanding a parent inserts its children right
 * after it, collapsing removes its descendants, and each edit is reported with the matching
 * RecyclerView notify call. onParentExpand drives this: it flips the node's flag, edits the list
 * according to the new flag and animates the arrow according to the old one. Subclasses return the
 * arrow view from getExpandStateImage; the default null skips the animation.
 */
package com.xh.abrustu.math.homework.adapter;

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

public abstract class BaseExpandListAdapter extends RecyclerView.Adapter
{
    /**
     * setList swaps this reference, so later expand and collapse edits write into the caller's
     * list.
     */
    List dataList = new ArrayList();

    public List getList()
    {
        return dataList;
    }

    public void setList(List list)
    {
        this.dataList = list;
    }

    protected void onParentExpand(INode node, RecyclerView.ViewHolder holder)
    {
        int position = dataList.indexOf(node);
        boolean lastExpandStatus = node.getChildExpand();
        node.setExpandChildren(!lastExpandStatus);
        // Runs after the flip, so getChildExpand now gives the new state: true inserts the
        // children, false removes them.
        onSwitchExpandStatus(position);
        View imageView = getExpandStateImage(holder);
        toggleRotateAnim(lastExpandStatus, imageView);
    }

    protected ImageView getExpandStateImage(RecyclerView.ViewHolder holder)
    {
        return null;
    }

    protected void switchExpandStateIcon(boolean expandStatus, View imageView)
    {
        if(imageView != null)
        {
            // Collapsed shows -90 degrees and expanded shows 0, the same end angles that
            // toggleRotateAnim uses.
            imageView.setRotation(expandStatus ? 0 : -90);
        }
    }

    protected void toggleRotateAnim(final boolean expandStatus, final View view)
    {
        if(view == null)
        {
            return;
        }
        float oldRotation = view.getRotation();
        // Receives the state from before the flip: a node that was expanded turns by -90 degrees,
        // one that was collapsed turns by +90.
        final float newRotation = expandStatus ? oldRotation - 90 : oldRotation + 90;

        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", oldRotation,
          newRotation);
        animator.setFloatValues(oldRotation, newRotation);
        animator.setDuration(160);
        animator.start();
        animator.addListener(new AnimationListener()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                AppMethodBeat.i(5384);
                view.setRotation(expandStatus ? -90 : 0);
                AppMethodBeat.o(5384);
            }
        });
    }

    //添加或移除子节点
    private void onSwitchExpandStatus(int position)
    {
        INode node = (INode)dataList.get(position);
        removeChildList(position, node);
    }

    private void removeChildList(int position, INode node)
    {
        List<INode> childList = node.getChildNodeList();
        int sublistStartPostion = position + 1;
        if(node.getChildExpand())//展开子列表
        {
            // Skips the insert when every child is already present, so repeated expands add no
            // duplicates.
            if(!dataList.containsAll(childList))
            {
                dataList.addAll(sublistStartPostion, childList);
                notifyItemRangeInserted(sublistStartPostion, childList.size());
            }
        }
        else//收起折叠子列表
        {
            removeChildren(node);
        }
    }

    private void removeChildren(INode node)
    {
        node.setExpandChildren(false);
        List<INode> list = node.getChildNodeList();

        for(int i = 0; i < list.size(); i++)
        {
            INode subNode = list.get(i);
            // Descendants are removed depth first, then the child itself.
            if(subNode.getChildNodeList().size() != 0)
            {
                removeChildren(subNode);
            }
            int position = dataList.indexOf(subNode);
            // The first missing child ends this level's loop; its later siblings stay in the list.
            if(position == -1)//子节点不在列表中时停止移除
            {
                return;
            }
            dataList.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public int getItemCount()
    {
        return dataList.size();
    }
}
