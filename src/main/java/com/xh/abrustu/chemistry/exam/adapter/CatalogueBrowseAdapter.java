/*
 * Shows a catalogue as a tree in a RecyclerView built on the tree base adapter. refresh turns each
 * flat catalogue bean into a Node that carries its catalog id, parent catalog id and name, and
 * passes the list to addDataAll with defaultExpandLevel. On each bind, bindData first fills the
 * name and question count. setUpItemUI then styles the row by its depth and expansion: left
 * indent, text size and color, and arrow icon.
 */
package com.xh.abrustu.chemistry.exam.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.exam.bean.CatalogOnLineBeanResp;
import com.xh.abrustu.math.R;
import com.xh.common.base.XHApplication;
import com.xh.common.spellword.common.util.SpellWordTopicUtil;
import com.xh.common.util.Utils;
import com.xh.common.widget.multiLevelTree.BaseTreeRecyclerAdapter;
import com.xh.common.widget.multiLevelTree.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:   分级相关视图类
 */
public class CatalogueBrowseAdapter extends BaseTreeRecyclerAdapter<String> {

    /**
     * When true, bindData hides the count and shows the name after
     * SpellWordTopicUtil.replaceAllMoreAnswer. When false, the default, it shows the count with
     * the plain name.
     */
    private boolean isShow;

    public CatalogueBrowseAdapter(RecyclerView mRlvCatalogueBrowse, Context context) {
        super(mRlvCatalogueBrowse, context, null, 0);

    }

    /**
     * 设置树数据
     *
     * @param datas
     */
    public void refresh(List<CatalogOnLineBeanResp.CatalogOnLineBean> datas) {
        AppMethodBeat.i(3730);
        //将普通的数据bean转换为node类
        List<Node<String>> nodes = new ArrayList<>();
        // When Utils.isListEmpty reports the list empty, an empty node list still goes to
        // addDataAll.
        if (!Utils.isListEmpty(datas)) {
            for (int i = 0; i < datas.size(); i++) {
                CatalogOnLineBeanResp.CatalogOnLineBean catalogOnLineBean = datas.get(i);
                Node<String> mNode = new Node<>(catalogOnLineBean.getCatalogId(), catalogOnLineBean.getParentCatalogId(), catalogOnLineBean.getCatalogName());
                // The bean is kept as the node's tag so bindData can later read its count.
                mNode.setTag(catalogOnLineBean);
                nodes.add(mNode);
            }
        }
        super.addDataAll(nodes, defaultExpandLevel);
        AppMethodBeat.o(3730);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(3731);
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catalogue_browse, parent, false);
        QuestionBrowseHolder holderImpl = new QuestionBrowseHolder(view);
        AppMethodBeat.o(3731);
        return holderImpl;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(Node node, RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(3733);
        QuestionBrowseHolder holderImpl = (QuestionBrowseHolder) holder;
        // Data is filled first and styling second. Both run on every bind, so a reused holder gets
        // fresh text, visibility and look.
        bindData(node, holderImpl);
        holderImpl.setUpItemUI(node);
        AppMethodBeat.o(3733);
    }

    private void bindData(Node node, QuestionBrowseHolder holder) {
        AppMethodBeat.i(3735);
        // A node without a tag gets no text here and keeps what the holder showed before, though
        // setUpItemUI still styles it.
        if (node.getTag() == null) {
            AppMethodBeat.o(3735);
            return;
        }
        String catalogName = node.getName();
        if (!isShow) {
            holder.mQuestionCount.setVisibility(View.VISIBLE);
        } else {
            holder.mQuestionCount.setVisibility(View.GONE);
            catalogName = SpellWordTopicUtil.replaceAllMoreAnswer(catalogName);
        }
        holder.mItemCatalogueName.setText(catalogName);
        // Only a CatalogOnLineBean tag sets the count text; a bean with count 12 shows "12".
        if (node.getTag() instanceof CatalogOnLineBeanResp.CatalogOnLineBean) {
            CatalogOnLineBeanResp.CatalogOnLineBean data = (CatalogOnLineBeanResp.CatalogOnLineBean) node.getTag();
            holder.mQuestionCount.setText(String.valueOf(data.getCount()));
        }

        AppMethodBeat.o(3735);
    }

    /**
     * 习题树的条目
     */
    static class QuestionBrowseHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_arrow)
        ImageView mItemArrow;
        @BindView(R.id.item_catalogue_name)
        TextView mItemCatalogueName;
        @BindView(R.id.item_catalogue_question_count)
        TextView mQuestionCount;

        QuestionBrowseHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(3724);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(3724);
        }

        /**
         * Root rows use sp_24 and color_666666. Their arrow is hidden when they have no children,
         * and otherwise it shows the expanded or collapsed triangle. Other rows use sp_20 and
         * color_888888, with an arrow only on branch nodes. INVISIBLE, unlike GONE, keeps the
         * arrow's space, so names stay in line.
         */
        public void setUpItemUI(Node<String> node) {
            AppMethodBeat.i(3726);
            leftShift(node);
            if (node.isRoot()) {
                mItemCatalogueName.setTextSize(TypedValue.COMPLEX_UNIT_PX, XHApplication.getXHApplication().getResources().getDimension(com.xh.view.R.dimen.sp_24));
                mItemCatalogueName.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_666666));
                if (Utils.isListEmpty(node.getChildren())) {
                    mItemArrow.setVisibility(View.INVISIBLE);
                } else {
                    mItemArrow.setVisibility(View.VISIBLE);
                }
                mItemArrow.setImageResource(node.isExpand() ? R.mipmap.homepage_btn_triangle_grey : R.mipmap.homepage_btn_triangle_grey_two);
            } else {
                if (node.isBranch()) {
                    mItemArrow.setVisibility(View.VISIBLE);
                    mItemArrow.setImageResource(node.isExpand() ? R.mipmap.homepage_btn_triangle_grey_one_little : R.mipmap.homepage_btn_triangle_grey_two_big);
                } else {
                    mItemArrow.setVisibility(View.INVISIBLE);
                }
                mItemCatalogueName.setTextSize(TypedValue.COMPLEX_UNIT_PX, XHApplication.getXHApplication().getResources().getDimension(com.xh.view.R.dimen.sp_20));
                mItemCatalogueName.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_888888));
            }
            AppMethodBeat.o(3726);
        }

        private void leftShift(Node node) {
            AppMethodBeat.i(3727);
            // The indent grows by one dp_20 per level: level 0 has none and level 2 gets twice
            // dp_20 in pixels. The cast requires the arrow's parent in the item layout to be a
            // LinearLayout.
            int value = node.getLevel() * XHApplication.getXHApplication().getResources().getDimensionPixelSize(com.xh.view.R.dimen.dp_20);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mItemArrow.getLayoutParams();
            params.leftMargin = value;
            mItemArrow.setLayoutParams(params);
            AppMethodBeat.o(3727);
        }
    }

    /**
     * This only stores the flag, so rows already on screen change only when they are bound again.
     */
    public void setShow(boolean show) {
        isShow = show;
    }
}
