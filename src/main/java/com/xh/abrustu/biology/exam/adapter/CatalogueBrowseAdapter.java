/*
 * Shows a catalogue as an expandable tree in a RecyclerView. refresh turns a flat list of
 * catalogue entries into nodes, each linked to its parent by the catalog id and parent id. It then
 * gives them to the base tree adapter together with defaultExpandLevel. For each visible node,
 * onBindViewHolder first fills the name and question count with bindData, then sets indent, text
 * style and arrow with setUpItemUI. The isShow flag, set through setShow, changes how later binds
 * render the name and the count.
 */
package com.xh.abrustu.biology.exam.adapter;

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
 *  目录树
 */
public class CatalogueBrowseAdapter extends BaseTreeRecyclerAdapter<String> {

    /**
     * When true, the count is hidden and the name is passed through replaceAllMoreAnswer. When
     * false, which is the default, the count is shown and the name is used as it is.
     */
    private boolean isShow;

    public CatalogueBrowseAdapter(RecyclerView mTree, Context context) {
        super(mTree, context, null, 0);
    }

    public void refresh(List<CatalogOnLineBeanResp.CatalogOnLineBean> results) {
        AppMethodBeat.i(3732);
        List<Node<String>> mTestDatas = new ArrayList<>();
        // A null or empty result list still reaches addDataAll, as an empty node list.
        if (!Utils.isListEmpty(results)) {
            for (int i = 0; i < results.size(); i++) {
                CatalogOnLineBeanResp.CatalogOnLineBean catalogOnLineBean = results.get(i);
                Node<String> node =  new Node<>(
                        catalogOnLineBean.getCatalogId(), catalogOnLineBean.getParentCatalogId(), catalogOnLineBean.getCatalogName());
                // The entry is kept as the node tag. bindData reads the count from it and skips
                // nodes that have no tag.
                node.setTag(catalogOnLineBean);
                mTestDatas.add(node);
            }
        }
        super.addDataAll(mTestDatas,defaultExpandLevel);
        AppMethodBeat.o(3732);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(3733);
        // The view is inflated with the parent for its layout params but is not attached, because
        // the RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catalogue_browse, parent, false);
        QuestionBrowseHolder holder = new QuestionBrowseHolder(view);
        AppMethodBeat.o(3733);
        return holder;
    }

    @Override
    public void onBindViewHolder(
            Node node,
            RecyclerView.ViewHolder holder,
            int position) {
        AppMethodBeat.i(3734);
        QuestionBrowseHolder mBrowseHolder = (QuestionBrowseHolder) holder;
        bindData(node,mBrowseHolder);
        // setUpItemUI runs even when bindData returns early, so indent, text style and arrow are
        // set on every bind.
        mBrowseHolder.setUpItemUI(node);
        AppMethodBeat.o(3734);
    }

    private void bindData(Node<String> node, QuestionBrowseHolder mBrowseHolder) {
        AppMethodBeat.i(3735);
        // Only nodes with a tag, such as those made by refresh, get their name and count filled
        // in.
        if (node.getTag() == null) {
            AppMethodBeat.o(3735);
            return;
        }
        String catalogName = node.getName();
        if (!isShow) {
            mBrowseHolder.mQuestionCount.setVisibility(View.VISIBLE);
        } else {
            mBrowseHolder.mQuestionCount.setVisibility(View.GONE);
            catalogName = SpellWordTopicUtil.replaceAllMoreAnswer(catalogName);
        }
        mBrowseHolder.mItemCatalogueName.setText(catalogName);

        // The count text is set only when the tag is a catalogue entry. Any other tag type keeps
        // the name but leaves the count as it was.
        if (node.getTag() instanceof CatalogOnLineBeanResp.CatalogOnLineBean) {
            CatalogOnLineBeanResp.CatalogOnLineBean catalogOnLineBean = (CatalogOnLineBeanResp.CatalogOnLineBean) node.getTag();
            mBrowseHolder.mQuestionCount.setText(String.valueOf(catalogOnLineBean.getCount()));
        }
        AppMethodBeat.o(3735);
    }

    /**
     * The new value applies from the next bind. Rows already on screen keep their look until they
     * are bound again.
     */
    public void setShow(boolean show) {
        isShow = show;
    }

    static class QuestionBrowseHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_catalogue_name)
        TextView mItemCatalogueName;

        @BindView(R.id.item_catalogue_question_count)
        TextView mQuestionCount;

        @BindView(R.id.item_arrow)
        ImageView mItemArrow;


        QuestionBrowseHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(3725);
            // Fills the three annotated fields through the generated binding class.
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(3725);
        }

        /**
         * Root rows use the larger sp_24 text in one grey and show the arrow only when they have
         * children. Other rows use sp_20 text in a lighter grey and show the arrow only for branch
         * nodes. In both cases the arrow image follows isExpand.
         */
        public void setUpItemUI(Node<String> node) {
            AppMethodBeat.i(3726);
            leftShift(node);
            if (node.isRoot()) {
                mItemCatalogueName.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        XHApplication.getXHApplication().getResources().getDimension(com.xh.view.R.dimen.sp_24));
                mItemCatalogueName.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_666666));
                if (Utils.isListEmpty(node.getChildren())) {
                    // INVISIBLE is used rather than GONE so the arrow keeps its space and the
                    // names stay lined up with rows that show an arrow.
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
                mItemCatalogueName.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        XHApplication.getXHApplication().getResources().getDimension(com.xh.view.R.dimen.sp_20));
                mItemCatalogueName.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_888888));
            }
            AppMethodBeat.o(3726);
        }

        /**
         * The left margin is dp_20 in pixels times the node level. For example, level 0 gets no
         * margin and level 2 gets twice dp_20. The arrow's layout params must be LinearLayout
         * params, or the cast throws.
         */
        private void leftShift(Node<String> node) {
            AppMethodBeat.i(3729);
            int indentDistance = XHApplication.getXHApplication().getResources().getDimensionPixelSize(com.xh.view.R.dimen.dp_20);
            int left = indentDistance * node.getLevel();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mItemArrow.getLayoutParams();
            params.leftMargin = left;
            mItemArrow.setLayoutParams(params);
            AppMethodBeat.o(3729);
        }
    }
}
