/*
 * Shows a catalogue as an expandable, indented tree in a RecyclerView. refresh turns a flat list
 * of catalogue beans into Node objects linked by catalogue id and parent id. Each node carries its
 * bean as a tag, and the nodes go to the base tree adapter with defaultExpandLevel. Each bind has
 * two steps: bindData writes the name and question count, then setUpItemUI sets indent, font size,
 * colour and arrow icon from the node's level, root/branch status and expansion. The isShow flag
 * decides whether counts are shown and whether names are passed through
 * SpellWordTopicUtil.replaceAllMoreAnswer.
 */
package com.xh.abrustu.englishword.exam.adapter;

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
     * Defaults to false: counts are visible and names are shown as given. When true, counts are
     * hidden and names are cleaned before display.
     */
    private boolean isShow;

    public CatalogueBrowseAdapter(RecyclerView recyclerView, Context context) {
        // Starts with null data and 0. The nodes arrive only later, through refresh.
        super(recyclerView, context, null, 0);
    }

    public void refresh(List<CatalogOnLineBeanResp.CatalogOnLineBean> catalogOnLineBeans) {
        AppMethodBeat.i(3730);
        List<Node<String>> mDatas = new ArrayList<>();
        // A null or empty input still calls addDataAll, passing an empty node list.
        if (!Utils.isListEmpty(catalogOnLineBeans)) {
            for (int i = 0; i < catalogOnLineBeans.size(); i++) {
                CatalogOnLineBeanResp.CatalogOnLineBean catalogOnLineBean = catalogOnLineBeans.get(i);
                // The tag keeps the full bean so bindData can read its question count later.
                Node<String> node = new Node<String>(catalogOnLineBean.getCatalogId(), catalogOnLineBean.getParentCatalogId(), catalogOnLineBean.getCatalogName());
                node.setTag(catalogOnLineBean);
                mDatas.add(node);
            }
        }
        super.addDataAll(mDatas, defaultExpandLevel);
        AppMethodBeat.o(3730);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(3731);
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catalogue_browse, parent, false);
        QuestionBrowseHolder questionBrowseHolder = new QuestionBrowseHolder(v);
        AppMethodBeat.o(3731);
        return questionBrowseHolder;
    }

    @Override
    public void onBindViewHolder(Node node, RecyclerView.ViewHolder viewHolder, int position) {
        AppMethodBeat.i(3732);
        QuestionBrowseHolder questionBrowseHolder = (QuestionBrowseHolder) viewHolder;
        bindData(node, questionBrowseHolder);
        questionBrowseHolder.setUpItemUI(node);
        AppMethodBeat.o(3732);
    }

    private void bindData(Node node, QuestionBrowseHolder holder) {
        AppMethodBeat.i(3733);
        // An untagged node returns early, leaving whatever name and count this reused holder
        // showed before. Nodes built by refresh always carry a tag.
        if (node.getTag() == null) {
            AppMethodBeat.o(3733);
            return;
        }
        String catalogueName = node.getName();
        if (!isShow) {
            holder.mQuestionCount.setVisibility(View.VISIBLE);
        } else {
            holder.mQuestionCount.setVisibility(View.GONE);
            catalogueName = SpellWordTopicUtil.replaceAllMoreAnswer(catalogueName);
        }
        holder.mItemCatalogueName.setText(catalogueName);
        // The count is written only when the tag is a CatalogOnLineBean; other tag types keep the
        // previous count text.
        if (node.getTag() instanceof CatalogOnLineBeanResp.CatalogOnLineBean) {
            CatalogOnLineBeanResp.CatalogOnLineBean catalogOnLineBean = (CatalogOnLineBeanResp.CatalogOnLineBean) node.getTag();
            holder.mQuestionCount.setText(String.valueOf(catalogOnLineBean.getCount()));
        }
        AppMethodBeat.o(3733);
    }

    /**
     * Only stores the flag. Rows already on screen keep their old look until they are bound again.
     */
    public void setShow(boolean show) {
        isShow = show;
    }


    /**
     * The constructor binds the holder's three views through ButterKnife.
     */
    static class QuestionBrowseHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_catalogue_name)
        TextView mItemCatalogueName;
        @BindView(R.id.item_arrow)
        ImageView mItemArrow;
        @BindView(R.id.item_catalogue_question_count)
        TextView mQuestionCount;

        QuestionBrowseHolder(View view) {
            super(view);
            AppMethodBeat.i(3725);
            ButterKnife.bind(this, view);
            AppMethodBeat.o(3725);
        }

        /**
         * Root rows use the sp_24 size and colour 666666. They show the arrow only if they have
         * children, with its image chosen by isExpand. Other rows use sp_20 and colour 888888, and
         * show an arrow only when isBranch is true.
         */
        public void setUpItemUI(Node<String> data) {
            AppMethodBeat.i(3726);
            leftShift(data);
            if (data.isRoot()) {
                mItemCatalogueName.setTextSize(TypedValue.COMPLEX_UNIT_PX, XHApplication.getXHApplication().getResources().getDimension(com.xh.view.R.dimen.sp_24));
                mItemCatalogueName.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_666666));
                if (Utils.isListEmpty(data.getChildren())) {
                    mItemArrow.setVisibility(View.INVISIBLE);
                } else {
                    mItemArrow.setVisibility(View.VISIBLE);
                }
                mItemArrow.setImageResource(data.isExpand() ? R.mipmap.homepage_btn_triangle_grey : R.mipmap.homepage_btn_triangle_grey_two);
            } else {
                if (data.isBranch()) {
                    mItemArrow.setVisibility(View.VISIBLE);
                    mItemArrow.setImageResource(data.isExpand() ? R.mipmap.homepage_btn_triangle_grey_one_little : R.mipmap.homepage_btn_triangle_grey_two_big);
                } else {
                    mItemArrow.setVisibility(View.INVISIBLE);
                }
                mItemCatalogueName.setTextSize(TypedValue.COMPLEX_UNIT_PX, XHApplication.getXHApplication().getResources().getDimension(com.xh.view.R.dimen.sp_20));
                mItemCatalogueName.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_888888));
            }
            AppMethodBeat.o(3726);
        }

        private void leftShift(Node node) {
            AppMethodBeat.i(3728);
            // The indent grows with depth: a node at level 2 gets twice dp_20 as its left margin.
            // The cast requires the arrow's parent to be a LinearLayout.
            int margin = node.getLevel() * XHApplication.getXHApplication().getResources().getDimensionPixelSize(com.xh.view.R.dimen.dp_20);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mItemArrow.getLayoutParams();
            layoutParams.leftMargin = margin;
            mItemArrow.setLayoutParams(layoutParams);
            AppMethodBeat.o(3728);
        }
    }
}
