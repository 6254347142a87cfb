/*
 * Shows a tree of catalog nodes as three row kinds, chosen by each node's order index. Types 0 and
 * 1 are parent rows that share HomeWorkRangeParentViewHolder but inflate different layouts, and
 * type 2 is a child row. getItemViewType reads the index from the base adapter's list,
 * onCreateViewHolder builds the holder, and onBindViewHolder fills it from the node's NodeBean and
 * CatalogBean. Clicking a parent row calls onParentExpand, and each parent shows how many of its
 * children are selected.
 */
package com.xh.abrustu.chinese.homework.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.homework.bean.INode;
import com.xh.abrustu.chinese.homework.bean.NodeBean;
import com.xh.abrustu.math.R;
import com.xh.common.db.questionBean.CatalogBean;
import com.xh.common.util.Utils;
import com.xh.common.util.ViewUtils;

import java.util.Locale;

public class HomeWorkRangeListAdapter extends BaseExpandListAdapter {

    @Override
    protected ImageView getExpandStateImage(RecyclerView.ViewHolder holder) {
        return ((HomeWorkRangeParentViewHolder) holder).imageExpand;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(5444);
        switch (viewType) {
            case 0:
                HomeWorkRangeParentViewHolder holder = new HomeWorkRangeParentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_range_list_parent, parent, false));
                AppMethodBeat.o(5444);
                return holder;
            case 1:
                holder = new HomeWorkRangeParentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_range_list_parent_child, parent, false));
                AppMethodBeat.o(5444);
                return holder;
            case 2:
                HomeWorkRangeChildViewHolder childHolder = new HomeWorkRangeChildViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_range_list_child, parent, false));
                AppMethodBeat.o(5444);
                return childHolder;
        }
        AppMethodBeat.o(5444);
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(5445);
        // The cast requires the root of every row layout to be a ViewGroup.
        ViewUtils.bindDelayContinuousClick((ViewGroup) holder.itemView);

        INode node = (INode) getList().get(position);
        // Every list item must also be a NodeBean, or this cast fails.
        NodeBean bean = (NodeBean) node;
        CatalogBean catalogBean = bean.getCatalogBean();

        switch (getItemViewType(position)) {
            case 0:
                bindParentNode((HomeWorkRangeParentViewHolder) holder, node, bean, catalogBean);
                break;
            case 1:
                HomeWorkRangeParentViewHolder parentHolder = (HomeWorkRangeParentViewHolder) holder;
                // A type 1 parent with no children hides its arrow and count as INVISIBLE, which
                // keeps their space. Both are set on every bind because recycled holders keep
                // their old visibility.
                boolean isEmpty = bean.getChildNodeList().isEmpty();
                parentHolder.imageExpand.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
                parentHolder.tvSectionCount.setVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);

                bindParentNode((HomeWorkRangeParentViewHolder) holder, node, bean, catalogBean);
                break;
            case 2:
                HomeWorkRangeChildViewHolder childHolder = (HomeWorkRangeChildViewHolder) holder;
                childHolder.tvTitleName.setText(catalogBean.getCatalogName());
                childHolder.tvTitleName.setOnSelect(bean.isOnSelect());
                break;
            default:
                break;
        }
        AppMethodBeat.o(5445);
    }

    private void bindParentNode(HomeWorkRangeParentViewHolder holder, INode node, NodeBean bean, CatalogBean catalogBean) {
        AppMethodBeat.i(5446);

        // The icon is refreshed on every bind because a recycled holder may still show another
        // node's state.
        switchExpandStateIcon(node.getChildExpand(), getExpandStateImage(holder));

        // A fresh listener replaces the old one on each bind, so a click always acts on the node
        // now shown in this row.
        holder.itemView.setOnClickListener(v -> {
            AppMethodBeat.i(5448);
            // A rapid repeat click skips the expand, but the click is still reported to Sensors
            // Analytics.
            if (!Utils.isFastDoubleClickForStartActivity()) {
                onParentExpand(node, holder);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(5448);
        });

        holder.tvSectionName.setText(catalogBean.getCatalogName());
        holder.tvSelect.setOnSelect(bean.isOnSelect());

        // A parent with no children shows 全选 (all selected) when it is itself selected, and an
        // empty label otherwise.
        if (Utils.isListEmpty(bean.getChildNodeList())) {
            if (bean.isOnSelect()) {
                holder.tvSectionCount.setText("全选");
            } else {
                holder.tvSectionCount.setText("");
            }
        } else {
            // With 5 children, 2 selected gives 2小节 (2 sections), 5 selected gives 全选, and 0
            // selected gives an empty label.
            int sum = 0;
            for (int i = 0; i < bean.getChildNodeList().size(); i++) {
                if (bean.getChildNodeList().get(i).isOnSelect()) {
                    sum++;
                }
            }

            if (sum >= bean.getChildNodeList().size()) {
                holder.tvSectionCount.setText("全选");
            } else if (sum <= 0) {
                holder.tvSectionCount.setText("");
            } else {
                holder.tvSectionCount.setText(String.format(Locale.getDefault(), "%d小节", sum));
            }
        }
        AppMethodBeat.o(5446);
    }

    @Override
    public int getItemViewType(int position) {
        AppMethodBeat.i(5447);
        // The order index is used directly as the view type. 0, 1 and 2 are the values that the
        // create and bind switches handle.
        int type = ((INode) getList().get(position)).getOrderIndex();
        AppMethodBeat.o(5447);
        return type;
    }
}
