/*
 * Shows a question-bank catalogue as a collapsible tree in a RecyclerView. refresh turns the flat
 * catalogue beans into nodes linked by catalogue id and parent id and hands them to the base tree
 * adapter. Each bound row then gets its name and question count from bindData, and its indent,
 * arrow and text style from the holder's setUpItemUI. setShow switches rows bound afterwards
 * between showing the count and hiding it, with the name's multi-select marker removed.
 */
package com.xh.abrustu.chinese.exam.adapter;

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
 * 题库目录浏览的adapter
 */
public class CatalogueBrowseAdapter extends BaseTreeRecyclerAdapter<String> {
    /**
     * When true, rows hide the count and pass the name through replaceAllMoreAnswer. A change
     * affects only rows bound after it, since setShow triggers no rebind.
     */
    private boolean isShow;

    public CatalogueBrowseAdapter(RecyclerView mTree, Context context) {
        super(mTree, context, null, 0);
    }

    public void refresh(List<CatalogOnLineBeanResp.CatalogOnLineBean> datas) {
        AppMethodBeat.i(3716);
        List<Node<String>> nodeList = new ArrayList<>();
        // A null or empty list still reaches addDataAll, with no nodes.
        if (!Utils.isListEmpty(datas)) {
            for (int i = 0; i < datas.size(); i++) {
                CatalogOnLineBeanResp.CatalogOnLineBean catalogOnLineBean = datas.get(i);
                Node<String> node = new Node<>(catalogOnLineBean.getCatalogId(),
                        catalogOnLineBean.getParentCatalogId(), catalogOnLineBean.getCatalogName());
                // The bean is kept as the node's tag; bindData skips nodes without a tag and reads
                // the count from it.
                node.setTag(catalogOnLineBean);
                nodeList.add(node);
            }
        }
        super.addDataAll(nodeList, defaultExpandLevel);
        AppMethodBeat.o(3716);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(3717);
        // attachToRoot is false because RecyclerView adds the item view itself; parent is still
        // passed so the layout's params are resolved against it.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catalogue_browse, parent, false);
        QuestionBrowseHolder questionBrowseHolder = new QuestionBrowseHolder(convertView);
        AppMethodBeat.o(3717);
        return questionBrowseHolder;
    }

    @Override
    public void onBindViewHolder(Node node, RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(3718);
        // The cast holds because onCreateViewHolder only ever creates QuestionBrowseHolder.
        QuestionBrowseHolder viewHolder = (QuestionBrowseHolder) holder;
        bindData(node, viewHolder);
        // Styling runs even when bindData returned early for a node without a tag, so such a row
        // keeps the texts from its previous binding but gets a fresh indent and arrow.
        viewHolder.setUpItemUI(node);
        AppMethodBeat.o(3718);
    }

    private void bindData(Node<String> node, QuestionBrowseHolder viewHolder) {
        AppMethodBeat.i(3720);
        if (node.getTag() == null) {
            AppMethodBeat.o(3720);
            return;
        }
        String questionType = node.getName();

        if (!isShow) {
            viewHolder.mQuestionCount.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mQuestionCount.setVisibility(View.GONE);
            //不允许显示*多选题
            questionType = SpellWordTopicUtil.replaceAllMoreAnswer(questionType);
        }
        viewHolder.mItemCatalogueName.setText(questionType);

        // The count is set only for a tag of the catalogue bean type; any other tag leaves the
        // previous count text in place.
        if (node.getTag() instanceof CatalogOnLineBeanResp.CatalogOnLineBean) {
            CatalogOnLineBeanResp.CatalogOnLineBean catalogOnLineBeanData = (CatalogOnLineBeanResp.CatalogOnLineBean) node.getTag();
            viewHolder.mQuestionCount.setText(String.valueOf(catalogOnLineBeanData.getCount()));
        }
        AppMethodBeat.o(3720);
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    static class QuestionBrowseHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_arrow)
        ImageView mItemArrow;// 箭头

        @BindView(R.id.item_catalogue_name)
        TextView mItemCatalogueName; // 题型名字

        @BindView(R.id.item_catalogue_question_count)
        TextView mQuestionCount; // 题目数量

        QuestionBrowseHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(3656);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(3656);
        }

        //设置UI
        public void setUpItemUI(Node<String> node) {
            AppMethodBeat.i(3657);
            // Root rows use the larger sp_24 name in 666666, and their arrow is INVISIBLE, keeping
            // its space, when the root has no children. Non-root rows show an arrow only for
            // branches, with a different icon pair, and use sp_20 in 888888.
            leftShift(node);
            if (node.isRoot()) {//父节点
                // getDimension returns pixels, hence the COMPLEX_UNIT_PX unit.
                mItemCatalogueName.setTextSize(TypedValue.COMPLEX_UNIT_PX, XHApplication.getXHApplication().getResources().getDimension(com.xh.view.R.dimen.sp_24));
                mItemCatalogueName.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_666666));
                if (Utils.isListEmpty(node.getChildren())) {//没有子节点
                    mItemArrow.setVisibility(View.INVISIBLE);
                } else {
                    mItemArrow.setVisibility(View.VISIBLE);
                }
                mItemArrow.setImageResource(node.isExpand() ? R.mipmap.homepage_btn_triangle_grey
                        : R.mipmap.homepage_btn_triangle_grey_two);
            } else {
                if (node.isBranch()) {//分支
                    mItemArrow.setVisibility(View.VISIBLE);
                    mItemArrow.setImageResource(node.isExpand() ? R.mipmap.homepage_btn_triangle_grey_one_little
                            : R.mipmap.homepage_btn_triangle_grey_two_big);
                } else {
                    mItemArrow.setVisibility(View.INVISIBLE);
                }
                mItemCatalogueName.setTextSize(TypedValue.COMPLEX_UNIT_PX, XHApplication.getXHApplication().getResources().getDimension(com.xh.view.R.dimen.sp_20));
                mItemCatalogueName.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_888888));
            }
            AppMethodBeat.o(3657);
        }

        /**
         * 根据树的层次，进行偏移
         */
        private void leftShift(Node<String> node) {
            AppMethodBeat.i(3659);
            // The indent is level times dp_20 in pixels. A level 2 node's arrow starts two dp_20
            // steps from the left, and a level 0 node gets no margin.
            int leftOrigin = XHApplication.getXHApplication().getResources().getDimensionPixelSize(com.xh.view.R.dimen.dp_20);
            int leftshift = node.getLevel() * leftOrigin;
            // The cast requires the arrow's parent in the row layout to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mItemArrow.getLayoutParams();
            layoutParams.leftMargin = leftshift;
            mItemArrow.setLayoutParams(layoutParams);
            AppMethodBeat.o(3659);
        }
    }
}
