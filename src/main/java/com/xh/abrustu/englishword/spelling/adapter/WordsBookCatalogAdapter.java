/*
 * Shows a word book as a tree in a RecyclerView: nodes with children become catalog rows, leaves
 * become word rows, and each node carries its WordsBookCatalogBean as tag. refresh turns a flat
 * bean list into nodes, and onBindViewHolder gives each holder its node, the two mode flags and
 * one shared click listener. That listener dispatches on view id. A switch click sets itemSwitch
 * over the node, its subtree and the affected ancestors, gathers each written node in
 * modifyNodeList and hands the list to OnItemWidgetClickListener. Play, error-report and meaning
 * clicks read values the holders stored in view tags.
 */
package com.xh.abrustu.englishword.spelling.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.math.spelling.bean.SpellingBean;
import com.xh.abrustu.math.R;
import com.xh.common.base.XHApplication;
import com.xh.common.db.tableBean.TagListBean;
import com.xh.common.db.tableBean.WordsCatalogListBean;
import com.xh.common.spellword.common.util.SpellWordTopicUtil;
import com.xh.common.util.Utils;
import com.xh.common.widget.multiLevelTree.BaseTreeRecyclerAdapter;
import com.xh.common.widget.multiLevelTree.Node;
import com.xh.xhcore.common.util.XHLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Node data is the catalog name String; all other row data lives in the node tag, which the
 * holders and the click listener cast to WordsBookCatalogBean.
 */
public class WordsBookCatalogAdapter extends BaseTreeRecyclerAdapter<String> {
    /**
     * 目录item view type
     */
    public final static int ITEM_TYPE_CATALOG       = 2000;
    /**
     * 单词 item view type
     */
    public final static int ITEM_TYPE_WORDS         = 1000;

    private static final int TYPE_DEFAULT = 0;// 默认
    private static final int TYPE_UP      = 1;// 上
    private static final int TYPE_DOWN    = 2;// 下

    // 单词集修改的节点列表
    private ArrayList<Node> modifyNodeList;

    /**
     * Read only at click time, so a listener set after binding still gets clicks; each callback is
     * skipped while it is null.
     */
    public OnItemWidgetClickListener onItemWidgetClickListener;

    /**
     * Both mode flags are copied into each holder on every bind, so a change shows only on rows
     * bound after it.
     */
    boolean isTeacherControl;

    boolean isForStudent;

    public WordsBookCatalogAdapter(final RecyclerView mTree, Context context) {
        super(mTree, context, null, TYPE_DEFAULT);
        AppMethodBeat.i(7381);
        AppMethodBeat.o(7381);
    }

    /**
     * Indents each widget by the node's level times the dp_20 dimension in pixels. For example,
     * level 2 with dp_20 resolving to 40 px gives a left margin of 80 px, and level 0 gives no
     * margin. Each widget's layout params must be LinearLayout.LayoutParams or the cast fails.
     */
    public static void leftShift(Node node, ImageView... widgets) {
        AppMethodBeat.i(7382);
        int shift = node.getLevel() * XHApplication.getXHApplication().getResources().getDimensionPixelSize(com.xh.view.R.dimen.dp_20);
        for (ImageView widget : widgets) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) widget.getLayoutParams();
            layoutParams.leftMargin = shift;
            widget.setLayoutParams(layoutParams);
        }
        AppMethodBeat.o(7382);
    }

    /**
     * One listener instance is shared by every row of both holder types. It branches on the
     * clicked view's id, and all per-click data comes from tags set while binding.
     */
    protected View.OnClickListener mItemChildrenClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            AppMethodBeat.i(7356);
            // A tap that comes too soon after the previous one is dropped, but it is still
            // reported to the SensorsData click tracker, just as a handled tap is.
            if(Utils.isFastDoubleClickForStartActivity()){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(7356);
                return;
            }
            switch (v.getId()) {
                case R.id.iv_words_switch:
                    nodeOnClickIml(v);
                    break;
                case R.id.iv_play:
                    // The tag is the audio file chosen in bindData, or null when the word has no
                    // audio or no spelling data; it is passed on unchanged.
                    String voiceUrl = (String)v.getTag();
                    if (onItemWidgetClickListener != null) {
                        onItemWidgetClickListener.onPlayIconClick(voiceUrl);
                    }
                    break;
                case R.id.ll_words_report_error:
                    // The tag is the catalog tag bean's code, or an empty string when the bean has
                    // none.
                    String tagCode = (String)v.getTag();
                    if (onItemWidgetClickListener != null) {
                        onItemWidgetClickListener.onReportErrorClick(tagCode);
                    }
                    break;
                //点击"意思" 展开高亮
                case R.id.tv_meaning:
                    Object view = v.getTag(com.xh.abrutchrank.R.id.tag_first);
                    Object data = v.getTag(com.xh.abrutchrank.R.id.tag_second);
                    // Both tags are written in setupWidgets, and the type checks skip any view
                    // that lacks them.
                    if (view instanceof LinearLayout && data instanceof WordsBookCatalogBean) {
                        WordsBookCatalogBean catalogBean = (WordsBookCatalogBean)data;
                        // The open state lives on the bean rather than on the view, so it survives
                        // row recycling, and setupWidgets reapplies it on the next bind.
                        boolean isOpen = catalogBean.isWordMeaningSwitch();
                        catalogBean.setWordMeaningSwitch(!isOpen);

                        LinearLayout layoutMeaning = (LinearLayout)view;
                        int visible = catalogBean.isWordMeaningSwitch() ? View.VISIBLE : View.GONE ;
                        layoutMeaning.setVisibility(visible);

                        TextView tvMeaning = (TextView)v;
                        // The arrow follows the new visibility: left-right when collapsed, up-down
                        // when expanded.
                        Drawable drawable = tvMeaning.getContext().getResources().getDrawable(layoutMeaning.getVisibility() == View.GONE ? R.mipmap.ic_arrow_leftright
                            : R.mipmap.ic_arrow_updown_1);

                        tvMeaning.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    }
                    break;
                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(7356);
        }

        /**
         * 开关点击操作实现逻辑
         */
        private void nodeOnClickIml(View v) {
            AppMethodBeat.i(7358);
            long startTime = System.currentTimeMillis();
            if (v instanceof ImageView) {
                // showStudentView or setupWidgets wrote these tags: tag_first holds the boxed
                // itemSwitch shown at bind time, tag_second the node. The state comes from this
                // tag, not from the bean.
                int currentSwitch = (int)v.getTag(com.xh.abrutchrank.R.id.tag_first);
                Node node = (Node)v.getTag(com.xh.abrutchrank.R.id.tag_second);

                // A new list for each click, so a list already handed to the callback is never
                // cleared or appended to by a later click.
                modifyNodeList = new ArrayList<>();
                operateOnCatalogueClick(currentSwitch, node);
                // Prints the elapsed milliseconds of the tree walk, and then of the walk plus the
                // callback, to standard output.
                System.out.println("operateOnCatalogueClick——1 耗时：" + (System.currentTimeMillis() - startTime));
                if (onItemWidgetClickListener != null) {
                    onItemWidgetClickListener.onItemSwitchClick(modifyNodeList);
                }
                System.out.println("operateOnCatalogueClick——2 耗时：" + (System.currentTimeMillis() - startTime));
            }
            AppMethodBeat.o(7358);
        }

        /**
         * 点击目录，处理上下级、同级目录逻辑
         *
         * @param currentSwitch ItemView 上的开关状态
         * @param node          目录节点
         */
        private void operateOnCatalogueClick(int currentSwitch, Node node) {
            AppMethodBeat.i(7360);
            // 1-打开所有，0-关闭所有
            int curSwitch;
            // A shown state of 0 means this click opens; any other value closes. The clicked
            // node's bean is written and added first, then propagation starts with from 0.
            if (currentSwitch == 0) {
                // 此时操作打开
                curSwitch = 1;
                // 当前节点属于打开状态
                if (node.getTag() != null) {
                    if (node.getTag() instanceof WordsBookCatalogBean) {
                        WordsBookCatalogBean tag = (WordsBookCatalogBean)node.getTag();
                        tag.setItemSwitch(1);
                        modifyNodeList.add(node);
                    }
                }
                // from 0 marks the clicked node, the only case that may spread both up and down.
                operateWhenCatalogueOpen(curSwitch, node, 0);
            }
            else {
                // 此时操作折叠
                curSwitch = 0;
                if (node.getTag() != null) {
                    if (node.getTag() instanceof WordsBookCatalogBean) {
                        WordsBookCatalogBean tag = (WordsBookCatalogBean)node.getTag();
                        tag.setItemSwitch(0);
                        modifyNodeList.add(node);
                    }
                }
                operateWhenCatalogueClose(curSwitch, node, 0);
            }
            AppMethodBeat.o(7360);
        }

        /**
         * 点击目录开关时，进行打开相关操作
         *
         * @param curSwitch ItemView上开关当前状态
         * @param node      目录节点
         * @param from      0-默认，1-上级，2-下级
         */
        private void operateWhenCatalogueOpen(int curSwitch, Node node, int from) {
            AppMethodBeat.i(7361);
            // from keeps the walk from turning back. A root entered from below (1) ends the upward
            // pass, and a leaf entered from above (2) ends the downward pass. A middle node keeps
            // going in the direction it was entered from.
            if (node.isRoot()) {
                // 根目录
                if (from == 1) {
                    AppMethodBeat.o(7361);
                    return;
                }
                operateWhenCatalogueOpenForChild(curSwitch, node);
            }
            else if (node.isLeaf()) {
                // 叶子目录
                if (from == 2) {
                    AppMethodBeat.o(7361);
                    return;
                }
                operateWhenCatalogueOpenForParentChild(curSwitch, node);
            }
            else {
                // 非根目录，非叶子目录
                if (from == 1) {
                    operateWhenCatalogueOpenForParentChild(curSwitch, node);
                }
                else if (from == 2) {
                    operateWhenCatalogueOpenForChild(curSwitch, node);
                }
                else {
                    // The upward pass adds only ancestors and the downward pass only descendants,
                    // so in one click no node is written or listed twice.
                    operateWhenCatalogueOpenForParentChild(curSwitch, node);

                    operateWhenCatalogueOpenForChild(curSwitch, node);
                }
            }
            AppMethodBeat.o(7361);
        }

        /**
         * 目录打开时更新直接下级关联目录(包括下一级)
         *
         * @param curSwitch ItemView上开关状态
         * @param node      目录节点
         */
        private void operateWhenCatalogueOpenForChild(int curSwitch, Node node) {
            AppMethodBeat.i(7363);
            // Sets every child with a bean tag to curSwitch, even one already at that value, and
            // recurses with from 2, so the whole subtree ends at the same state. A child without a
            // bean tag is skipped together with its subtree.
            List<Node> childList = node.getChildren();
            for (Node item : childList) {
                if (item.getTag() != null) {
                    if (item.getTag() instanceof WordsBookCatalogBean) {
                        WordsBookCatalogBean data = (WordsBookCatalogBean)item.getTag();
                        data.setItemSwitch(curSwitch);
                        modifyNodeList.add(item);
                        operateWhenCatalogueOpen(curSwitch, item, 2);
                    }
                }
            }
            AppMethodBeat.o(7363);
        }

        /**
         * 目录打开时更新上级关联目录(向上递归)
         *
         * @param curSwitch ItemView上开关状态
         * @param node      目录节点
         */
        private void operateWhenCatalogueOpenForParentChild(int curSwitch, Node node) {
            AppMethodBeat.i(7365);
            // Counts the siblings, the node included, whose switch is 1. When the node has a bean
            // tag it was just set to 1, so the count is at least 1 and the parent opens; opening a
            // node therefore opens every ancestor up to the root.
            List<Node> childList = node.getParent().getChildren();
            int openCount = 0;
            for (Node item : childList) {
                if (item.getTag() != null) {
                    if (item.getTag() instanceof WordsBookCatalogBean) {
                        WordsBookCatalogBean bookCatalogBean = (WordsBookCatalogBean)item.getTag();
                        if (bookCatalogBean.getItemSwitch() == 1) {
                            openCount++;
                        }
                    }
                }
            }
            // Reached only when no sibling is open; the parent is then left as it is.
            if (openCount < 1) {
                AppMethodBeat.o(7365);
                return;
            }
            Node parent = node.getParent();
            if (parent.getTag() != null) {
                if (parent.getTag() instanceof WordsBookCatalogBean) {
                    WordsBookCatalogBean data = (WordsBookCatalogBean)parent.getTag();
                    data.setItemSwitch(curSwitch);
                    // The parent is added even when it was already open, so the list can hold
                    // ancestors whose state did not change.
                    modifyNodeList.add(parent);
                    // from 1 tells the parent it was entered from below, so it keeps climbing
                    // without walking back down into its children.
                    operateWhenCatalogueOpen(curSwitch, parent, 1);
                }
            }
            AppMethodBeat.o(7365);
        }

        /**
         * 点击目录开关时，进行关闭相关操作
         *
         * @param curSwitch curItemView上开关当前状态
         * @param node      目录节点
         * @param from      0-默认，1-上级，2-下级
         */
        private void operateWhenCatalogueClose(int curSwitch, Node node, int from) {
            AppMethodBeat.i(7367);
            // Same routing by from as in the open case, but with the close helpers.
            if (node.isRoot()) {
                // 根目录
                if (from == 1) {
                    AppMethodBeat.o(7367);
                    return;
                }
                operateWhenCatalogueCloseForChild(curSwitch, node);
            }
            else if (node.isLeaf()) {
                // 叶子目录
                if (from == 2) {
                    AppMethodBeat.o(7367);
                    return;
                }
                operateWhenCatalogueCloseForParentChild(curSwitch, node);
            }
            else {
                // 非根目录，非叶子目录
                if (from == 1) {
                    operateWhenCatalogueCloseForParentChild(curSwitch, node);
                }
                else if (from == 2) {
                    operateWhenCatalogueCloseForChild(curSwitch, node);
                }
                else {
                    operateWhenCatalogueCloseForParentChild(curSwitch, node);

                    operateWhenCatalogueCloseForChild(curSwitch, node);
                }
            }
            AppMethodBeat.o(7367);
        }

        /**
         * 目录关闭时更新直接下级关联目录(包括下一级)
         *
         * @param curSwitch ItemView上开关状态
         * @param node      目录节点
         */
        private void operateWhenCatalogueCloseForChild(int curSwitch, Node node) {
            AppMethodBeat.i(7368);
            // Closing clears the whole subtree below the node in the same way that opening fills
            // it.
            List<Node> childList = node.getChildren();
            for (Node item : childList) {
                if (item.getTag() != null) {
                    if (item.getTag() instanceof WordsBookCatalogBean) {
                        WordsBookCatalogBean data = (WordsBookCatalogBean)item.getTag();
                        data.setItemSwitch(curSwitch);
                        modifyNodeList.add(item);
                        operateWhenCatalogueClose(curSwitch, item, 2);
                    }
                }
            }
            AppMethodBeat.o(7368);
        }

        /**
         * 目录关闭时更新上级关联目录(向上递归)
         *
         * @param curSwitch ItemView上开关状态
         * @param node      目录节点
         */
        private void operateWhenCatalogueCloseForParentChild(int curSwitch, Node node) {
            AppMethodBeat.i(7371);
            // The parent closes only when all its children are closed. Example: siblings A and B,
            // with B still at 1. Closing A gives closeCount 1 < 2, so the parent stays open. Once
            // B is closed too, closeCount 2 equals 2, the parent is set to 0 and the climb goes
            // on.
            List<Node> childList = node.getParent().getChildren();
            int closeCount = 0;
            for (Node item : childList) {
                if (item.getTag() != null) {
                    if (item.getTag() instanceof WordsBookCatalogBean) {
                        WordsBookCatalogBean bookCatalogBean = (WordsBookCatalogBean)item.getTag();
                        if (bookCatalogBean.getItemSwitch() == 0) {
                            closeCount++;
                        }
                    }
                }
            }
            // The bound is the full child count, so a child whose tag is not a bean is never
            // counted as closed and keeps the parent open.
            if (closeCount < (childList.size())) {
                AppMethodBeat.o(7371);
                return;
            }
            Node parent = node.getParent();
            if (parent.getTag() != null) {
                if (parent.getTag() instanceof WordsBookCatalogBean) {
                    WordsBookCatalogBean data = (WordsBookCatalogBean)parent.getTag();
                    data.setItemSwitch(curSwitch);
                    modifyNodeList.add(parent);
                    operateWhenCatalogueClose(curSwitch, parent, 1);
                }
            }
            AppMethodBeat.o(7371);
        }
    };

    /**
     * Only sets the flag to true; no method in this class turns it off again.
     */
    public void setIsForStudent() {
        isForStudent = true;
    }

    public void setTeacherControl(boolean teacherControl) {
        isTeacherControl = teacherControl;
    }

    public void setOnItemWidgetClickListener(OnItemWidgetClickListener listener) {
        this.onItemWidgetClickListener = listener;
    }

    /**
     * Builds a fresh node list on each call and passes it to addDataAll with the inherited
     * defaultExpandLevel; a null or empty list passes an empty node list.
     */
    public void refresh(List<WordsBookCatalogBean> list) {
        AppMethodBeat.i(7383);
        List<Node<String>> nodeList = new ArrayList<>();
        if (!Utils.isListEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                WordsBookCatalogBean catalogBean = list.get(i);
                // Beans whose catalog bean reports a count of 0 are dropped, and beans without a
                // catalog bean are kept.
                if (catalogBean.getCatalogBean() == null || catalogBean.getCatalogBean().getCount() != 0) {
                    // The tree is linked through id and parentId, and the bean rides along as the
                    // tag that every holder and the switch walk read.
                    Node<String> node = new Node<>(catalogBean.getId(), catalogBean.getParentId(), catalogBean.getName());
                    node.setTag(catalogBean);
                    nodeList.add(node);
                }
            }
        }

        addDataAll(nodeList, defaultExpandLevel);
        AppMethodBeat.o(7383);
    }

    @Override
    public int getItemViewType(int position) {
        AppMethodBeat.i(7384);
        // The row type depends only on whether the node reports itself a leaf, so such a node gets
        // the word layout whatever its bean holds.
        Node node = getNode(position);
        if (node.isLeaf()) {
            AppMethodBeat.o(7384);
            return ITEM_TYPE_WORDS;
        }
        else {
            AppMethodBeat.o(7384);
            return ITEM_TYPE_CATALOG;
        }
    }

    /**
     * ViewHolder 构建函数
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(7387);
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;

        // Any type other than ITEM_TYPE_CATALOG gets the word row, which matches the two values
        // getItemViewType returns.
        if (viewType == ITEM_TYPE_CATALOG) {
            final View view = inflater.inflate(R.layout.item_words_train_catalog, parent, false);
            viewHolder = new WordsBookCatalogAdapter.CatalogViewHolder(view);
        }
        else {
            final View view = inflater.inflate(R.layout.item_word_catalog, parent, false);
            viewHolder = new WordsBookCatalogAdapter.WordViewHolder(view);
        }

        AppMethodBeat.o(7387);
        return viewHolder;
    }

    /**
     * 绑定数据及监听器
     */
    @Override
    public void onBindViewHolder(Node node, RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(7389);
        // A holder of any other type is left unbound.
        if (holder instanceof CatalogViewHolder) {
            ((CatalogViewHolder)holder).init(node, mItemChildrenClickListener, isTeacherControl, isForStudent);
        }
        else if (holder instanceof WordViewHolder) {
            holder.itemView.setClickable(false);
            ((WordViewHolder)holder).init(node, mItemChildrenClickListener, isTeacherControl, isForStudent);
        }
        AppMethodBeat.o(7389);
    }

    /**
     * Catalog row. It shows the node name and counts from the bean's WordsCatalogListBean, a
     * summary of the child switches as a count or "全选", and either a live switch or a read-only
     * check mark.
     */
    public static class CatalogViewHolder extends RecyclerView.ViewHolder {
        /**
         * 易错题数
         */
        @BindView(R.id.tv_wrong_often)
        protected TextView     mTvWrongOften;
        /**
         * 熟练度均值
         */
        @BindView(R.id.tv_words_train_proficiency_avg)
        protected TextView     mTvWordsTrainProficiencyAvg;
        /**
         * 低于均值
         */
        @BindView(R.id.tv_words_train_below_average)
        protected TextView     mTvWordsTrainBelowAverage;
        /**
         * 箭头
         */
        @BindView(R.id.item_arrow)
        ImageView              mItemArrow;
        /**
         * 目录名
         */
        @BindView(R.id.item_catalogue_name)
        TextView               mItemCatalogueName;
        /**
         * 学生端单词开关状态控制
         */
        @BindView(R.id.iv_words_switch)
        ImageView              mIvWordsSwitch;

        /**
         * 教师端选择题开关
         */
        @BindView(R.id.iv_words_switch_for_teacher)
        ImageView              mIvWordsSwitchForTeacher;
        /**
         * "全选"
         */
        @BindView(R.id.tv_words_num)
        TextView               mTvWordsNum;

        /**
         * The adapter's shared listener, attached to the switch in showStudentView.
         */
        private View.OnClickListener onSwitchItemClickListener;

        boolean isTeacherControl;
        boolean isForStudent;

        public CatalogViewHolder(View view) {
            super(view);
            AppMethodBeat.i(7357);
            ButterKnife.bind(this, view);
            AppMethodBeat.o(7357);
        }

        /**
         * The flags are stored before the text is filled in, because initForTxtShow and
         * showStudentView read them.
         */
        public void init(Node node, View.OnClickListener onSwitchItemClickListener, boolean isTeacherControl, boolean isForStudent) {
            AppMethodBeat.i(7359);
            this.onSwitchItemClickListener = onSwitchItemClickListener;
            this.isTeacherControl = isTeacherControl;
            this.isForStudent = isForStudent;
            initForTxtShow(node);
            initForStyle(node);
            AppMethodBeat.o(7359);
        }

        /**
         * 对文本范湖的初始化
         *
         * @param node tree node
         */
        protected void initForTxtShow(Node node) {
            AppMethodBeat.i(7362);
            // 目录名
            mItemCatalogueName.setText(node.getName());

            // 目录数据，右侧
            Object bookCataLogTag = node.getTag();
            // A node without a tag hides the switch and skips the counts, the summary and the
            // check mark, so those views keep their previous contents.
            if (bookCataLogTag == null) {
                mIvWordsSwitch.setVisibility(View.GONE);
                AppMethodBeat.o(7362);
                return;
            }

            // Any non-null tag is taken to be a WordsBookCatalogBean.
            WordsBookCatalogBean wordsBookCatalogBean = (WordsBookCatalogBean)bookCataLogTag;
            WordsCatalogListBean wordsCatalogListBean = wordsBookCatalogBean.getWordsCatalogListBean();
            if (wordsCatalogListBean != null) {
                //易错词数
                mTvWrongOften.setText(String.valueOf(isForStudent ? wordsCatalogListBean.getQuestionCount() : wordsCatalogListBean.getHighErrorCount()));
                //本目录下的平均熟练度
                mTvWordsTrainProficiencyAvg.setText(wordsCatalogListBean.getLevel() != null ? String.valueOf(wordsCatalogListBean.getLevel()) : "--");
                //低于平均值单词数
                String belowAverage;
                if (isForStudent) {
                    // -1 marks a word count not yet computed. The leaf count under the node is
                    // computed once and stored on the bean for later binds. Example: levelIntegral
                    // 12 with 30 leaves below shows "12/30".
                    if (wordsBookCatalogBean.getWordsCount() == -1) {
                        wordsBookCatalogBean.setWordsCount(Utils.getLeafNodeCount(node));
                    }
                    belowAverage = wordsCatalogListBean.getLevelIntegral() + "/" + wordsBookCatalogBean.getWordsCount();
                }
                else {
                    belowAverage = String.valueOf(wordsCatalogListBean.getLtAvgCount());
                }
                mTvWordsTrainBelowAverage.setText(belowAverage);
            }

            // 学生端显示
            initForTxtShowStudent(node, wordsBookCatalogBean);
            AppMethodBeat.o(7362);
        }

        /**
         * 对文本范湖的初始化-》学生端，右侧对数量的显示
         *
         * @param node tree node
         */
        private void initForTxtShowStudent(Node node, WordsBookCatalogBean wordsBookCatalogBean) {
            AppMethodBeat.i(7364);
            List<Node> childList = node.getChildren();
            boolean isLastCatalog = false;
            if (!Utils.isListEmpty(childList)) {
                // 是末尾的小节
                isLastCatalog = childList.get(0).isLeaf();
            }
            String txtFormat;
            if (isLastCatalog) {
                txtFormat = "%d词";
            }
            else {
                txtFormat = "%d小节";
            }

            mTvWordsNum.setVisibility(View.VISIBLE);
            TmpBean bean = calculateTmpBean(node);
            // 单元，全选
            if (wordsBookCatalogBean.getItemSwitch() == 1) {
                // 四个数字，单元下的子目录开关状态不完全一样
                if (bean.isNotSelectAll()) {
                    mTvWordsNum.setText(String.format(Locale.getDefault(), txtFormat, bean.getTmpCount()));
                }
                else {
                    mTvWordsNum.setText("全选");
                }
            }
            else {
                mTvWordsNum.setText(String.format(Locale.getDefault(), txtFormat, bean.getTmpCount()));
            }

            // 学生查看非老师代控计划，“全选”非叶子才显示，叶子隐藏
            if (isForStudent && isLastCatalog && !isTeacherControl) {
                mTvWordsNum.setVisibility(View.GONE);
            }
            showStudentView(wordsBookCatalogBean.getItemSwitch(), node);
            AppMethodBeat.o(7364);
        }

        protected TmpBean calculateTmpBean(Node node) {
            AppMethodBeat.i(7366);
            TmpBean bean = new TmpBean();
            // Level 1 marks the node's direct children, the only ones counted in tmpCount.
            calculateTmpBeanImp(bean, node, 1);
            AppMethodBeat.o(7366);
            return bean;
        }

        private void calculateTmpBeanImp(TmpBean bean, Node node, int level) {
            AppMethodBeat.i(7370);
            if (node.isLeaf()) {
                AppMethodBeat.o(7370);
                return;
            }
            List<Node> nextList = node.getChildren();
            for (Node child : nextList) {

                WordsBookCatalogBean wordsBookCatalogBean = (WordsBookCatalogBean)child.getTag();
                // 非叶子非四级目录
                if (level == 1) {
                    if (wordsBookCatalogBean.getItemSwitch() == 1) {
                        bean.setTmpCount(bean.getTmpCount() + 1);
                    }
                }

                // 非单元，判断全选切另一种显示
                if (wordsBookCatalogBean.getItemSwitch() != 1) {
                    bean.setNotSelectAll(true);
                }
                calculateTmpBeanImp(bean, child, level + 1);
            }
            AppMethodBeat.o(7370);
        }

        /**
         * 根据教师是否代控，选择开关显示
         *
         * @param itemSwitch 根据状态设置开关状态
         */
        protected void showStudentView(int itemSwitch, Node node) {
            AppMethodBeat.i(7373);
            // 教师在单词训练计划编辑时，显示不可点击的小对号，不显示开关；
            if (isTeacherControl) {
                mIvWordsSwitch.setVisibility(View.GONE);
                mIvWordsSwitchForTeacher.setVisibility(View.VISIBLE);
                if (itemSwitch == 1) {
                    mIvWordsSwitchForTeacher.setImageResource(R.mipmap.homepage_icon_selected_blue);
                }
                else {
                    mIvWordsSwitchForTeacher.setImageResource(R.mipmap.homepage_icon_unchecked_grey);
                }
            }
            else {
                mIvWordsSwitch.setVisibility(View.VISIBLE);
                mIvWordsSwitchForTeacher.setVisibility(View.GONE);
                if (itemSwitch == 1) {
                    mIvWordsSwitch.setImageResource(R.mipmap.homepage_switch_on);
                }
                else {
                    mIvWordsSwitch.setImageResource(R.mipmap.homepage_switch_off);
                }
                // nodeOnClickIml reads these tags back: the switch value shown at bind time and
                // the node.
                mIvWordsSwitch.setTag(com.xh.abrutchrank.R.id.tag_first, itemSwitch);
                mIvWordsSwitch.setTag(com.xh.abrutchrank.R.id.tag_second, node);
                mIvWordsSwitch.setOnClickListener(onSwitchItemClickListener);
            }
            AppMethodBeat.o(7373);
        }

        private void initForStyle(Node node) {
            AppMethodBeat.i(7374);
            XHLog.i("TAG", "" + node.getLevel());
            leftShift(node, mItemArrow);
            // Root rows use the larger sp_24 text in color_666666 and show the arrow only when
            // they have children; the arrow image follows expansion even while hidden.
            if (node.isRoot()) {
                mItemCatalogueName.setTextSize(TypedValue.COMPLEX_UNIT_PX, XHApplication.getXHApplication().getResources().getDimension(com.xh.view.R.dimen.sp_24));
                mItemCatalogueName.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_666666));
                if (node.getChildren().size() != 0) {
                    mItemArrow.setVisibility(View.VISIBLE);
                }
                else {
                    mItemArrow.setVisibility(View.INVISIBLE);
                }
                if (node.isExpand()) {
                    mItemArrow.setImageResource(R.mipmap.homepage_btn_triangle_grey);
                }
                else {
                    mItemArrow.setImageResource(R.mipmap.homepage_btn_triangle_grey_two);
                }
            }
            else {
                // Non-root rows show an arrow only for a branch with children, and their text is
                // sp_20 in color_888888.
                if (node.isBranch()) {
                    if (node.getChildren().size() != 0) {
                        mItemArrow.setVisibility(View.VISIBLE);
                        if (node.isExpand()) {
                            mItemArrow.setImageResource(R.mipmap.homepage_btn_triangle_grey_one_little);
                        }
                        else {
                            mItemArrow.setImageResource(R.mipmap.homepage_btn_triangle_grey_two_big);
                        }
                    }
                    else {
                        mItemArrow.setVisibility(View.INVISIBLE);
                    }
                }
                else {
                    mItemArrow.setVisibility(View.INVISIBLE);
                }
                mItemCatalogueName.setTextSize(TypedValue.COMPLEX_UNIT_PX, XHApplication.getXHApplication().getResources().getDimension(com.xh.view.R.dimen.sp_20));
                mItemCatalogueName.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_888888));
            }
            AppMethodBeat.o(7374);
        }
    }

    /**
     * Word row. It shows the word, its error and proficiency data, an optional phonetic, audio and
     * meaning from the spelling data, an error-report entry, and a switch whose form depends on
     * the mode flags.
     */
    public static class WordViewHolder extends RecyclerView.ViewHolder {
        /**
         * 音标播放插件
         */
        @BindView(R.id.iv_play)
        protected ImageView  ivPlay;
        /**
         * 单词
         */
        @BindView(R.id.tv_word)
        protected TextView   tvWord;
        /**
         * 中文释意
         */
        @BindView(R.id.tv_meaning)
        protected TextView   tvMeaning;
        /**
         * 释意布局部分，包含中文释意，音标
         */
        @BindView(R.id.layout_meaning)
        LinearLayout         layoutMeaning;
        /**
         * 箭头
         */
        @BindView(R.id.item_arrow)
        ImageView            itemArrow;
        /**
         * 空的箭头(占位)
         */
        @BindView(R.id.iv_space)
        ImageView            ivSpace;
        /**
         * 易错题数
         */
        @BindView(R.id.tv_wrong_often)
        protected TextView   mTvWrongOften;
        /**
         * 熟练度均值
         */
        @BindView(R.id.tv_words_train_proficiency_avg)
        protected TextView   tvProficiencyAvg;
        /**
         * 低于均值
         */
        @BindView(R.id.tv_words_train_below_average)
        protected TextView   tvBelowAverage;
        /**
         * 音标
         */
        @BindView(R.id.tv_phonetic_symbol)
        protected TextView   tvPhoneticSymbol;

        /**
         * 易错图标
         */
        @BindView(R.id.iv_often_wrong)
        protected ImageView ivOftenWrong;
        /**
         * 学生端：单词开关状态控制
         */
        @BindView(R.id.iv_words_switch)
        ImageView            ivWordsSwitch;
        /**
         * 教师端：选择题开关
         */
        @BindView(R.id.iv_words_switch_for_teacher)
        ImageView           ivWordsSwitchForTeacher;

        /**
         * 题目纠错
         */
        @BindView(com.xh.abrutchrank.R.id.txt_topic_report_error)
        TextView             txtTopicReportError;
        /**
         * 题目纠错栏目布局
         */
        @BindView(R.id.ll_words_report_error)
        LinearLayout         llWordsReportError;

        @BindView(R.id.tv_words_meaning)
        protected TextView        tvWordsMeaning;

        View.OnClickListener onWordItemsClickListener;

        boolean              isTeacherControl;
        protected boolean isForStudent;

        public WordViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(7375);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(7375);
        }

        public void init(Node node, View.OnClickListener onWordItemsClickListener, boolean isTeacherControl, boolean isForStudent) {
            AppMethodBeat.i(7376);
            this.onWordItemsClickListener = onWordItemsClickListener;
            this.isTeacherControl = isTeacherControl;
            this.isForStudent = isForStudent;
            // bindData runs only for a bean tag, while setupWidgets runs for every node and reads
            // the tag as a bean.
            if (node.getTag() instanceof WordsBookCatalogBean) {
                WordsBookCatalogBean catalogBean = (WordsBookCatalogBean)node.getTag();
                bindData(catalogBean);
            }
            setupWidgets(node, onWordItemsClickListener);
            AppMethodBeat.o(7376);
        }

        protected void bindData(WordsBookCatalogBean bean) {
            AppMethodBeat.i(7377);
            if (bean == null) {
                AppMethodBeat.o(7377);
                return;
            }

            tvWord.setText(bean.getName());

            // 易错及熟练度均值
            TagListBean tagListBean = bean.getTagListBean();
            // In student mode the count is shown; otherwise the high-error icon and the
            // below-average count are set. The views of the other mode are left untouched.
            if (tagListBean != null) {
                // 易错题数
                if (isForStudent) {
                    mTvWrongOften.setText(String.valueOf(tagListBean.getCount()));
                }
                else {
                    ivOftenWrong.setVisibility(tagListBean.isHighError() ? View.VISIBLE : View.GONE);
                }
                tvProficiencyAvg.setText(tagListBean.getSkilledValue() == null ? "--" : String.valueOf(tagListBean.getSkilledValue()));
                if (!isForStudent) {
                    tvBelowAverage.setText(String.valueOf(tagListBean.getLtAvgCount()));
                }
            }
            // The spelling data is parsed from the catalog tag bean's description string. It is
            // null when there is no catalog tag bean, and then the play, phonetic and meaning
            // views are cleared.
            SpellingBean spellingBean = bean.getCatalogTagBean() == null ? null
                    : SpellWordTopicUtil.getSpellingBeanFromStr(bean.getCatalogTagBean().getTagDescription());
            if (spellingBean != null) {
                if (!Utils.isListEmpty(spellingBean.getAudioFileList())) {
                    // The file picked by SpellWordTopicUtil.getAudioFileByPriorityAmerican becomes
                    // the tag that the click handler sends to onPlayIconClick.
                    ivPlay.setTag(SpellWordTopicUtil.getAudioFileByPriorityAmerican(spellingBean));
                }
                else {
                    ivPlay.setTag(null);
                }

                // 音标
                if (!Utils.isListEmpty(spellingBean.getPhoneticList())) {
                    String phonetic = SpellWordTopicUtil.getPhonetic(spellingBean);
                    // A phonetic that isHiddenPhonetic rejects is shown as empty text.
                    if (SpellWordTopicUtil.isHiddenPhonetic(phonetic)) {
                        phonetic = "";
                    }
                    tvPhoneticSymbol.setText(phonetic);
                }
                else {
                    tvPhoneticSymbol.setText("");
                }

                // 中文释义
                tvWordsMeaning.setText(spellingBean.getCnDefinition());
            } else {
                // Clearing all three keeps a recycled row from showing the audio, phonetic or
                // meaning of a previous word.
                ivPlay.setTag(null);
                tvPhoneticSymbol.setText("");
                tvWordsMeaning.setText("");
            }
            AppMethodBeat.o(7377);
        }

        private void setupWidgets(Node node, View.OnClickListener onWordItemsClickListener) {
            AppMethodBeat.i(7380);
            // 1.调整箭头、空箭头的边距
            leftShift(node, itemArrow, ivSpace);

            // 2.播放动作
            ivPlay.setOnClickListener(onWordItemsClickListener);

            // 3.设置意思的点击处理，tvMeaning
            tvMeaning.setTag(com.xh.abrutchrank.R.id.tag_first, layoutMeaning);
            // The meaning layout and the bean are stored on the view, so the shared listener can
            // toggle this row's meaning without the holder.
            tvMeaning.setTag(com.xh.abrutchrank.R.id.tag_second, node.getTag());
            tvMeaning.setOnClickListener(onWordItemsClickListener);

            // 4.题目纠错
            WordsBookCatalogBean data = (WordsBookCatalogBean)node.getTag();
            // The code stays empty when the bean has no catalog tag bean, and that empty code is
            // still passed to onReportErrorClick.
            String tagCode = "";
            if (data.getCatalogTagBean() != null) {
                tagCode = data.getCatalogTagBean().getTagCode();
            }
            llWordsReportError.setTag(tagCode);
            llWordsReportError.setOnClickListener(onWordItemsClickListener);

            // 5.学生端开关
            if (isTeacherControl) {
                // 教师在单词训练计划编辑时，显示不可点击的小钩，不显示开关；
                ivWordsSwitch.setVisibility(View.GONE);
                // Teacher control is tested before student mode, so it wins when both flags are
                // set.
                ivWordsSwitchForTeacher.setVisibility(View.VISIBLE);
                if (data.getItemSwitch() == 1) {
                    ivWordsSwitchForTeacher.setImageResource(R.mipmap.homepage_icon_selected_blue);
                }
                else {
                    ivWordsSwitchForTeacher.setImageResource(R.mipmap.homepage_icon_unchecked_grey);
                }
            }
            else if (isForStudent) {
                // 学生开始考试，关闭开关按钮
                ivWordsSwitch.setVisibility(View.GONE);
                ivWordsSwitchForTeacher.setVisibility(View.GONE);// 隐藏对号
            }
            else {
                // With neither mode set, the word row gets the live switch and the same tags as
                // catalog rows, so a click runs the same tree walk.
                ivWordsSwitch.setVisibility(View.VISIBLE);
                ivWordsSwitchForTeacher.setVisibility(View.GONE);
                if (data.getItemSwitch() == 1) {
                    ivWordsSwitch.setImageResource(R.mipmap.homepage_switch_on);
                }
                else {
                    ivWordsSwitch.setImageResource(R.mipmap.homepage_switch_off);
                }
                ivWordsSwitch.setTag(com.xh.abrutchrank.R.id.tag_first, data.getItemSwitch());
                ivWordsSwitch.setTag(com.xh.abrutchrank.R.id.tag_second, node);
                ivWordsSwitch.setOnClickListener(onWordItemsClickListener);
            }

            // 6. 意思，箭头处理
            Drawable drawable = tvMeaning.getContext().getResources().getDrawable(data.isWordMeaningSwitch() ? R.mipmap.ic_arrow_updown_1 : R.mipmap.ic_arrow_leftright);
            tvMeaning.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);

            layoutMeaning.setVisibility(data.isWordMeaningSwitch() ? View.VISIBLE : View.GONE);
            AppMethodBeat.o(7380);
        }
    }

    /**
     * Result holder for calculateTmpBean; its setters return this so calls can be chained.
     */
    public static class TmpBean {
        /**
         * 四级目录开关控制的数量；
         */
        private int     tmpCount;
        /**
         * true：不全是"全选"；
         */
        private boolean isNotSelectAll;

        public int getTmpCount() {
            return tmpCount;
        }

        public TmpBean setTmpCount(int tmpCount) {
            this.tmpCount = tmpCount;
            return this;
        }

        public boolean isNotSelectAll() {
            return isNotSelectAll;
        }

        public TmpBean setNotSelectAll(boolean notSelectAll) {
            isNotSelectAll = notSelectAll;
            return this;
        }
    }

    /**
     * The callbacks the shared click listener forwards to; none is called while no listener is
     * set.
     */
    public interface OnItemWidgetClickListener {
        /**
         * 分布调用，可能引起中间数据修改，非立即影响本地数据库
         *
         * @param list 修改节点数据列表
         */
        public void onItemSwitchClick(List<Node> list);

        /**
         * 音标播放按钮
         *
         * @param voiceUrl 音标地址
         */
        public void onPlayIconClick(String voiceUrl);

        /**
         * 题目纠错
         *
         * @param tagCode 题目纠错标签
         */
        public void onReportErrorClick(String tagCode);
    }
}
