/*
 * Shows a knowledge graph as an expandable tree in a RecyclerView, giving each row's mastery
 * progress and, when a game id is set, the change from the student's earlier mastery.
 * updateDataList turns node beans into tree Nodes for the base adapter. On each bind, bindData
 * fills text and progress from the bean stored as the node's tag, and the holder then styles the
 * row by its place in the tree. A KnowledgeGraphModel looks up the per-game student record for
 * each row.
 */
package com.xh.abrustu.chinese.knowledgegraph.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.knowledgegraph.model.impl.KnowledgeGraphModel;
import com.xh.abrustu.math.R;
import com.xh.common.base.XHApplication;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.db.tableBean.StudentNodeBean;
import com.xh.common.util.DepthStudyUtil;
import com.xh.common.util.Utils;
import com.xh.common.widget.multiLevelTree.BaseTreeRecyclerAdapter;
import com.xh.common.widget.multiLevelTree.Node;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeGraphAdapter extends BaseTreeRecyclerAdapter<String> {


    /**
     * -1 means no game, so rows show plain progress with no change label or animation. It is set
     * only in the constructor.
     */
    private long gameId = -1;
    private KnowledgeGraphModel knowledgeGraphModel;

    public KnowledgeGraphAdapter(RecyclerView mTree, Context context, long gameId) {
        super(mTree, context, null, 0);
        AppMethodBeat.i(5702);
        knowledgeGraphModel = new KnowledgeGraphModel();
        this.gameId = gameId;
        AppMethodBeat.o(5702);
    }

    /**
     * Each bean becomes a Node keyed by its id and parent id, and the bean itself is kept as the
     * tag, which bindData later casts back. A null or empty list still calls addDataAll, with an
     * empty list and the base class's defaultExpandLevel.
     */
    public void updateDataList(List<KnowledgeGraphNodeBeanN> mDataList) {
        AppMethodBeat.i(5703);
        List<Node<String>> list = new ArrayList<>();
        if (!Utils.isListEmpty(mDataList)) {
            for (int i = 0; i < mDataList.size(); i++) {
                Node<String> node = new Node<>(mDataList.get(i).getId(), mDataList.get(i).getParentId(), mDataList.get(i).getName());
                node.setTag(mDataList.get(i));
                list.add(node);
            }
        }
        addDataAll(list, defaultExpandLevel);
        AppMethodBeat.o(5703);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(5704);
        // Inflated against the parent for layout params but not attached, because RecyclerView
        // attaches rows itself.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catalogue_child_knowledge_graph, parent, false);
        KnowledgeGraphHolder holder = new KnowledgeGraphHolder(convertView);
        AppMethodBeat.o(5704);
        return holder;
    }

    @Override
    public void onBindViewHolder(Node node, RecyclerView.ViewHolder viewHolder, int position) {
        AppMethodBeat.i(5705);
        // The cast holds because onCreateViewHolder above only ever creates KnowledgeGraphHolder.
        KnowledgeGraphHolder holder = (KnowledgeGraphHolder) viewHolder;

        bindData(node, holder);
        holder.setUpItemUI(node);
        AppMethodBeat.o(5705);
    }

    /**
     * Holds one row's views; ButterKnife.bind in the constructor fills the annotated fields
     * through the generated ViewBinding class.
     */
    static class KnowledgeGraphHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_arrow)
        ImageView mItemArrow;
        @BindView(R.id.item_catalogue_name)
        TextView mItemCatalogueName;
        @BindView(R.id.item_catalogue_rate_change)
        TextView mItemCatalogueRateChange;
        @BindView(R.id.item_catalogue_rate_progress)
        ProgressBar mItemCatalogueRateProgress;
        @BindView(R.id.item_catalogue_rate)
        TextView mItemCatalogueRate;
        @BindView(R.id.item_catalogue_right_arrow)
        ImageView mItemCatalogueRightArrow;

        public KnowledgeGraphHolder(View view) {
            super(view);
            AppMethodBeat.i(5697);
            ButterKnife.bind(this, view);
            AppMethodBeat.o(5697);
        }

        /***
         * 设置每个Item的UI属性
         */
        public void setUpItemUI(Node<String> node) {
            AppMethodBeat.i(5698);

            leftShift(node);

            if (node.isRoot()) {
                //RootNode
                mItemCatalogueName.setTextSize(TypedValue.COMPLEX_UNIT_PX, XHApplication.getXHApplication().getResources().getDimension(com.xh.view.R.dimen.sp_24));
                mItemCatalogueName.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_666666));
                if (Utils.isListEmpty(node.getChildren())) {
                    mItemArrow.setVisibility(View.INVISIBLE);
                    mItemCatalogueRightArrow.setVisibility(View.VISIBLE);
                } else {
                    mItemArrow.setVisibility(View.VISIBLE);
                    mItemCatalogueRightArrow.setVisibility(View.INVISIBLE);
                }
                mItemArrow.setImageResource(node.isExpand() ? R.mipmap.homepage_btn_triangle_grey : R.mipmap.homepage_btn_triangle_grey_two);
            } else {
                if (node.isBranch()) {
                    //BranchNode
                    mItemArrow.setVisibility(View.VISIBLE);
                    mItemArrow.setImageResource(node.isExpand() ? R.mipmap.homepage_btn_triangle_grey_one_little : R.mipmap.homepage_btn_triangle_grey_two_big);
                    mItemCatalogueRightArrow.setVisibility(View.INVISIBLE);
                } else {
                    //LeafNode
                    mItemArrow.setVisibility(View.INVISIBLE);
                    mItemCatalogueRightArrow.setVisibility(View.VISIBLE);
                }
                mItemCatalogueName.setTextSize(TypedValue.COMPLEX_UNIT_PX, XHApplication.getXHApplication().getResources().getDimension(com.xh.view.R.dimen.sp_20));
                mItemCatalogueName.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_888888));
            }
            AppMethodBeat.o(5698);
        }

        /***
         * 根据层级添加左移距离
         */
        private void leftShift(Node node) {
            AppMethodBeat.i(5699);
            int leftMargin = node.getLevel() * XHApplication.getXHApplication().getResources().getDimensionPixelSize(com.xh.view.R.dimen.dp_20);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mItemArrow.getLayoutParams();
            layoutParams.leftMargin = leftMargin;
            mItemArrow.setLayoutParams(layoutParams);
            AppMethodBeat.o(5699);
        }
    }

    private void bindData(Node node, KnowledgeGraphHolder holder) {
        AppMethodBeat.i(5707);
        // The name is always set, but the progress views are touched only when the node carries a
        // bean.
        holder.mItemCatalogueName.setText(node.getName());
        KnowledgeGraphNodeBeanN bean = (KnowledgeGraphNodeBeanN) node.getTag();
        if (null != bean) {
            // Progress is a double percentage. The label shows it as concatenated, so 75.0 gives
            // "75.0%", while the bar takes the truncated int, so 75.9 becomes 75.
            double progress = DepthStudyUtil.getMasteryProgress(bean.getMastery());
            holder.mItemCatalogueRateProgress.setMax(100);

            holder.mItemCatalogueRate.setText(progress + "%");

            // Each else branch hides the change label and sets the bar directly, resetting any
            // state a recycled holder carries from an earlier row.
            if (gameId != -1) {
                // One lookup on each bind, keyed by the game id and this node's id; a null result
                // means the bar is set directly with no change label.
                StudentNodeBean studentNodeBean = knowledgeGraphModel.getKnowledgePointDoingByNodeIdAndGameId(gameId, bean.getId());
                if (null != studentNodeBean) {
                    double mastery = studentNodeBean.getMastery();
                    double oldMastery = studentNodeBean.getOldMastery();

                    // Any difference, up or down, shows the text from
                    // DepthStudyUtil.getChangeRate.
                    if (mastery != oldMastery) {
                        holder.mItemCatalogueRateChange.setVisibility(View.VISIBLE);
                        holder.mItemCatalogueRateChange.setText(DepthStudyUtil.getChangeRate(mastery, oldMastery));
                        // sort == -2 marks a node whose progress animation has already played
                        if (bean.getSort() != -2) {
                            // Animates the bar from the earlier value, which is current progress
                            // minus the change from oldMastery to mastery, up to the current
                            // value, passing 2000 as the duration. Marking the tagged bean keeps
                            // later rebinds, for example after scrolling back, from replaying the
                            // animation.
                            DepthStudyUtil.setAnimation(holder.mItemCatalogueRateProgress, (int) (progress - DepthStudyUtil.getChangeValue(mastery, oldMastery)), (int) progress, 2000);
                            bean.setSort(-2);
                        } else {
                            holder.mItemCatalogueRateProgress.setProgress((int) progress);
                        }
                    } else {
                        holder.mItemCatalogueRateChange.setVisibility(View.GONE);
                        holder.mItemCatalogueRateProgress.setProgress((int) progress);
                    }
                } else {
                    holder.mItemCatalogueRateChange.setVisibility(View.GONE);
                    holder.mItemCatalogueRateProgress.setProgress((int) progress);
                }
            } else {
                holder.mItemCatalogueRateChange.setVisibility(View.GONE);
                holder.mItemCatalogueRateProgress.setProgress((int) progress);
            }
        }
        AppMethodBeat.o(5707);
    }
}
