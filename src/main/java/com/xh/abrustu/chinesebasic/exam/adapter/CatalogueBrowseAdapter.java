/*
 * Displays a catalogue as an expandable tree in a RecyclerView, built on the shared multi-level
 * tree adapter. refresh turns the flat list of catalogue beans into tree nodes keyed by id and
 * parent id and passes them to the base class with its default expand level. onBindViewHolder
 * first fills the text from the node's bean, then styles the indent, arrow and font by the node's
 * place in the tree. setShow switches between showing question counts and showing names passed
 * through SpellWordTopicUtil.replaceAllMoreAnswer, and it takes effect on the next bind.
 */
package com.xh.abrustu.chinesebasic.exam.adapter;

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

public class CatalogueBrowseAdapter extends BaseTreeRecyclerAdapter<String> {


    /**
     * When false (the default), counts are shown and names are used as given. When true, counts
     * are hidden and names are rewritten by replaceAllMoreAnswer.
     */
    private boolean isShow;


    public CatalogueBrowseAdapter(RecyclerView mTree, Context context) {
        super(mTree, context, null, 0);
    }

    public void refresh(List<CatalogOnLineBeanResp.CatalogOnLineBean> data) {
        AppMethodBeat.i(3736);
        List<Node<String>> datas = new ArrayList<>();
        // A null or empty list still reaches addDataAll, as an empty node list.
        if (!Utils.isListEmpty(data)) {
            for (int i = 0; i < data.size(); i++) {
                CatalogOnLineBeanResp.CatalogOnLineBean item = data.get(i);
                // Each bean becomes one node built from its catalogue id, parent catalogue id and
                // name. The bean is kept as the tag so that bindData can read its question count.
                final Node node = new Node<>(item.getCatalogId(), item.getParentCatalogId(), item.getCatalogName());
                node.setTag(item);
                datas.add(node);
            }
        }
        // defaultExpandLevel is inherited from the base tree adapter.
        super.addDataAll(datas, defaultExpandLevel);
        AppMethodBeat.o(3736);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(3737);
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_catalogue_browse, parent, false);
        QuestionBrowseHolder holder = new QuestionBrowseHolder(view);
        AppMethodBeat.o(3737);
        return holder;
    }

    @Override
    public void onBindViewHolder(Node node, RecyclerView.ViewHolder holder, final int position) {
        AppMethodBeat.i(3738);
        QuestionBrowseHolder questionBrowseHolder = (QuestionBrowseHolder) holder;
        bindData(node, questionBrowseHolder);
        questionBrowseHolder.setUpItemUI(node);
        AppMethodBeat.o(3738);
    }

    /**
     * Returns early for nodes without a tag, which leaves the name and count views as the holder
     * last showed them; setUpItemUI styling still runs afterwards.
     */
    private void bindData(Node node, QuestionBrowseHolder holder) {
        AppMethodBeat.i(3739);
        if (node.getTag() == null) {
            AppMethodBeat.o(3739);
            return;
        }
        String content = node.getName();
        if (!isShow) {
            holder.mQuestionCount.setVisibility(View.VISIBLE);
        } else {
            holder.mQuestionCount.setVisibility(View.GONE);
            content = SpellWordTopicUtil.replaceAllMoreAnswer(content);
        }
        holder.mItemCatalogueName.setText(content);
        // The count text is set only when the tag is a catalogue bean, as it is for every node
        // built by refresh. When isShow is on, the text is set on a hidden view.
        if (node.getTag() instanceof CatalogOnLineBeanResp.CatalogOnLineBean) {
            CatalogOnLineBeanResp.CatalogOnLineBean catalogOnLineBean = (CatalogOnLineBeanResp.CatalogOnLineBean) node.getTag();
            holder.mQuestionCount.setText(String.valueOf(catalogOnLineBean.getCount()));
        }
        AppMethodBeat.o(3739);
    }

    /**
     * Static holder that binds its three views with ButterKnife in its constructor.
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
            AppMethodBeat.i(3723);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(3723);
        }

        /**
         * Root rows use the larger sp_24 text in 666666 and one pair of triangle icons; child rows
         * use sp_20 text in 888888 and another pair. The arrow is hidden with INVISIBLE rather
         * than GONE, so it keeps its width and names at the same level stay aligned.
         */
        public void setUpItemUI(Node<String> node) {
            AppMethodBeat.i(3724);
            leftShift(node);
            if (node.isRoot()) {
                mItemCatalogueName.setTextSize(TypedValue.COMPLEX_UNIT_PX, XHApplication.getXHApplication().getResources().getDimension(com.xh.view.R.dimen.sp_24));
                mItemCatalogueName.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_666666));
                // A root with no children shows no arrow, but its icon is still set from the
                // expand state below.
                if (Utils.isListEmpty(node.getChildren())) {
                    mItemArrow.setVisibility(View.INVISIBLE);
                } else {
                    mItemArrow.setVisibility(View.VISIBLE);
                }
                mItemArrow.setImageResource(node.isExpand() ? R.mipmap.homepage_btn_triangle_grey : R.mipmap.homepage_btn_triangle_grey_two);
            } else {
                // Non-root rows show an arrow only for branch nodes; leaves hide it.
                if (node.isBranch()) {
                    mItemArrow.setVisibility(View.VISIBLE);
                    mItemArrow.setImageResource(node.isExpand() ? R.mipmap.homepage_btn_triangle_grey_one_little : R.mipmap.homepage_btn_triangle_grey_two_big);
                } else {
                    mItemArrow.setVisibility(View.INVISIBLE);
                }
                mItemCatalogueName.setTextSize(TypedValue.COMPLEX_UNIT_PX, XHApplication.getXHApplication().getResources().getDimension(com.xh.view.R.dimen.sp_20));
                mItemCatalogueName.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_888888));
            }
            AppMethodBeat.o(3724);
        }

        /**
         * Indents the row by moving the arrow: left margin = level × dp_20 in pixels, so level 0
         * gives 0 and level 2 gives twice dp_20. The cast requires the arrow's parent in
         * item_catalogue_browse to be a LinearLayout.
         */
        private void leftShift(Node node) {
            AppMethodBeat.i(3725);
            int offset = node.getLevel() * XHApplication.getXHApplication().getResources().getDimensionPixelSize(com.xh.view.R.dimen.dp_20);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mItemArrow.getLayoutParams();
            layoutParams.leftMargin = offset;
            mItemArrow.setLayoutParams(layoutParams);
            AppMethodBeat.o(3725);
        }
    }

    /**
     * Applies to rows bound after the call; nothing here rebinds rows already on screen.
     */
    public void setShow(boolean show) {
        isShow = show;
    }
}
