/*
 * Shows a course catalogue as an expandable tree in a RecyclerView. refresh turns the flat list of
 * catalogue beans into nodes linked by catalog id and parent id, then hands them to the base tree
 * adapter together with the inherited default expand level. Each bound row takes its name and
 * question count from the node's tag, and its indent, arrow and text style from the node's level
 * and position in the tree. The isShow flag, set through setShow and read at bind time, switches
 * rows between showing the count and showing a cleaned name without the count.
 */
package com.xh.abrustu.physics.exam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xh.abrustu.math.R;
import com.xh.abrustu.chinese.exam.bean.CatalogOnLineBeanResp;
import com.xh.common.base.XHApplication;
import com.xh.common.spellword.common.util.SpellWordTopicUtil;
import com.xh.common.util.Utils;
import com.xh.common.widget.multiLevelTree.BaseTreeRecyclerAdapter;
import com.xh.common.widget.multiLevelTree.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：目录浏览
 */
public class CatalogueBrowseAdapter extends BaseTreeRecyclerAdapter<String> {

    /**
     * False by default, so counts are shown until setShow(true) is called; a change only affects
     * rows bound after it.
     */
    private boolean isShow;

    public CatalogueBrowseAdapter(RecyclerView recycleView, Context context) {
        super(recycleView, context, null, 0);
    }

    /**
     * 刷新树形目录
     *
     * @param datas
     */
    public void refresh(List<CatalogOnLineBeanResp.CatalogOnLineBean> datas) {
        //1 首先list集合转树形集合
        final List<Node<String>> dataList = new ArrayList<>();
        // An empty input skips the loop, and an empty node list is passed on.
        if (!Utils.isListEmpty(datas)) {
            for (int i = 0; i < datas.size(); i++) {
                CatalogOnLineBeanResp.CatalogOnLineBean catalogOnLine = datas.get(i);
                // The node keeps only the id, parent id and name; the whole bean goes into the tag
                // so bindData can later read the question count.
                Node<String> node = new Node<>(catalogOnLine.getCatalogId(), catalogOnLine.getParentCatalogId(), catalogOnLine.getCatalogName());
                node.setTag(catalogOnLine);
                dataList.add(node);
            }
        }
        //2 刷新
        super.addDataAll(dataList, defaultExpandLevel);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catalogue_browse, parent, false);
        return new QuestionBrowseHolder(view);
    }

    @Override
    public void onBindViewHolder(Node node, RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates QuestionBrowseHolder.
        QuestionBrowseHolder headHolder = (QuestionBrowseHolder) holder;
        bindData(node, headHolder);
        headHolder.setUpItemUI(node);
    }

    /**
     * 数据绑定
     *
     * @param node
     * @param viewHolder
     */
    private void bindData(Node node, QuestionBrowseHolder viewHolder) {
        // A node without a tag leaves the name and count views as they were, while setUpItemUI
        // still sets the arrow, indent and style afterwards.
        if (node.getTag() == null) {
            return;
        }
        String name = node.getName();
        if (!isShow) {
            viewHolder.mQuestionCount.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mQuestionCount.setVisibility(View.GONE);
            name = SpellWordTopicUtil.replaceAllMoreAnswer(name);
        }
        viewHolder.mItemCatalogueName.setText(name);
        // Only tags of the catalogue bean type supply a count; a tag of another type gets its name
        // set but not its count text.
        if (node.getTag() instanceof CatalogOnLineBeanResp.CatalogOnLineBean) {
            CatalogOnLineBeanResp.CatalogOnLineBean catalogOnLine = (CatalogOnLineBeanResp.CatalogOnLineBean) node.getTag();
            viewHolder.mQuestionCount.setText(String.valueOf(catalogOnLine.getCount()));
        }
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
            ButterKnife.bind(this, itemView);
        }

        public void setUpItemUI(Node<String> node) {
            leftShift(node);
            if (node.isRoot()) {
                // Unit 0 is the pixel unit, so the dimension, already converted to pixels, is
                // applied unchanged.
                mItemCatalogueName.setTextSize(0, XHApplication.getXHApplication().getResources().getDimension(com.xh.view.R.dimen.sp_24));
                mItemCatalogueName.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_666666));
                if (Utils.isListEmpty(node.getChildren())) {
                    // INVISIBLE rather than GONE keeps the arrow's space, so names stay aligned
                    // with rows that do have an arrow.
                    mItemArrow.setVisibility(View.INVISIBLE);
                } else {
                    mItemArrow.setVisibility(View.VISIBLE);
                }
                mItemArrow.setImageResource(node.isExpand() ? R.mipmap.homepage_btn_triangle_grey : R.mipmap.homepage_btn_triangle_grey_two);
            } else {
                if (node.isBranch()) {
                    //非叶子结点箭头处理
                    mItemArrow.setVisibility(View.VISIBLE);
                    mItemArrow.setImageResource(node.isExpand() ? R.mipmap.homepage_btn_triangle_grey_one_little : R.mipmap.homepage_btn_triangle_grey_two_big);
                } else {
                    //叶子节点隐藏箭头
                    mItemArrow.setVisibility(View.INVISIBLE);
                }
                mItemCatalogueName.setTextSize(0, XHApplication.getXHApplication().getResources().getDimension(com.xh.view.R.dimen.sp_20));
                mItemCatalogueName.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_888888));
            }
        }

        /**
         * 根据结点所在等级，进行左移
         *
         * @param node
         */
        private void leftShift(Node node) {
            // The indent grows linearly with depth: if dp_20 resolves to 40 px, a node at level 2
            // gets an 80 px left margin and a node at level 0 gets none.
            int maginLeft = node.getLevel() * XHApplication.getXHApplication().getResources().getDimensionPixelSize(com.xh.view.R.dimen.dp_20);
            //设置左移
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mItemArrow.getLayoutParams();
            lp.leftMargin = maginLeft;
            mItemArrow.setLayoutParams(lp);
        }
    }

    public void setShow(boolean show) {
        isShow = show;
    }

}
