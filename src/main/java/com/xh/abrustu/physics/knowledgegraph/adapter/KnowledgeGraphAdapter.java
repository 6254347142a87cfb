/*
 * Shows a knowledge-graph tree as an indented RecyclerView list on top of BaseTreeRecyclerAdapter.
 * updateDataList wraps each node bean in a Node whose tag keeps the bean; on bind, bindData reads
 * that tag to show name and mastery, and setUpItemUI styles the row by its place in the tree. When
 * a game id is given, mastery changes recorded for that game add a change label and a progress
 * animation that plays once per bean.
 */
package com.xh.abrustu.physics.knowledgegraph.adapter;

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
import com.xh.abrustu.math.R;
import com.xh.abrustu.physics.knowledgegraph.model.impl.KnowledgeGraphModel;
import com.xh.common.base.XHApplication;
import com.xh.common.db.tableBean.KnowledgeGraphNodeBeanN;
import com.xh.common.db.tableBean.StudentNodeBean;
import com.xh.common.util.DepthStudyUtil;
import com.xh.common.util.Utils;
import com.xh.common.widget.multiLevelTree.BaseTreeRecyclerAdapter;
import com.xh.common.widget.multiLevelTree.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:知识图谱多层级列表
 */

public class KnowledgeGraphAdapter extends BaseTreeRecyclerAdapter<String> {

    /**
     * -1 means no game: bindData then skips the per-game lookup and shows plain mastery.
     */
    private long gameId = -1l;
    private KnowledgeGraphModel knowledgeGraphModel;

    /**
     * Each adapter owns its own model, used only for the per-game lookup in bindData.
     */
    public KnowledgeGraphAdapter(RecyclerView mTree, Context context, long gameId) {
        super(mTree, context, null, 0);
        AppMethodBeat.i(5699);
        knowledgeGraphModel = new KnowledgeGraphModel();
        this.gameId = gameId;
        AppMethodBeat.o(5699);
    }

    /**
     * Each Node gets the bean's id, parent id and name, and the bean itself as tag, which bindData
     * casts back. A null or empty input passes an empty list to addDataAll with the inherited
     * defaultExpandLevel.
     */
    public void updateDataList(List<KnowledgeGraphNodeBeanN> knowledgeGraphNodeBeans) {
        AppMethodBeat.i(5700);
        List<Node<String>> list = new ArrayList<>();
        if (!Utils.isListEmpty(knowledgeGraphNodeBeans)) {
            for (KnowledgeGraphNodeBeanN knowledgeGraphNodeBean : knowledgeGraphNodeBeans) {
                Node<String> node0 = new Node<>(knowledgeGraphNodeBean.getId(),
                        knowledgeGraphNodeBean.getParentId(), knowledgeGraphNodeBean.getName());
                node0.setTag(knowledgeGraphNodeBean);
                list.add(node0);
            }
        }

        super.addDataAll(list, defaultExpandLevel);
        AppMethodBeat.o(5700);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every row, root or leaf, uses the same layout and holder.
        AppMethodBeat.i(5701);
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .item_catalogue_child_knowledge_graph, parent, false);
        KnowledgeGraphHolder catalogueParentHolder = new KnowledgeGraphHolder(inflate);
        AppMethodBeat.o(5701);
        return catalogueParentHolder;
    }

    @Override
    public void onBindViewHolder(Node node, RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(5702);
        // Data first, then layout: bindData sets texts and progress, setUpItemUI sets indent,
        // size, color and arrows.
        KnowledgeGraphHolder knowledgeGraphHolder = (KnowledgeGraphHolder) holder;
        bindData(node, knowledgeGraphHolder);
        knowledgeGraphHolder.setUpItemUI(node);
        AppMethodBeat.o(5702);
    }

    private void bindData(Node node, KnowledgeGraphHolder holder) {
        AppMethodBeat.i(5703);
        //设置知识点名字
        holder.mItemCatalogueName.setText(node.getName());
        //设置掌握程度
        KnowledgeGraphNodeBeanN bean = (KnowledgeGraphNodeBeanN) node.getTag();
        // With a null tag only the name is set.
        if (bean != null) {
            //掌握程度数值
            double mastery = DepthStudyUtil.getMasteryProgress(bean.getMastery());
            // Max 100 treats mastery as a percentage. The label concatenates a double, so 75.0
            // shows as "75.0%", while the cast below truncates, so 75.9 draws 75.
            holder.mItemCatalogueRateProgress.setMax(100);
            holder.mItemCatalogueRate.setText(mastery + "%");
            if (gameId != -1l) {
                // Looked up on every bind, so scrolling repeats the query for each row shown.
                StudentNodeBean nodeBeanDoing =
                        knowledgeGraphModel.getKnowledgePointDoingByNodeIdAndGameId(gameId,
                                bean.getId());
                if (nodeBeanDoing != null) {
                    double currentMastery = nodeBeanDoing.getMastery();
                    double oldMastery = nodeBeanDoing.getOldMastery();
                    //如果掌握程度有变化就使用动画
                    if (currentMastery != oldMastery) {
                        holder.mItemCatalogueRateChange.setVisibility(View.VISIBLE);
                        holder.mItemCatalogueRateChange.setText(DepthStudyUtil.getChangeRate(currentMastery, oldMastery));
                        //动画只播放一次，播放后用 sort = -2 标记
                        if (bean.getSort() != -2) {
                            // Animates from the old position, mastery minus the change value, up
                            // to mastery, with 2000 passed as the length. Example: mastery 80 and
                            // change 15 run from 65 to 80.
                            DepthStudyUtil.setAnimation(holder.mItemCatalogueRateProgress,
                                    (int) (mastery - DepthStudyUtil.getChangeValue(currentMastery, oldMastery)),
                                    (int) mastery, 2000);
                            // The mark lives on the bean object held in the tag, so it lasts as
                            // long as that object does.
                            bean.setSort(-2);
                        } else {
                            holder.mItemCatalogueRateProgress.setProgress((int) mastery);
                        }
                    } else {
                        // Rows are recycled, so each path that shows no change must hide the label
                        // again or a previous row's label would stay visible.
                        holder.mItemCatalogueRateChange.setVisibility(View.GONE);
                        holder.mItemCatalogueRateProgress.setProgress((int) mastery);
                    }
                } else {
                    holder.mItemCatalogueRateChange.setVisibility(View.GONE);
                    holder.mItemCatalogueRateProgress.setProgress((int) mastery);
                }
            } else {
                holder.mItemCatalogueRateChange.setVisibility(View.GONE);
                holder.mItemCatalogueRateProgress.setProgress((int) mastery);
            }
        }
        AppMethodBeat.o(5703);
    }

    /**
     * Its fields are filled by the generated ViewBinding class when ButterKnife.bind runs in the
     * constructor.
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
            AppMethodBeat.i(5712);
            ButterKnife.bind(this, view);
            AppMethodBeat.o(5712);
        }

        /**
         * Root rows use sp_24 and color_666666, other rows sp_20 and color_888888. Roots and
         * branches with children show the expand arrow; a root without children and any leaf show
         * the right arrow instead.
         */
        public void setUpItemUI(Node<String> node) {
            AppMethodBeat.i(5714);
            leftShift(node);
            if (node.isRoot()) {//根目录
                mItemCatalogueName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        XHApplication.getXHApplication().getResources().
                                getDimension(com.xh.view.R.dimen
                                        .sp_24));
                mItemCatalogueName.setTextColor(Utils.getColor(XHApplication.getXHApplication(),
                        com.xh.abrutchrank.R.color.color_666666));
                if (Utils.isListEmpty(node.getChildren())) {
                    mItemArrow.setVisibility(View.INVISIBLE);
                    mItemCatalogueRightArrow.setVisibility(View.VISIBLE);
                } else {
                    mItemArrow.setVisibility(View.VISIBLE);
                    mItemCatalogueRightArrow.setVisibility(View.INVISIBLE);
                }
                // A root's arrow image is set even while invisible; expanded and collapsed pick
                // different images from those used for branches.
                mItemArrow.setImageResource(node.isExpand() ? R.mipmap.homepage_btn_triangle_grey : R.mipmap.homepage_btn_triangle_grey_two);
            } else {
                if (node.isBranch()) {//分支
                    mItemArrow.setVisibility(View.VISIBLE);
                    mItemArrow.setImageResource(node.isExpand() ?
                            R.mipmap.homepage_btn_triangle_grey_one_little : R.mipmap
                            .homepage_btn_triangle_grey_two_big);
                    mItemCatalogueRightArrow.setVisibility(View.INVISIBLE);
                } else {
                    mItemArrow.setVisibility(View.INVISIBLE);
                    mItemCatalogueRightArrow.setVisibility(View.VISIBLE);
                }
                mItemCatalogueName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        XHApplication.getXHApplication().getResources().
                                getDimension(com.xh.view.R.dimen
                                        .sp_20));
                mItemCatalogueName.setTextColor(Utils.getColor(XHApplication.getXHApplication(),
                        com.xh.abrutchrank.R.color.color_888888));

            }
            AppMethodBeat.o(5714);
        }

        /**
         * 按节点层级设置箭头的左边距
         */
        private void leftShift(Node node) {
            // Indent is level times dp_20 in pixels: at level 2 with dp_20 at 40 px the margin is
            // 80, and level 0 gets none. The cast needs the arrow's parent to be a LinearLayout.
            AppMethodBeat.i(5716);
            int height = XHApplication.getXHApplication().getResources().
                    getDimensionPixelSize(com.xh.view.R.dimen.dp_20);
            int i = node.getLevel() * height;
            LinearLayout.LayoutParams
                    mLayoutParams = (LinearLayout.LayoutParams) mItemArrow
                    .getLayoutParams();
            mLayoutParams.leftMargin = i;
            mItemArrow.setLayoutParams(mLayoutParams);
            AppMethodBeat.o(5716);
        }
    }
}
