/*
 * Shows an online catalogue as an expandable tree in a RecyclerView. refresh() turns the flat
 * catalogue list into Node objects linked by catalog id and parent id, and hands them to
 * BaseTreeRecyclerAdapter, which builds the tree and sets expansion. For each visible node,
 * onBindViewHolder first fills the name and question count, then styles the row by its tree
 * position: indent, arrow icon, text size and colour. The isShow flag set through setShow()
 * changes how names and counts are shown on the next bind.
 */
package com.xh.abrustu.english.exam.adapter;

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
 * The tree payload type is String, so each node's name is the catalogue name. The full bean rides
 * along as the node tag.
 */
public class CatalogueBrowseAdapter extends BaseTreeRecyclerAdapter<String> {

    /**
     * When false, the count is shown and the raw name is used. When true, the count is hidden and
     * the name is passed through the spell-word cleanup. It takes effect only on rows bound after
     * it changes.
     */
    private boolean isShow;

    public CatalogueBrowseAdapter(RecyclerView recyclerView, Context context) {
        // Starts with no data and a default expand level of 0. Rows appear only after refresh().
        super(recyclerView, context, null, 0);
    }

    /**
     * A null or empty list still reaches addDataAll with an empty node list, which replaces the
     * tree with nothing.
     */
    public void refresh(List<CatalogOnLineBeanResp.CatalogOnLineBean> list) {
        AppMethodBeat.i(3730);
        List<Node<String>> nodeList = new ArrayList<>();
        if (!Utils.isListEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                CatalogOnLineBeanResp.CatalogOnLineBean catalogOnLineBean = list.get(i);
                // Parent links come from getParentCatalogId, and the base adapter uses them to
                // place each node under the node with that catalog id.
                Node<String> node = new Node<>(catalogOnLineBean.getCatalogId(), catalogOnLineBean.getParentCatalogId(), catalogOnLineBean.getCatalogName());
                node.setTag(catalogOnLineBean);
                nodeList.add(node);
            }
        }
        // defaultExpandLevel comes from the base adapter and decides how deep the new tree starts
        // expanded.
        super.addDataAll(nodeList, defaultExpandLevel);
        AppMethodBeat.o(3730);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(3731);
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catalogue_browse, parent, false);
        QuestionBrowseHolder questionBrowseHolder = new QuestionBrowseHolder(mView);
        AppMethodBeat.o(3731);
        return questionBrowseHolder;
    }

    @Override
    public void onBindViewHolder(Node node, RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(3732);
        QuestionBrowseHolder questionBrowseHolder = (QuestionBrowseHolder) holder;
        bindData(node, questionBrowseHolder);
        // Data is bound before styling, and styling runs even when bindData returns early for a
        // node without a tag.
        questionBrowseHolder.setUpItemUI(node);
        AppMethodBeat.o(3732);
    }

    private void bindData(Node node, QuestionBrowseHolder questionBrowseHolder) {
        AppMethodBeat.i(3733);
        // Nodes with no tag keep the name and count left from the previous item, because the
        // holder is recycled.
        if (null == node.getTag()) {
            AppMethodBeat.o(3733);
            return;
        }
        String catalogName = node.getName();
        if (!isShow) {
            questionBrowseHolder.mQuestionCount.setVisibility(View.VISIBLE);
        } else {
            questionBrowseHolder.mQuestionCount.setVisibility(View.GONE);
            catalogName = SpellWordTopicUtil.replaceAllMoreAnswer(catalogName);
        }
        questionBrowseHolder.mItemCatalogueName.setText(catalogName);
        // The count is set only for catalogue beans. Other tag types keep the previous count text.
        if (node.getTag() instanceof CatalogOnLineBeanResp.CatalogOnLineBean) {
            CatalogOnLineBeanResp.CatalogOnLineBean catalogOnLineBean = (CatalogOnLineBeanResp.CatalogOnLineBean) node.getTag();
            questionBrowseHolder.mQuestionCount.setText(String.valueOf(catalogOnLineBean.getCount()));
        }
        AppMethodBeat.o(3733);
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    static class QuestionBrowseHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_arrow)
        ImageView mItemArrow;
        @BindView(R.id.item_catalogue_name)
        TextView mItemCatalogueName;
        @BindView(R.id.item_catalogue_question_count)
        TextView mQuestionCount;

        QuestionBrowseHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(3725);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(3725);
        }

        /**
         * Root rows use the larger sp_24 grey text. Deeper rows use sp_20 lighter text and
         * different arrow icons.
         */
        public void setUpItemUI(Node<String> node) {
            AppMethodBeat.i(3728);
            leftShift(node);
            if (node.isRoot()) {
                mItemCatalogueName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        XHApplication.getXHApplication().getResources().getDimension(com.xh.view.R.dimen.sp_24));
                mItemCatalogueName.setTextColor(Utils.getColor(
                        XHApplication.getXHApplication(),com.xh.abrutchrank.R.color.color_666666));
                // A root without children hides the arrow with INVISIBLE rather than GONE, so its
                // name stays aligned with other roots.
                if (Utils.isListEmpty(node.getChildren())) {
                    mItemArrow.setVisibility(View.INVISIBLE);
                } else {
                    mItemArrow.setVisibility(View.VISIBLE);
                }
                mItemArrow.setImageResource(node.isExpand() ? R.mipmap.homepage_btn_triangle_grey
                        : R.mipmap.homepage_btn_triangle_grey_two);
            } else {
                // A non-root branch always shows an arrow, and a leaf keeps the arrow's space but
                // hides it.
                if (node.isBranch()) {
                    //是分支节点
                    mItemArrow.setVisibility(View.VISIBLE);
                    mItemArrow.setImageResource(node.isExpand() ? R.mipmap.homepage_btn_triangle_grey_one_little
                            : R.mipmap.homepage_btn_triangle_grey_two_big);
                } else {//是子结点
                    mItemArrow.setVisibility(View.INVISIBLE);
                }
                mItemCatalogueName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        XHApplication.getXHApplication().getResources().getDimension(com.xh.view.R.dimen.sp_20));
                mItemCatalogueName.setTextColor(Utils.getColor(
                        XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_888888));
            }
            AppMethodBeat.o(3728);
        }

        private void leftShift(Node node) {
            AppMethodBeat.i(3729);
            // The indent grows linearly with depth: a node at level 2 gets a left margin of twice
            // dp_20 in pixels, and a level 0 root gets none.
            int leftMargin = node.getLevel() * XHApplication.getXHApplication().getResources().
                        getDimensionPixelSize(com.xh.view.R.dimen.dp_20);
            // The cast requires the arrow's parent in item_catalogue_browse to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mItemArrow.getLayoutParams();
            layoutParams.leftMargin = leftMargin;
            mItemArrow.setLayoutParams(layoutParams);
            AppMethodBeat.o(3729);
        }
    }
}
