/*
 * Shows a word book's catalog as an expandable tree in a RecyclerView: refresh turns a flat list
 * of WordsBookCatalogBean into Node objects that carry id and parent id, and hands them to the
 * tree base adapter. Leaf nodes are drawn as word rows and every other node as a catalog row. Both
 * holder types send their clicks to one shared listener. Switch clicks spread the new on/off state
 * up and down the tree, collect each changed node in modifyNodeList, and pass that list to
 * onItemSwitchClick. Play and report-error clicks forward a string stored in the view's tag, and
 * meaning clicks expand or collapse the word's meaning in place. Catalog rows show selection
 * counts, which are worked out by walking their subtree with TmpBean.
 */
package com.xh.abrustu.chinese.spelling.adapter;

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

public class WordsBookCatalogAdapter extends BaseTreeRecyclerAdapter<String> {

    /**
     * View type returned for leaf nodes; onCreateViewHolder inflates a word row for it.
     */
    public static final int ITEM_TYPE_WORDS = 1000;
    /**
     * View type for root and branch nodes; onCreateViewHolder compares against this one, so any
     * other value gets a word row.
     */
    public static final int ITEM_TYPE_CATALOG = 2000;
    /**
     * Passed to every holder on bind. When true, rows show the teacher check icon instead of the
     * switch.
     */
    boolean isTeacherControl;
    /**
     * Set only through setIsForStudent and never reset. It changes which statistics rows show and
     * hides switches on word rows.
     */
    boolean isForStudent;
    /**
     * 用户点击后状态被修改的节点列表
     */
    private ArrayList<Node> modifyNodeList;
    /**
     * May stay null. Every call through it in the click listener is null-checked, so clicks are
     * then handled only locally.
     */
    public OnItemWidgetClickListener onItemWidgetClickListener;
    /**
     * 被点击的节点本身，父子节点均处理
     */
    private static final int TYPE_DEFAULT = 0;
    /**
     * 向上传递，只处理父节点
     */
    private static final int TYPE_UP = 1;
    /**
     * 向下传递，只处理子节点
     */
    private static final int TYPE_DOWN = 2;

    /**
     * One listener shared by all rows. Each case relies on tags that the holders set during bind,
     * so the tag layout set there and read here must match.
     */
    protected View.OnClickListener mItemChildrenClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks that follow too quickly are ignored. Click tracking at the end still runs for
            // them.
            if (!Utils.isFastDoubleClickForStartActivity()) {
                switch (v.getId()) {
                    case R.id.iv_words_switch:
                        // 目录开关切换
                        nodeOnClickIml(v);
                        break;
                    case R.id.iv_play:
                        // Set in bindData to the chosen audio file, or to null when the word has
                        // no audio or no parsed spelling data.
                        String audioName = (String) v.getTag();
                        if (onItemWidgetClickListener != null) {
                            onItemWidgetClickListener.onPlayIconClick(audioName);
                        }
                        break;
                    case R.id.ll_words_report_error:
                        // Set in setupWidgets to the catalog tag code, or to an empty string when
                        // the word has no catalog tag bean.
                        String errorCode = (String) v.getTag();
                        if (onItemWidgetClickListener != null) {
                            onItemWidgetClickListener.onReportErrorClick(errorCode);
                        }
                        break;

                    case R.id.tv_meaning://左右箭头
                        // setupWidgets stores the meaning layout under tag_first and the node's
                        // bean under tag_second. Rows whose tags don't match these types are
                        // ignored.
                        Object first = v.getTag(com.xh.abrutchrank.R.id.tag_first);
                        Object second = v.getTag(com.xh.abrutchrank.R.id.tag_second);
                        if (first instanceof LinearLayout && second instanceof WordsBookCatalogBean) {
                            WordsBookCatalogBean wordsBookCatalogBean = (WordsBookCatalogBean) second;


                                // The flag is kept in the bean, not the view, so a recycled or
                                // rebound row shows the same state when setupWidgets reads it
                                // back.
                                wordsBookCatalogBean.setWordMeaningSwitch(!wordsBookCatalogBean
                                        .isWordMeaningSwitch());

                            //切换图标和显示情况
                            LinearLayout layoutMeaning = (LinearLayout) first;
                            ((LinearLayout) first).setVisibility(wordsBookCatalogBean.isWordMeaningSwitch() ?
                                    View.VISIBLE : View.GONE);

                            // The icon follows the new visibility: GONE gives the left-right arrow
                            // and VISIBLE the up-down arrow, the same mapping setupWidgets uses.
                            TextView txt = (TextView) v;
                            txt.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                    txt.getContext().getResources().getDrawable(layoutMeaning.getVisibility() ==
                                            View.GONE ? R.mipmap
                                            .ic_arrow_leftright : R.mipmap.ic_arrow_updown_1), null);
                        }


                        break;
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        // Reads the state and node that showStudentView or setupWidgets stored on the switch. The
        // stored state is the one from the last bind, so the row must be rebound after each change
        // or the next click acts on a stale value.
        private void nodeOnClickIml(View v) {
            long startTime = System.currentTimeMillis();
            if (v instanceof ImageView) {
                // The tag holds a boxed Integer, which is unboxed here; a missing tag would fail
                // on unboxing.
                int parentItemSwitch = (int) v.getTag(com.xh.abrutchrank.R.id.tag_first);
                Node node = (Node) v.getTag(com.xh.abrutchrank.R.id.tag_second);

                // 缓存需要修改的Node
                modifyNodeList = new ArrayList<>();
                // The list is recreated just before this call because every propagation step adds
                // to it, so the listener receives only the nodes changed by this click.
                operateOnCatalogueClick(parentItemSwitch, node);
                System.out.println("operateOnCatalogueClick——1 耗时：" + (System.currentTimeMillis() - startTime));
                if (onItemWidgetClickListener != null) {
                    onItemWidgetClickListener.onItemSwitchClick(modifyNodeList);
                }
                System.out.println("operateOnCatalogueClick——2 耗时：" + (System.currentTimeMillis() - startTime));

            }
        }

        /**
         * 目录开关点击后，根据当前开关状态切换，并联动父子节点
         *
         * @param parentItemSwitch
         * @param node
         */
        private void operateOnCatalogueClick(int parentItemSwitch, Node node) {
            // 0 means the node is off, so the click turns it on. Any other value counts as on and
            // turns it off. The clicked node is marked first, so the sibling counts taken later
            // already include its new state.
            if (parentItemSwitch == 0) {
                // 打开目录
                if (node.getTag() != null && node.getTag() instanceof WordsBookCatalogBean) {
                    (((WordsBookCatalogBean) node.getTag())).setItemSwitch(1);
                    modifyNodeList.add(node);
                }
                // TYPE_DEFAULT lets the clicked node spread the state both to its children and to
                // its ancestors.
                operateWhenCatalogueOpen(1, node, TYPE_DEFAULT);
            } else {
                // 关闭目录
                if (node.getTag() != null && node.getTag() instanceof WordsBookCatalogBean) {
                    (((WordsBookCatalogBean) node.getTag())).setItemSwitch(0);
                    modifyNodeList.add(node);
                }
                operateWhenCatalogueClose(0, node, TYPE_DEFAULT);
            }
        }

        /**
         * 当用户点击打开目录时状态切换
         *
         * @param itemSwitch
         * @param node
         * @param type
         */
        private void operateWhenCatalogueOpen(int itemSwitch, Node node, int type) {
            // 目标元素是 root 节点
            if (node.isRoot()) {
                // 1.处理子节点
                if (type != TYPE_UP) {
                    // A root has no parent to examine, so it only pushes the state down. When the
                    // walk arrives here going up, it stops.
                    operateWhenCatalogueOpenForChild(itemSwitch, node);
                }
            } else if (node.isLeaf()) {
                // 目标元素是 leaf 节点
                if (type == TYPE_DOWN) {
                    // Going down ends at leaves; children were already set by the caller's loop.
                    return;
                }
                // 1.处理兄弟、自己及父节点
                operateWhenCatalogueOpenForParentChild(itemSwitch, node);
            } else {
                // 目标元素是 branch 节点
                if (type == TYPE_UP) {
                    // 仅处理同级及父节点
                    operateWhenCatalogueOpenForParentChild(itemSwitch, node);
                } else if (type == TYPE_DOWN) {
                    // 仅处理子节点
                    operateWhenCatalogueOpenForChild(itemSwitch, node);
                } else {
                    // 同时处理自身父子节点
                    operateWhenCatalogueOpenForParentChild(itemSwitch, node);
                    // The parent pass runs only upward (TYPE_UP), so it never walks back down into
                    // this node's subtree, and no node is revisited.
                    operateWhenCatalogueOpenForChild(itemSwitch, node);
                }
            }
        }

        /**
         * 对子目录处理
         *
         * @param itemSwitch
         * @param node
         */
        private void operateWhenCatalogueOpenForChild(int itemSwitch, Node node) {
            // Every descendant that has a bean tag gets the new state and is recorded. A child
            // without such a tag is skipped together with its whole subtree.
            List<Node> nodes = node.getChildren();
            for (Node node1 : nodes) {
                if (node1.getTag() == null || !(node1.getTag() instanceof WordsBookCatalogBean)) {
                    continue;
                }
                ((WordsBookCatalogBean) node1.getTag()).setItemSwitch(itemSwitch);
                modifyNodeList.add(node1);
                // TYPE_DOWN keeps the walk going downward only: branches keep descending and
                // leaves stop.
                operateWhenCatalogueOpen(itemSwitch, node1, TYPE_DOWN);
            }
        }

        /**
         * 对同级及父级目录处理
         * 若同级目录有一个打开则同时打开父级目录
         *
         * @param itemSwitch
         * @param node
         */
        private void operateWhenCatalogueOpenForParentChild(int itemSwitch, Node node) {
            // Only reached for non-root nodes, because the root case is handled before any call,
            // so getParent is expected to be non-null here.
            List<Node> nodes = node.getParent().getChildren();
            WordsBookCatalogBean value;
            int openNum = 0;
            for (Node node1 : nodes) {
                if (node1.getTag() == null || !(node1.getTag() instanceof WordsBookCatalogBean)) {
                    continue;
                }
                value = (WordsBookCatalogBean) node1.getTag();
                if (value.getItemSwitch() == 1) {
                    openNum++;
                }
            }
            // 子目录有一个打开则同时打开父目录
            if (openNum >= 1) {
                final Node parent = node.getParent();
                if (parent.getTag() != null && parent.getTag() instanceof WordsBookCatalogBean) {
                    (((WordsBookCatalogBean) parent.getTag())).setItemSwitch(itemSwitch);
                    modifyNodeList.add(parent);
                    // TYPE_UP makes the parent check its own siblings and parent only, which keeps
                    // the walk moving toward the root.
                    operateWhenCatalogueOpen(itemSwitch, parent, TYPE_UP);
                }
            }
        }

        /**
         * 当用户点击关闭目录时状态切换
         *
         * @param itemSwitch
         * @param node
         * @param type
         */
        private void operateWhenCatalogueClose(int itemSwitch, Node node, int type) {
            // 目标元素是 root 节点
            if (node.isRoot()) {
                // 1.处理子节点
                if (type != TYPE_UP) {
                    // Mirrors the opening case: a root only pushes the closed state down to its
                    // children.
                    operateWhenCatalogueCloseForChild(itemSwitch, node);
                }
            } else if (node.isLeaf()) {
                // 目标元素是 leaf 节点
                if (type == TYPE_DOWN) {
                    return;
                }
                // 1.处理兄弟、自己及父节点
                operateWhenCatalogueCloseForParentChild(itemSwitch, node);
            } else {
                // 目标元素是 branch 节点
                if (type == TYPE_UP) {
                    // 仅处理同级及父节点
                    operateWhenCatalogueCloseForParentChild(itemSwitch, node);
                } else if (type == TYPE_DOWN) {
                    // 仅处理子节点
                    operateWhenCatalogueCloseForChild(itemSwitch, node);
                } else {
                    // 同时处理自身父子节点
                    operateWhenCatalogueCloseForParentChild(itemSwitch, node);
                    // The parent check runs first. The node itself was already set to 0 by the
                    // caller, so it counts as closed among its siblings.
                    operateWhenCatalogueCloseForChild(itemSwitch, node);
                }
            }
        }

        /**
         * 子目录关
         *
         * @param itemSwitch
         * @param node
         */
        private void operateWhenCatalogueCloseForChild(int itemSwitch, Node node) {
            // Turning a node off turns off every descendant that has a bean tag, whatever its
            // previous state.
            List<Node> nodes = node.getChildren();
            for (Node node1 : nodes) {
                if (node1.getTag() == null || !(node1.getTag() instanceof WordsBookCatalogBean)) {
                    continue;
                }

                ((WordsBookCatalogBean) node1.getTag()).setItemSwitch(itemSwitch);
                modifyNodeList.add(node1);
                // Each closed child continues downward only, so it does not recheck its own
                // siblings.
                operateWhenCatalogueClose(itemSwitch, node1, TYPE_DOWN);
            }
        }

        /**
         * 对同级及父级目录处理
         * 若同级目录全部关闭则同时关闭父级目录
         *
         * @param itemSwitch
         * @param node
         */
        private void operateWhenCatalogueCloseForParentChild(int itemSwitch, Node node) {
            // Unlike opening, a parent closes only when all of its children are closed.
            List<Node> nodes = node.getParent().getChildren();
            WordsBookCatalogBean value;
            int closeNum = 0;
            for (Node node1 : nodes) {
                if (node1.getTag() == null || !(node1.getTag() instanceof WordsBookCatalogBean)) {
                    continue;
                }

                value = (WordsBookCatalogBean) node1.getTag();
                if (value.getItemSwitch() == 0) {
                    // Children without a bean tag are not counted here but are still part of
                    // nodes.size() below.
                    closeNum++;
                }
            }
            // 子目录全部关闭则同时关闭父目录
            if (closeNum >= nodes.size()) {
                final Node parent = node.getParent();
                if (parent.getTag() != null && parent.getTag() instanceof WordsBookCatalogBean) {
                    (((WordsBookCatalogBean) parent.getTag())).setItemSwitch(itemSwitch);
                    modifyNodeList.add(parent);
                    operateWhenCatalogueClose(itemSwitch, parent, TYPE_UP);
                }
            }
        }

    };

    /**
     * The adapter starts without data; rows appear only after refresh is called.
     */
    public WordsBookCatalogAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, context, null, 0);
    }

    /**
     * 是否是教师操作
     *
     * @param teacherControl
     */
    public void setTeacherControl(boolean teacherControl) {
        // Takes effect on the next bind, since holders read the flag only in init.
        this.isTeacherControl = teacherControl;
    }

    public void setOnItemWidgetClickListener(OnItemWidgetClickListener onItemWidgetClickListener) {
        // Replaces any earlier listener; passing null turns off all outward callbacks.
        this.onItemWidgetClickListener = onItemWidgetClickListener;
    }

    /**
     * Beans are turned into nodes in list order and keep their own id and parent id; no nesting is
     * built here.
     */
    public void refresh(List<WordsBookCatalogBean> data) {
        List<Node<String>> rootNodeList = new ArrayList<>();
        // 目录构造
        if (!Utils.isListEmpty(data)) {
            Node node;
            WordsBookCatalogBean wordsBookCatalogBean;
            for (int i = 0; i < data.size(); i++) {
                wordsBookCatalogBean = data.get(i);
                // A bean is skipped only when it has a catalog bean whose count is 0. A bean with
                // no catalog bean at all is kept.
                if (wordsBookCatalogBean.getCatalogBean() == null || wordsBookCatalogBean.getCatalogBean().getCount() != 0) {
                    node = new Node<>(wordsBookCatalogBean.getId(), wordsBookCatalogBean.getParentId(),
                            wordsBookCatalogBean.getName());
                    // The bean rides along as the node's tag; every holder and click handler reads
                    // its state back from there.
                    node.setTag(wordsBookCatalogBean);
                    rootNodeList.add(node);
                }
            }
        }

        // An empty or null data list still reaches here with an empty node list.
        addDataAll(rootNodeList, defaultExpandLevel);
    }

    public void setIsForStudent() {
        // One-way switch; there is no setter to go back to teacher or plain mode.
        isForStudent = true;
    }

    @Override
    public int getItemViewType(int position) {
        Node node = getNode(position);
        // Only leaves are word rows. A catalog node with no children also counts as a leaf, as far
        // as isLeaf reports it so.
        if (node.isLeaf()) {
            return ITEM_TYPE_WORDS;
        }
        return ITEM_TYPE_CATALOG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // Any view type other than ITEM_TYPE_CATALOG falls through to the word row layout.
        if (viewType == ITEM_TYPE_CATALOG) {
            view = inflater.inflate(R.layout.item_words_train_catalog, parent, false);
            return new CatalogViewHolder(view);
        }
        view = inflater.inflate(R.layout.item_word_catalog, parent, false);
        return new WordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Node node, RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CatalogViewHolder) {
            ((CatalogViewHolder) holder).init(node, mItemChildrenClickListener, isTeacherControl, isForStudent);
        } else if (holder instanceof WordViewHolder) {
            WordViewHolder wordViewHolder = (WordViewHolder) holder;
            // Word rows themselves don't take clicks; only their play, meaning, report-error and
            // switch views react.
            wordViewHolder.itemView.setClickable(false);
            wordViewHolder.init(node, mItemChildrenClickListener, isTeacherControl, isForStudent);
        }
    }

    /**
     * Catalog row. Each bind resets text, counters, switch state and indentation from the node, so
     * a recycled row keeps nothing from its earlier node.
     */
    public static class CatalogViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_wrong_often)
        protected TextView mTvWrongOften;
        @BindView(R.id.tv_words_train_proficiency_avg)
        protected TextView mTvWordsTrainProficiencyAvg;
        @BindView(R.id.tv_words_train_below_average)
        protected TextView mTvWordsTrainBelowAverage;
        @BindView(R.id.item_arrow)
        ImageView mItemArrow;
        @BindView(R.id.item_catalogue_name)
        TextView mItemCatalogueName;
        @BindView(R.id.iv_words_switch)
        ImageView mIvWordsSwitch;
        @BindView(R.id.iv_words_switch_for_teacher)
        ImageView mIvWordsSwitchForTeacher;
        @BindView(R.id.tv_words_num)
        TextView mTvWordsNum;
        private View.OnClickListener onSwitchItemClickListener;
        boolean isTeacherControl;
        boolean isForStudent;

        public CatalogViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Flags are stored first because the text and switch setup below read them.
         */
        public void init(Node node, View.OnClickListener onSwitchItemClickListener, boolean isTeacherControl,
                         boolean isForStudent) {
            this.onSwitchItemClickListener = onSwitchItemClickListener;
            this.isTeacherControl = isTeacherControl;
            this.isForStudent = isForStudent;
            // 初始化交互元素
            initForTxtShow(node);
            // 初始化显示样式
            initForStyle(node);
        }

        /**
         * With no bean on the node, only the name is shown and the switch is hidden. The counters
         * and the word-count text keep whatever a recycled row last showed.
         */
        protected void initForTxtShow(Node node) {
            mItemCatalogueName.setText(node.getName());
            WordsBookCatalogBean wordsBookCatalogBean = (WordsBookCatalogBean) node.getTag();
            if(wordsBookCatalogBean == null){
                mIvWordsSwitch.setVisibility(View.GONE);
                return;
            }
            WordsCatalogListBean catalogBean = wordsBookCatalogBean.getWordsCatalogListBean();
            if (catalogBean != null) {
                // Student mode shows the question count; other modes show the high-error count.
                mTvWrongOften.setText(String.valueOf(isForStudent ? catalogBean.getQuestionCount() : catalogBean
                        .getHighErrorCount()));
                mTvWordsTrainProficiencyAvg.setText(catalogBean.getLevel() == null ? "--" : String.valueOf
                        (catalogBean
                                .getLevel()));

                String lowAvgCountOrLeafCount;
                if (isForStudent) {
                    // -1 marks a word count that hasn't been worked out yet. It is computed once
                    // from the subtree's leaves and cached in the bean, so later binds skip the
                    // walk.
                    if (wordsBookCatalogBean.getWordsCount() == -1){
                        int count = Utils.getLeafNodeCount(node);
                        wordsBookCatalogBean.setWordsCount(count);
                    }
                    // Example: a level integral of 12 and 40 leaf words give "12/40".
                    lowAvgCountOrLeafCount = catalogBean.getLevelIntegral() + "/" + wordsBookCatalogBean.getWordsCount();
                } else {
                    lowAvgCountOrLeafCount = String.valueOf(catalogBean.getLtAvgCount());
                }
                mTvWordsTrainBelowAverage.setText(lowAvgCountOrLeafCount);
            }
            initForTxtShowStudent(node, wordsBookCatalogBean);
        }

        private void initForTxtShowStudent(Node node, WordsBookCatalogBean wordsBookCatalogBean) {
            List children = node.getChildren();
            // Only the first child is checked. If it is a leaf, the count is in words, otherwise
            // in sections.
            boolean isChildLeaf = !Utils.isListEmpty(children) && ((Node) children.get(0)).isLeaf();
            String countExtra = isChildLeaf ? "%d词" : "%d小节";
            mTvWordsNum.setVisibility(View.VISIBLE);
            TmpBean tmpBean = calculateTmpBean(node);
            // An open node whose whole subtree is on shows "全选"; otherwise it shows how many
            // direct children are on. Example: a chapter with 3 sections, 2 of them on, shows
            // "2小节".
            if (wordsBookCatalogBean.getItemSwitch() == 1) {
                if (tmpBean.isNotSelectAll()) {
                    mTvWordsNum.setText(String.format(Locale.getDefault(), countExtra, tmpBean.getTmpCount()));
                } else {
                    mTvWordsNum.setText("全选");
                }
            } else {
                mTvWordsNum.setText(String.format(Locale.getDefault(), countExtra, tmpBean.getTmpCount()));
            }
            // Students never see the count on a node that holds words directly, unless the teacher
            // flag is also set.
            if (isForStudent && isChildLeaf && !isTeacherControl) {
                mTvWordsNum.setVisibility(View.GONE);
            }
            // 控制交互学生端切换显示
            showStudentView(wordsBookCatalogBean.getItemSwitch(), node);
        }

        /**
         * 查询当前节点下已选及全选状态
         *
         * @param node
         * @return
         */
        protected TmpBean calculateTmpBean(Node node) {
            // A fresh TmpBean starts at count 0 and "all selected"; the walk can only raise the
            // count or clear that flag.
            TmpBean tmpBean = new TmpBean();
            calculateTmpBeanImp(tmpBean, node, 1);
            return tmpBean;
        }

        private void calculateTmpBeanImp(TmpBean tmpBean, Node node, int level) {
            if (node.isLeaf()) {
                return;
            }
            List<Node> nodes = node.getChildren();
            for (Node node1 : nodes) {
                // Assumes every descendant's tag is a WordsBookCatalogBean; a different tag would
                // fail on this cast, and a null tag on getItemSwitch.
                WordsBookCatalogBean wordsBookCatalogBean = (WordsBookCatalogBean) node1.getTag();
                // Only direct children (level 1) add to the count, while the all-selected flag
                // below looks at every depth. Example: children A (on, with leaves x on and y off)
                // and B (off) give count 1 and notSelectAll true.
                if (level == 1 && wordsBookCatalogBean.getItemSwitch() == 1) {
                    // 只取当前目录下所选的小节目录数量
                    tmpBean.setTmpCount(tmpBean.getTmpCount() + 1);
                }

                if (wordsBookCatalogBean.getItemSwitch() != 1) {
                    tmpBean.setNotSelectAll(true);
                }
                calculateTmpBeanImp(tmpBean, node1, level + 1);
            }
        }

        /**
         * 控制学生端及教师端目录切换按钮显示情况
         *
         * @param itemSwitch
         * @param node
         */
        protected void showStudentView(int itemSwitch, Node node) {
            // The teacher icon only shows the state and gets no click listener here.
            if (isTeacherControl) {
                // 教师端切换默认是勾选小图标
                mIvWordsSwitch.setVisibility(View.GONE);
                mIvWordsSwitchForTeacher.setVisibility(View.VISIBLE);
                if (itemSwitch == 1) {
                    mIvWordsSwitchForTeacher.setImageResource(R.mipmap.homepage_icon_selected_blue);
                } else {
                    mIvWordsSwitchForTeacher.setImageResource(R.mipmap.homepage_icon_unchecked_grey);
                }
            } else {
                mIvWordsSwitch.setVisibility(View.VISIBLE);
                mIvWordsSwitchForTeacher.setVisibility(View.GONE);
                if (itemSwitch == 1) {
                    mIvWordsSwitch.setImageResource(R.mipmap.homepage_switch_on);
                } else {
                    mIvWordsSwitch.setImageResource(R.mipmap.homepage_switch_off);
                }
                // 为目录切换设置点击及目录状态
                mIvWordsSwitch.setTag(com.xh.abrutchrank.R.id.tag_first, itemSwitch);
                mIvWordsSwitch.setTag(com.xh.abrutchrank.R.id.tag_second, node);
                mIvWordsSwitch.setOnClickListener(this.onSwitchItemClickListener);
            }
        }

        private void initForStyle(Node node) {
            // Logs the node's depth for each bind.
            XHLog.i("TAG", node.getLevel() + "");
            // 1、设置左物理边距
            leftShift(node, mItemArrow);
            // 2、设置字体大小和颜色
            if (node.isRoot()) {
                // Root rows use the larger text size and the darker grey.
                mItemCatalogueName.setTextSize(TypedValue.COMPLEX_UNIT_PX, XHApplication.getXHApplication()
                        .getResources().getDimension(com.xh.view.R.dimen.sp_24));
                mItemCatalogueName.setTextColor(Utils.getColor(XHApplication.getXHApplication(),
                        com.xh.abrutchrank.R.color.color_666666));
                // 如果有子节点则显示图标
                if (node.getChildren().size() != 0) {
                    mItemArrow.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the arrow's space, so names stay aligned
                    // across rows.
                    mItemArrow.setVisibility(View.INVISIBLE);//占位效果
                }
                mItemArrow.setImageResource(node.isExpand() ? R.mipmap.homepage_btn_triangle_grey : R.mipmap
                        .homepage_btn_triangle_grey_two);
            } else {
                // 非根目录有子节点时显示箭头
                if (node.isBranch() && node.getChildren().size() != 0) {
                    mItemArrow.setVisibility(View.VISIBLE);
                    // Non-root branches use their own pair of triangle images for the expanded and
                    // collapsed states.
                    mItemArrow.setImageResource(node.isExpand() ? R.mipmap.homepage_btn_triangle_grey_one_little :
                            R.mipmap.homepage_btn_triangle_grey_two_big);
                } else {
                    mItemArrow.setVisibility(View.INVISIBLE);//占位效果
                }
                mItemCatalogueName.setTextSize(TypedValue.COMPLEX_UNIT_PX, XHApplication.getXHApplication()
                        .getResources().getDimension(com.xh.view.R.dimen.sp_20));
                mItemCatalogueName.setTextColor(Utils.getColor(XHApplication.getXHApplication(),
                        com.xh.abrutchrank.R.color.color_888888));
            }
        }
    }


    /**
     * Word row. bindData fills texts and tags from the bean, and setupWidgets wires clicks, switch
     * icons and the meaning toggle.
     */
    public static class WordViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_play)
        protected ImageView ivPlay;
        @BindView(R.id.tv_word)
        protected TextView tvWord;
        @BindView(R.id.tv_meaning)
        protected TextView tvMeaning;
        @BindView(R.id.layout_meaning)
        LinearLayout layoutMeaning;
        @BindView(R.id.item_arrow)
        ImageView itemArrow;
        @BindView(R.id.iv_space)
        ImageView ivSpace;
        @BindView(R.id.tv_wrong_often)
        protected TextView mTvWrongOften;
        @BindView(R.id.tv_words_train_proficiency_avg)
        protected TextView tvProficiencyAvg;
        @BindView(R.id.tv_words_train_below_average)
        protected TextView tvBelowAverage;
        @BindView(R.id.tv_phonetic_symbol)
        protected TextView tvPhoneticSymbol;
        @BindView(R.id.iv_often_wrong)
        protected ImageView ivOftenWrong;
        @BindView(R.id.iv_words_switch)
        ImageView ivWordsSwitch;
        @BindView(R.id.iv_words_switch_for_teacher)
        ImageView ivWordsSwitchForTeacher;
        @BindView(com.xh.abrutchrank.R.id.txt_topic_report_error)
        TextView txtTopicReportError;
        @BindView(R.id.ll_words_report_error)
        LinearLayout llWordsReportError;


        /**
         * Shared adapter listener; stored on each init and attached to the play, meaning,
         * report-error and switch views.
         */
        View.OnClickListener onWordItemsClickListener;
        @BindView(R.id.tv_words_meaning)
        protected TextView tvWordsMeaning;

        boolean isTeacherControl;
        protected boolean isForStudent;

        public WordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Flags must be stored before bindData and setupWidgets, which both branch on them.
         */
        public void init(Node node, View.OnClickListener onWordItemsClickListener,
                         boolean isTeacherControl, boolean isForStudent) {
            this.onWordItemsClickListener = onWordItemsClickListener;
            this.isTeacherControl = isTeacherControl;
            this.isForStudent = isForStudent;
            // bindData is skipped for a tag that isn't a bean, but setupWidgets below still casts
            // the tag, so word rows in practice need a bean tag.
            if (node.getTag() instanceof WordsBookCatalogBean) {
                // 初始化交互元素
                bindData((WordsBookCatalogBean) node.getTag());
            }

            // 初始化样式
            setupWidgets(node, onWordItemsClickListener);
        }

        protected void bindData(WordsBookCatalogBean node) {
            if (node == null) {
                return;
            }
            //单词
            tvWord.setText(node.getName());
            //词库统计
            TagListBean tagListBean = node.getTagListBean();
            if (tagListBean != null) {
                // Students see the count as a number; other users see only an icon when the word
                // is marked as high error.
                if (isForStudent) {
                    mTvWrongOften.setText(String.valueOf(tagListBean.getCount()));
                } else {
                    ivOftenWrong.setVisibility(tagListBean.isHighError() ? View.VISIBLE : View.GONE);
                }
                // A null skilled value shows as "--" instead of the text "null".
                tvProficiencyAvg.setText(tagListBean.getSkilledValue() == null ? "--" :
                        String.valueOf(tagListBean.getSkilledValue()));
                if (!isForStudent) {
                    tvBelowAverage.setText(String.valueOf(tagListBean.getLtAvgCount()));
                }
            }

            //拼单词 具体单词信息
            SpellingBean spellingBean = node.getCatalogTagBean() == null ? null
                    : SpellWordTopicUtil.getSpellingBeanFromStr(node.getCatalogTagBean().getTagDescription());

            if (spellingBean != null) {
                // 音频
                if (!Utils.isListEmpty(spellingBean.getAudioFileList())) {
                    // Stored as the tag so the click listener can pass it to onPlayIconClick
                    // without going back to the bean.
                    ivPlay.setTag(SpellWordTopicUtil.getAudioFileByPriorityAmerican(spellingBean));
                } else {
                    ivPlay.setTag(null);
                }

                if (!Utils.isListEmpty(spellingBean.getPhoneticList())) {
                    String phonetic = SpellWordTopicUtil.getPhonetic(spellingBean);
                    // Phonetics that the utility marks as hidden are shown as an empty string.
                    if (SpellWordTopicUtil.isHiddenPhonetic(phonetic)) {
                        phonetic = "";
                    }
                    tvPhoneticSymbol.setText(phonetic);
                } else {
                    tvPhoneticSymbol.setText("");
                }

                //中文含义
                tvWordsMeaning.setText(spellingBean.getCnDefinition());
            } else {
                // Clears audio, phonetic and meaning so a recycled row doesn't show the previous
                // word's data.
                ivPlay.setTag(null);
                tvPhoneticSymbol.setText("");
                tvWordsMeaning.setText("");
            }
        }


        private void setupWidgets(Node node, View.OnClickListener onWordItemsClickListener) {
            // Indents both the arrow and the spacer image by the node's depth.
            leftShift(node, itemArrow, ivSpace);
            ivPlay.setOnClickListener(onWordItemsClickListener);
            // These two tags are the pair the tv_meaning case of the click listener checks for.
            tvMeaning.setTag(com.xh.abrutchrank.R.id.tag_first, layoutMeaning);
            tvMeaning.setTag(com.xh.abrutchrank.R.id.tag_second, node.getTag());
            tvMeaning.setOnClickListener(onWordItemsClickListener);
            // Empty string when there is no catalog tag bean, so the report click always sends a
            // non-null code.
            String reportErrorCode = "";
            WordsBookCatalogBean wordsBookCatalogBean = (WordsBookCatalogBean) node.getTag();
            if (wordsBookCatalogBean.getCatalogTagBean() != null) {
                reportErrorCode = wordsBookCatalogBean.getCatalogTagBean().getTagCode();
            }
            llWordsReportError.setTag(reportErrorCode);
            llWordsReportError.setOnClickListener(onWordItemsClickListener);

            if (isTeacherControl) {
                // 教师端切换默认是勾选小图标
                ivWordsSwitch.setVisibility(View.GONE);
                ivWordsSwitchForTeacher.setVisibility(View.VISIBLE);
                // Teacher mode shows only the check icon, which gets no click listener here.
                if (wordsBookCatalogBean.getItemSwitch() == 1) {
                    ivWordsSwitchForTeacher.setImageResource(R.mipmap.homepage_icon_selected_blue);
                } else {
                    ivWordsSwitchForTeacher.setImageResource(R.mipmap.homepage_icon_unchecked_grey);
                }
            }else if(isForStudent){
                // Students cannot toggle single words; both switch views are hidden.
                ivWordsSwitch.setVisibility(View.GONE);
                ivWordsSwitchForTeacher.setVisibility(View.GONE);
            }else{
                ivWordsSwitch.setVisibility(View.VISIBLE);
                ivWordsSwitchForTeacher.setVisibility(View.GONE);
                if (wordsBookCatalogBean.getItemSwitch() == 1) {
                    ivWordsSwitch.setImageResource(R.mipmap.homepage_switch_on);
                } else {
                    ivWordsSwitch.setImageResource(R.mipmap.homepage_switch_off);
                }
                // 为目录切换设置点击及目录状态
                ivWordsSwitch.setTag(com.xh.abrutchrank.R.id.tag_first, wordsBookCatalogBean.getItemSwitch());
                ivWordsSwitch.setTag(com.xh.abrutchrank.R.id.tag_second, node);
                ivWordsSwitch.setOnClickListener(onWordItemsClickListener);
            }


            // Same icon mapping as the click handler: up-down when the meaning is shown,
            // left-right when it is hidden.
            Drawable drawable = tvMeaning.getContext().getResources().getDrawable(wordsBookCatalogBean
                    .isWordMeaningSwitch() ? R.mipmap
                    .ic_arrow_updown_1 : R.mipmap.ic_arrow_leftright);
            tvMeaning.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            layoutMeaning.setVisibility(!wordsBookCatalogBean
                    .isWordMeaningSwitch() ? View.GONE : View.VISIBLE);
        }

    }

    /**
     * Callbacks the adapter forwards to its host; only onItemSwitchClick carries state changed by
     * the adapter itself.
     */
    public interface OnItemWidgetClickListener {
        /**
         * Receives every node whose switch changed during one click, in the order they were
         * changed.
         */
        void onItemSwitchClick(List<Node> modifyNodeList);

        void onPlayIconClick(String audioName);

        void onReportErrorClick(String catalogCode);
    }

    /**
     * Holder for the result of one subtree walk: how many direct children are on, and whether any
     * node in the subtree is off.
     */
    public static class TmpBean {
        private int tmpCount;
        private boolean isNotSelectAll;

        public int getTmpCount() {
            return tmpCount;
        }

        /**
         * Returns this so calls can be chained.
         */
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
     * 按节点层级设置左边距
     *
     * @param node
     * @param imageViews
     */
    public static void leftShift(Node node, ImageView... imageViews) {
        // Indent grows linearly with depth. Example: if dp_20 resolves to 40 px, a node at level 2
        // gets an 80 px left margin.
        int margin = node.getLevel() * XHApplication.getXHApplication().getResources().getDimensionPixelSize(com.xh.view.R
                .dimen.dp_20);
        LinearLayout.LayoutParams lp;
        for (ImageView item : imageViews) {
            // The cast needs each view to sit directly in a LinearLayout; any other parent's
            // params would fail here.
            lp = (LinearLayout.LayoutParams) item.getLayoutParams();
            lp.leftMargin = margin;
            // Setting the params again is what makes the new margin take effect.
            item.setLayoutParams(lp);
        }
    }
}
