/*
 * Shows a word book as a multi-level tree in a RecyclerView. Branch nodes render as catalog rows
 * with statistics and a switch, and leaf nodes render as word rows with phonetic, meaning, audio
 * and report-error controls. refresh turns a flat list of WordsBookCatalogBean into Node objects,
 * each carrying its bean as tag, and hands them to the base tree adapter. Bind code stores the
 * node, bean, status or audio file on each clickable view as tags, and one shared click listener
 * reads them back. A switch click cascades the on/off state through descendants and ancestors,
 * collects every written node in modifyNodeList, then reports that list to the
 * OnItemWidgetClickListener.
 */
package com.xh.abrustu.chemistry.spelling.adapter;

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

public class WordsBookCatalogAdapter extends BaseTreeRecyclerAdapter<String> {

    /**
     * View types: leaves use ITEM_TYPE_WORDS and all other nodes use ITEM_TYPE_CATALOG.
     */
    public static final int ITEM_TYPE_WORDS = 1000;
    public static final int ITEM_TYPE_CATALOG = 2000;
    /**
     * Direction flags for the switch cascade. TYPE_DEFAULT marks the clicked node, TYPE_UP a call
     * made from a child to its parent, and TYPE_DOWN a call made from a parent to a child.
     */
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_UP = 1;
    private static final int TYPE_DOWN = 2;


    /**
     * One listener is shared by every row. Handlers read what they need from view tags set at bind
     * time, because holders are recycled and show different nodes over time.
     */
    protected View.OnClickListener mItemChildrenClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppMethodBeat.i(7352);
            // A click that arrives too soon after the previous one is dropped, but it is still
            // reported to the analytics tracker like every other click.
            if (Utils.isFastDoubleClickForStartActivity()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(7352);
                return;
            }

            switch (v.getId()) {
                case R.id.iv_words_switch://开关
                    nodeOnClickIml(v);
                    break;
                case R.id.tv_meaning://释义
                    Object tag1 = v.getTag(com.xh.abrutchrank.R.id.tag_first);
                    Object tag2 = v.getTag(com.xh.abrutchrank.R.id.tag_second);
                    // The tags are the row's meaning layout and its bean, set in
                    // WordViewHolder.setupWidgets. The open state lives in the bean, so it
                    // survives recycling and rebinding.
                    if (tag1 instanceof LinearLayout && tag2 instanceof WordsBookCatalogBean) {
                        WordsBookCatalogBean itemBean = (WordsBookCatalogBean) tag2;
                        itemBean.setWordMeaningSwitch(!itemBean.isWordMeaningSwitch());
                        LinearLayout tLLLayout = (LinearLayout) tag1;
                        tLLLayout.setVisibility(itemBean.isWordMeaningSwitch() ? View.VISIBLE : View.GONE);
                        TextView tvMeaning = (TextView) v;
                        // A closed meaning shows the left-right arrow and an open one shows the
                        // up-down arrow, the same choice setupWidgets makes when binding.
                        Drawable arrowDrawable = tvMeaning.getContext().getResources().getDrawable(tLLLayout.getVisibility() == View.GONE?R.mipmap.ic_arrow_leftright:R.mipmap.ic_arrow_updown_1);
                        tvMeaning.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable,null);

                    }
                    break;
                case R.id.ll_words_report_error://报错
                    // The tag is the word's tag code, or an empty string when the bean has no
                    // catalog tag bean.
                    String tag = (String) v.getTag();
                    if (onItemWidgetClickListener != null) {
                        onItemWidgetClickListener.onReportErrorClick(tag);
                    }
                    break;
                case R.id.iv_play://播放音频
                    // The tag is the chosen audio file, or null when the word has no audio, so the
                    // listener can receive null.
                    String url = (String) v.getTag();
                    if (onItemWidgetClickListener != null) {
                        onItemWidgetClickListener.onPlayIconClick(url);
                    }
                default://其他点击事件
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(7352);
        }

        // Reads back the switch status (0 or 1) and the node stored by showStudentView or
        // setupWidgets. Only the non-teacher switch carries these tags and this listener.
        private void nodeOnClickIml(View v) {
            AppMethodBeat.i(7353);
            long startTime = System.currentTimeMillis();
            if (v instanceof ImageView) {
                int currentBtStatus = (int) v.getTag(com.xh.abrutchrank.R.id.tag_first);
                Node node = (Node) v.getTag(com.xh.abrutchrank.R.id.tag_second);

                /**
                 * 批量开关逻辑：向下影响子节点，向上检查父节点
                 */

                modifyNodeList = new ArrayList<>();

                // A fresh list per click means the listener gets only the nodes this click wrote.
                // It is a field because every cascade method appends to it.
                operateOnCatalogueClick(currentBtStatus, node);

                // Elapsed time is printed before and after the listener call, measured from the
                // start of this click.
                System.out.println("operateOnCatalogueClick——1 耗时：" + (System.currentTimeMillis() - startTime));

                // The listener is called only after the whole cascade has finished, so it sees the
                // final switch values.
                if (onItemWidgetClickListener != null) {
                    onItemWidgetClickListener.onItemSwitchClick(modifyNodeList);
                }

                System.out.println("operateOnCatalogueClick——2 耗时：" + (System.currentTimeMillis() - startTime));
            }
            AppMethodBeat.o(7353);
        }

        private void operateOnCatalogueClick(int currentBtStatus, Node node) {
            // A status of 0 means the switch was off, so the click turns it on; any other value
            // turns it off. The clicked node is written and recorded first, then the cascade
            // starts with TYPE_DEFAULT.
            AppMethodBeat.i(7355);
            /** 由当前点击产生的数据缓存链表 **/
            // 当前选择框状态为False时，即点击后应该更新为True
            if (currentBtStatus == 0) {
                if ((node.getTag() != null) && (node.getTag() instanceof WordsBookCatalogBean)) {
                    ((WordsBookCatalogBean) node.getTag()).setItemSwitch(1);
                    modifyNodeList.add(node);
                }
                operateWhenCatalogueOpen(1, node, TYPE_DEFAULT);
            } else {
                if ((node.getTag() != null) && (node.getTag() instanceof WordsBookCatalogBean)) {
                    ((WordsBookCatalogBean) node.getTag()).setItemSwitch(0);
                    modifyNodeList.add(node);
                }
                operateWhenCatalogueClose(0, node, TYPE_DEFAULT);
            }
            AppMethodBeat.o(7355);
        }

        /**
         * 目录从关到开
         *
         * @param curNode
         */
        private void operateWhenCatalogueOpen(int status, Node curNode, int nodeInfo) {
            // Opening cascade, dispatched on node kind and direction. The clicked node spreads
            // both up and down, a call from a parent keeps going down, and a call from a child
            // keeps going up. The root never continues upward, and a leaf stops when reached from
            // above. Example: opening branch B under root R with leaf children L1 and L2 sets B,
            // then R (which stops on TYPE_UP), then L1 and L2 (which stop on TYPE_DOWN).
            AppMethodBeat.i(7357);
            if (curNode.isRoot()) {
                // 根节点 + 从子节点调用 直接返回
                if (nodeInfo == TYPE_UP) {
                    AppMethodBeat.o(7357);
                    return;
                }
                // 根节点默认向子节点传递
                operateWhenCatalogueOpenForChild(status, curNode);

            } else if (curNode.isLeaf()) {
                // 叶子节点
                // 默认向父节点传递，由父节点向下传递而来时直接返回，防止逻辑反复调用
                if (nodeInfo == TYPE_DOWN) {
                    AppMethodBeat.o(7357);
                    return;
                }
                // 判断状态，同步父、子链表
                operateWhenCatalogueOpenForParentChild(status, curNode);
            } else {
                // 内部节点
                if (nodeInfo == TYPE_UP) {
                    // 由子节点向上传递而来
                    // 判断状态，同步父、子链表
                    operateWhenCatalogueOpenForParentChild(status, curNode);
                } else if (nodeInfo == TYPE_DOWN) {
                    // 由父节点向下传递而来
                    operateWhenCatalogueOpenForChild(status, curNode);
                } else {
                    // 其他情况
                    // 判断状态，同步父、子链表
                    operateWhenCatalogueOpenForParentChild(status, curNode);
                    // 直接向子节点传递
                    operateWhenCatalogueOpenForChild(status, curNode);
                }
            }
            AppMethodBeat.o(7357);
        }

        /**
         * 目录从关到开 -- 父子节点的联动 -- 向下层子节点传递
         *
         * @param curNode
         */
        private void operateWhenCatalogueOpenForChild(int status, Node curNode) {
            AppMethodBeat.i(7358);
            // Every child whose tag is a bean is set to the new status and recorded before its own
            // subtree is visited, so a whole subtree opens depth-first. Children without a bean
            // tag are skipped along with everything below them.
            List<Node> children = curNode.getChildren();

            for (Node n : children) {
                if ((n.getTag() != null) && (n.getTag() instanceof WordsBookCatalogBean)) {
                    ((WordsBookCatalogBean) n.getTag()).setItemSwitch(status);
                    modifyNodeList.add(n);
                    operateWhenCatalogueOpen(status, n, TYPE_DOWN);
                }
            }
            AppMethodBeat.o(7358);
        }

        /**
         * 目录从关到开 -- 父子节点的联动 -- 向上层次父节点传递
         *
         * @param curNode
         */
        private void operateWhenCatalogueOpenForParentChild(int status, Node curNode) {
            AppMethodBeat.i(7360);
            // Only non-root nodes reach this method, since the root cases either return or go
            // downward.
            List<Node> siblingNodes = curNode.getParent().getChildren();
            // 有几个兄弟节点开关开着
            int openingSiblingNum = 0;
            for (Node n : siblingNodes) {
                if ((n.getTag() != null) && (n.getTag() instanceof WordsBookCatalogBean) && ((WordsBookCatalogBean) n.getTag()).getItemSwitch() == 1) {
                    openingSiblingNum++;
                }
            }
            // The siblings include the current node, which is already set to 1 when its tag is a
            // bean. So one open child is enough to open its parent, and through TYPE_UP every
            // ancestor up to the root.
            if (openingSiblingNum >= 1) {
                // 检索父节点
                Node parentNode = curNode.getParent();
                if ((parentNode.getTag() != null) && (parentNode.getTag() instanceof WordsBookCatalogBean)) {
                    ((WordsBookCatalogBean) parentNode.getTag()).setItemSwitch(status);
                    modifyNodeList.add(parentNode);
                    operateWhenCatalogueOpen(status, parentNode, TYPE_UP);
                }
            }
            AppMethodBeat.o(7360);
        }

        /**
         * 目录从开到关
         *
         * @param curNode
         */
        private void operateWhenCatalogueClose(int status, Node curNode, int nodeInfo) {
            // Closing cascade with the same dispatch as the opening one. It differs only in when a
            // parent follows its child, which operateWhenCatalogueCloseForParentChild decides.
            AppMethodBeat.i(7361);
            if (curNode.isRoot()) {
                // 根节点 + 从子节点调用 直接返回
                if (nodeInfo == TYPE_UP) {
                    AppMethodBeat.o(7361);
                    return;
                }
                // 根节点默认向子节点传递
                operateWhenCatalogueCloseForChild(status, curNode);
            } else {
                if (curNode.isLeaf()) {
                    // 叶子节点
                    // 默认向父节点传递，由父节点向下传递而来时直接返回，防止逻辑反复调用
                    if (nodeInfo == TYPE_DOWN) {
                        AppMethodBeat.o(7361);
                        return;
                    }
                    operateWhenCatalogueCloseForParentChild(status, curNode);
                } else {
                    // 内部节点
                    if (nodeInfo == TYPE_UP) {
                        // 由子节点向上传递而来
                        operateWhenCatalogueCloseForParentChild(status, curNode);
                    } else if (nodeInfo == TYPE_DOWN) {
                        // 由父节点向下传递而来
                        operateWhenCatalogueCloseForChild(status, curNode);
                    } else {
                        // 其他情况，两个方向调用
                        operateWhenCatalogueCloseForParentChild(status, curNode);
                        operateWhenCatalogueCloseForChild(status, curNode);
                    }
                }
            }
            AppMethodBeat.o(7361);
        }

        /**
         * 目录从开到关 -- 父子节点的联动 -- 向下层子节点传递
         *
         * @param curNode
         */
        private void operateWhenCatalogueCloseForChild(int status, Node curNode) {
            AppMethodBeat.i(7363);
            // Same depth-first walk as the opening version: each child with a bean tag is switched
            // off and recorded, so closing a branch closes its whole subtree.
            List<Node> children = curNode.getChildren();
            for (Node n : children) {
                if ((n.getTag() != null) && (n.getTag() instanceof WordsBookCatalogBean)) {
                    ((WordsBookCatalogBean) n.getTag()).setItemSwitch(status);
                    modifyNodeList.add(n);
                    operateWhenCatalogueClose(status, n, TYPE_DOWN);
                }
            }
            AppMethodBeat.o(7363);
        }

        /**
         * 目录从开到关 -- 父子节点的联动 -- 向上层次父节点传递
         *
         * @param curNode
         */
        private void operateWhenCatalogueCloseForParentChild(int status, Node curNode) {
            AppMethodBeat.i(7366);
            List<Node> siblingNodes = curNode.getParent().getChildren();
            // 有几个兄弟节点开关关着
            int closingSiblingNum = 0;
            for (Node n : siblingNodes) {
                if ((n.getTag() != null) && (n.getTag() instanceof WordsBookCatalogBean) && ((WordsBookCatalogBean) n.getTag()).getItemSwitch() == 0) {
                    closingSiblingNum++;
                }
            }
            // 若所有转换后全关，则更新父、子节点数据
            if (closingSiblingNum >= siblingNodes.size()) {
                Node parentNode = curNode.getParent();
                if ((parentNode.getTag() != null) && (parentNode.getTag() instanceof WordsBookCatalogBean)) {
                    ((WordsBookCatalogBean) parentNode.getTag()).setItemSwitch(status);
                    modifyNodeList.add(parentNode);
                    operateWhenCatalogueClose(status, parentNode, TYPE_UP);
                }
            }
            AppMethodBeat.o(7366);
        }
    };
    //下方 步幅（dp）*level 即为应该缩进的dp
    //动态将ImageView左移

    public static void leftShift(Node node, ImageView... imageViews) {
        AppMethodBeat.i(7382);
        // The indent equals the node level times the dp_20 dimension in pixels. If that dimension
        // resolves to 40 px, a level-2 node gets an 80 px left margin. The cast requires each
        // given view to sit directly in a LinearLayout.
        int leftMargin = node.getLevel() * XHApplication.getXHApplication().getResources().getDimensionPixelSize(com.xh.view.R.dimen.dp_20);
        for (ImageView imageView : imageViews) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params.leftMargin = leftMargin;
            imageView.setLayoutParams(params);
        }
        AppMethodBeat.o(7382);
    }

    /**
     * Both flags are copied into every holder at bind time and take effect for rows bound after
     * they are set. isForStudent can only be switched on.
     */
    boolean isForStudent;
    boolean isTeacherControl;

    public void setIsForStudent() {
        isForStudent = true;
    }

    public void setTeacherControl(boolean isTeacherControl) {
        this.isTeacherControl = isTeacherControl;
    }

    /**
     * Holds the nodes written by the current switch click. It is replaced with a new list at the
     * start of each click in nodeOnClickIml and handed to onItemSwitchClick, and it is null until
     * the first switch click.
     */
    private ArrayList<Node> modifyNodeList;
    //项目中所有Item都有的小部件的监听接口，所在Item的监听事件会把类型和对象通过接口通知上游View
    public OnItemWidgetClickListener onItemWidgetClickListener;

    public WordsBookCatalogAdapter(RecyclerView mTree, Context context) {
        super(mTree, context, null, 0);
        AppMethodBeat.i(7381);
        AppMethodBeat.o(7381);
    }

    public void setOnItemWidgetClickListener(OnItemWidgetClickListener listener) {
        onItemWidgetClickListener = listener;
    }

    public void refresh(List<WordsBookCatalogBean> wordsBeanList) {
        AppMethodBeat.i(7384);
        List<Node<String>> list = new ArrayList<>();
        // A null or empty input yields an empty node list, which is still passed on to addDataAll.
        if (!Utils.isListEmpty(wordsBeanList)) {
            for (int i = 0; i < wordsBeanList.size(); i++) {
                WordsBookCatalogBean wordsBook = wordsBeanList.get(i);
                // A bean is kept when it has no catalog bean or when its catalog bean's count is
                // nonzero. Entries with a zero count are left out of the tree.
                if(wordsBook.getCatalogBean()==null||wordsBook.getCatalogBean().getCount()!=0){
                    // The bean's id and parentId go into the node, and the bean itself is attached
                    // as tag, which is where every bind and click handler looks for it.
                    Node node = new Node<>(wordsBook.getId(), wordsBook.getParentId(), wordsBook.getName());
                    node.setTag(wordsBook);
                    list.add(node);
                }
            }
        }
        // defaultExpandLevel is inherited from the base tree adapter.
        addDataAll(list, defaultExpandLevel);
        AppMethodBeat.o(7384);
    }

    @Override
    public int getItemViewType(int position) {
        AppMethodBeat.i(7387);
        if (getNode(position).isLeaf()) {
            AppMethodBeat.o(7387);
            return ITEM_TYPE_WORDS;
        }
        AppMethodBeat.o(7387);
        return ITEM_TYPE_CATALOG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(7389);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any type other than ITEM_TYPE_CATALOG inflates the word row layout.
        if (viewType == ITEM_TYPE_CATALOG) {
            View view = inflater.inflate(R.layout.item_words_train_catalog, parent, false);
            CatalogViewHolder viewHolder = new CatalogViewHolder(view);
            AppMethodBeat.o(7389);
            return viewHolder;
        } else {
            View view = inflater.inflate(R.layout.item_word_catalog, parent, false);
            WordViewHolder viewHolder = new WordViewHolder(view);
            AppMethodBeat.o(7389);
            return viewHolder;
        }
    }


    @Override
    public void onBindViewHolder(Node node, RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(7390);
        // Both holders get the same listener and the current role flags on every bind, because a
        // recycled holder may last have shown another node.
        if (holder instanceof CatalogViewHolder) {
            ((CatalogViewHolder) holder).init(node, mItemChildrenClickListener, isTeacherControl, isForStudent);
        } else if (holder instanceof WordViewHolder) {
            // The word row as a whole is made non-clickable, so only its inner controls respond.
            holder.itemView.setClickable(false);
            ((WordViewHolder) holder).init(node, mItemChildrenClickListener, isTeacherControl, isForStudent);
        }
        AppMethodBeat.o(7390);
    }

    public static class CatalogViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_wrong_often)
        protected TextView mTvWrongOften;//常错
        @BindView(R.id.tv_words_train_proficiency_avg)
        protected TextView mTvWordsTrainProficiencyAvg;//熟练度
        @BindView(R.id.tv_words_train_below_average)
        protected TextView mTvWordsTrainBelowAverage;//低于平均
        @BindView(R.id.item_arrow)
        ImageView mItemArrow;//向右的箭头
        @BindView(R.id.item_catalogue_name)
        TextView mItemCatalogueName;//目录名称
        @BindView(R.id.iv_words_switch)
        ImageView mIvWordsSwitch;//开关

        @BindView(R.id.iv_words_switch_for_teacher)
        ImageView mIvWordsSwitchForTeacher;//开关

        @BindView(R.id.tv_words_num)
        TextView mTvWordsNum;//单词个数


        private View.OnClickListener onSwitchItemClickListener;
        boolean isTeacherControl;
        boolean isForStudent;

        public CatalogViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(7354);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(7354);
        }

        public void init(Node node, View.OnClickListener onSwitchItemClickListener, boolean isTeacherControl, boolean isForStudent) {
            AppMethodBeat.i(7356);
            // The listener and flags are stored before the text and style passes, because
            // showStudentView, reached from initForTxtShow, reads them.
            this.onSwitchItemClickListener = onSwitchItemClickListener;
            this.isTeacherControl = isTeacherControl;
            this.isForStudent = isForStudent;
            initForTxtShow(node);
            initForStyle(node);
            AppMethodBeat.o(7356);
        }

        protected void initForTxtShow(Node node) {
            AppMethodBeat.i(7359);
            //设置Item标题
            mItemCatalogueName.setText(node.getName());
            // The cast treats any tag on a catalog node as a WordsBookCatalogBean, as refresh sets
            // it.
            WordsBookCatalogBean bean = (WordsBookCatalogBean) node.getTag();

            // Without a bean, the switch is hidden and the method returns before the statistics,
            // count text and switch state are set.
            if (bean == null) {
                mIvWordsSwitch.setVisibility(View.GONE);
                AppMethodBeat.o(7359);
                return;
            }

            WordsCatalogListBean wordsCatalogListBean = bean.getWordsCatalogListBean();
            if (wordsCatalogListBean != null) {
                // Students see the question count here, and other users see the high-error count.
                mTvWrongOften.setText(String.valueOf(isForStudent ? wordsCatalogListBean.getQuestionCount() : wordsCatalogListBean.getHighErrorCount()));
                // A null level is shown as "--".
                mTvWordsTrainProficiencyAvg.setText(wordsCatalogListBean.getLevel() == null ? "--" : String.valueOf(wordsCatalogListBean.getLevel()));
                String belowAverage;
                if (isForStudent) {
                    // A words count of -1 marks it as not yet computed. It is then filled once
                    // with the number of leaf nodes under this node and cached on the bean.
                    // Example: a level integral of 12 over 30 leaves shows "12/30".
                    if (bean.getWordsCount() == -1) {
                        bean.setWordsCount(Utils.getLeafNodeCount(node));
                    }
                    belowAverage = wordsCatalogListBean.getLevelIntegral() + "/" + bean.getWordsCount();
                } else {
                    // Other users see the below-average count instead of a ratio.
                    belowAverage = String.valueOf(wordsCatalogListBean.getLtAvgCount());
                }
                mTvWordsTrainBelowAverage.setText(belowAverage);
            }
            initForTxtShowStudent(node, bean);
            AppMethodBeat.o(7359);
        }

        private void initForTxtShowStudent(Node node, WordsBookCatalogBean bean) {
            AppMethodBeat.i(7362);
            //子节点是否为单词
            List<Node<String>> children = node.getChildren();
            boolean isWordList = false;
            // Only the first child is checked; a node whose first child is a leaf is treated as a
            // list of words.
            if (!Utils.isListEmpty(children) 
               && children.get(0).isLeaf()) {
                isWordList = true;
            }
            String pattern;
            if (isWordList) {
                // "%d词" counts words and "%d小节" counts sections; either one is filled with
                // tmpCount.
                pattern = "%d词";
            } else {
                pattern = "%d小节";
            }
            //选中的处理
            mTvWordsNum.setVisibility(View.VISIBLE);

            TmpBean tmpBean = calculateTmpBean(node);

            // An open node whose descendants are all open shows the select-all text instead of a
            // count; otherwise the number of directly open children is shown. Example: an open
            // word-list node with three children, two of them open, shows "2词".
            if (bean.getItemSwitch() == 1) {
                //选中的时候
                if (tmpBean.isNotSelectAll()) {
                    mTvWordsNum.setText(String.format(Locale.getDefault(), pattern, tmpBean.getTmpCount()));
                } else {
                    mTvWordsNum.setText("全选");
                }
            } else {
                //没选中的时候
                mTvWordsNum.setText(String.format(Locale.getDefault(), pattern, tmpBean.getTmpCount()));
            }

            //学生端且非老师控制时，单词的上一级目录不显示数量
            if (isForStudent) {
                // For students outside teacher control, the count is hidden on the level directly
                // above the words.
                if (isWordList && !isTeacherControl) {
                    mTvWordsNum.setVisibility(View.GONE);
                } 
            }

            showStudentView(bean.getItemSwitch(), node);
            AppMethodBeat.o(7362);
        }

        /**
         * 计算其子节点信息结构
         */
        protected TmpBean calculateTmpBean(Node rootNode) {
            // Starting at level 1 means only direct children add to tmpCount, while deeper levels
            // affect only isNotSelectAll.
            AppMethodBeat.i(7364);
            TmpBean tmpBean = new TmpBean();
            calculateTmpBeanImp(tmpBean, rootNode, 1);
            AppMethodBeat.o(7364);
            return tmpBean;
        }

        private void calculateTmpBeanImp(TmpBean tmpBean, Node curNode, int curLevel) {
            AppMethodBeat.i(7367);
            // Leaves have nothing below them and end the recursion.
            if (curNode.isLeaf()){
                AppMethodBeat.o(7367);
                return;
            }
            //得到子节点
            List<Node<String>> children = curNode.getChildren();
            for (Node<String> child : children) {
                // Every descendant must carry a bean tag here, because its switch is read without
                // a null check.
                WordsBookCatalogBean itemBean = (WordsBookCatalogBean) child.getTag();
                if (curLevel == 1 && itemBean.getItemSwitch() == 1) {
                    //计算直接打开的子项目
                    tmpBean.setTmpCount(tmpBean.getTmpCount() + 1);
                }
                // Any descendant at any depth that is not on marks the subtree as not fully
                // selected, and once set the flag stays true for this TmpBean.
                if (itemBean.getItemSwitch() != 1) {
                    tmpBean.setNotSelectAll(true);
                }
                calculateTmpBeanImp(tmpBean, child, curLevel + 1);
            }
            AppMethodBeat.o(7367);
        }

        /**
         * 显示开关
         *
         * @param status
         */
        protected void showStudentView(int status, Node node) {
            AppMethodBeat.i(7369);
            // In teacher mode the checkbox icon replaces the switch, and no tags or listener are
            // bound here, so clicks on it do not start the cascade through this holder.
            if (isTeacherControl) {
                mIvWordsSwitch.setVisibility(View.GONE);
                mIvWordsSwitchForTeacher.setVisibility(View.VISIBLE);
                if (status == 1) {
                    mIvWordsSwitchForTeacher.setImageResource(R.mipmap.homepage_icon_selected_blue);
                } else {
                    mIvWordsSwitchForTeacher.setImageResource(R.mipmap.homepage_icon_unchecked_grey);
                }
            } else {
                mIvWordsSwitch.setVisibility(View.VISIBLE);
                mIvWordsSwitchForTeacher.setVisibility(View.GONE);
                if (status == 1) {
                    mIvWordsSwitch.setImageResource(R.mipmap.homepage_switch_on);
                } else {
                    mIvWordsSwitch.setImageResource(R.mipmap.homepage_switch_off);
                }
                //绑定数据，绑到按钮上，Item的小部件可能被重用，所以绑定Item的外传对象每次实时绑定
                //绑定的数据包括 :开关监听器
                mIvWordsSwitch.setTag(com.xh.abrutchrank.R.id.tag_first, status);
                mIvWordsSwitch.setTag(com.xh.abrutchrank.R.id.tag_second, node);
                mIvWordsSwitch.setOnClickListener(onSwitchItemClickListener);
            }
            AppMethodBeat.o(7369);
        }

        private void initForStyle(Node node) {
            AppMethodBeat.i(7370);
            XHLog.i("TAG", node.getLevel() + "");
            //设置层次化的左移
            leftShift(node, mItemArrow);

            // Root rows use the larger text size and a darker grey. The arrow appears only when
            // the root has children, and its icon reflects whether the node is expanded.
            if (node.isRoot()) {
                //如果是根目录
                mItemCatalogueName.setTextSize(TypedValue.COMPLEX_UNIT_PX, XHApplication.getXHApplication().getResources().getDimension(com.xh.view.R.dimen.sp_24));
                mItemCatalogueName.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_666666));
                if (node.getChildren().size() != 0) {
                    mItemArrow.setVisibility(View.VISIBLE);
                } else {
                    mItemArrow.setVisibility(View.INVISIBLE);
                }
                mItemArrow.setImageResource(node.isExpand() ? R.mipmap.homepage_btn_triangle_grey : R.mipmap.homepage_btn_triangle_grey_two);
            } else {
                //如果不是根目录
                if (node.isBranch() && node.getChildren().size() != 0) {
                    mItemArrow.setVisibility(View.VISIBLE);
                    mItemArrow.setImageResource(node.isExpand() ? R.mipmap.homepage_btn_triangle_grey_one_little : R.mipmap.homepage_btn_triangle_grey_two_big);
                } else {
                    mItemArrow.setVisibility(View.INVISIBLE);
                }
                mItemCatalogueName.setTextSize(TypedValue.COMPLEX_UNIT_PX, XHApplication.getXHApplication().getResources().getDimension(com.xh.view.R.dimen.sp_20));
                mItemCatalogueName.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_888888));
            }
            AppMethodBeat.o(7370);
        }
    }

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
        protected TextView mTvWrongOften;//常错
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

        @BindView(R.id.tv_words_meaning)
        protected TextView tvWordsMeaning;


        View.OnClickListener onWordItemsClickListener;
        boolean isTeacherControl;
        protected boolean isForStudent;

        public WordViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(7371);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(7371);
        }

        public void init(Node node, View.OnClickListener onWordItemsClickListener, boolean isTeacherControl, boolean isForStudent) {
            AppMethodBeat.i(7372);
            this.onWordItemsClickListener = onWordItemsClickListener;
            this.isTeacherControl = isTeacherControl;
            this.isForStudent = isForStudent;
            // Only a bean tag is passed to bindData. setupWidgets runs for every node and reads
            // the bean from the tag itself.
            if (node.getTag() instanceof WordsBookCatalogBean) {
                bindData((WordsBookCatalogBean) node.getTag());
            }
            setupWidgets(node, onWordItemsClickListener);
            AppMethodBeat.o(7372);
        }

        protected void bindData(WordsBookCatalogBean item) {
            AppMethodBeat.i(7374);
            if (item == null) {
                AppMethodBeat.o(7374);
                return;
            }
            tvWord.setText(item.getName());

            TagListBean tagListBean = item.getTagListBean();
            if (tagListBean != null) {
                // Students see the tag's count, while other users get the often-wrong icon shown
                // or hidden instead.
                if (isForStudent) {
                    mTvWrongOften.setText(String.valueOf(tagListBean.getCount()));
                } else {
                    ivOftenWrong.setVisibility(tagListBean.isHighError() ? View.VISIBLE : View.GONE);
                }
                // A null skilled value is shown as "--".
                tvProficiencyAvg.setText(tagListBean.getSkilledValue() == null ? "--" : String.valueOf(tagListBean.getSkilledValue()));
                // The below-average text is left untouched for students.
                if (!isForStudent) {
                    tvBelowAverage.setText(String.valueOf(tagListBean.getLtAvgCount()));
                }
            }

            // The catalog tag bean's description holds the word's spelling data; without it the
            // play tag, phonetic and meaning are cleared.
            SpellingBean spellingBean = item.getCatalogTagBean() == null ? null
                    : SpellWordTopicUtil.getSpellingBeanFromStr(item.getCatalogTagBean().getTagDescription());
            if (spellingBean != null) {
                // With audio, the play view's tag becomes the file picked by
                // getAudioFileByPriorityAmerican, which the click handler passes to
                // onPlayIconClick. Without audio the tag is cleared, so a recycled row does not
                // keep an old file.
                boolean isNoAudioPlay = Utils.isListEmpty(spellingBean.getAudioFileList());
                if (!isNoAudioPlay) {
                    ivPlay.setTag(SpellWordTopicUtil.getAudioFileByPriorityAmerican(spellingBean));
                } else {
                    ivPlay.setTag(null);
                }
                if(!Utils.isListEmpty(spellingBean.getPhoneticList())){
                    String phonetic = SpellWordTopicUtil.getPhonetic(spellingBean);
                    // A phonetic that isHiddenPhonetic rejects is shown as empty text, and a
                    // missing phonetic list also gives empty text.
                    if(SpellWordTopicUtil.isHiddenPhonetic(phonetic)){
                        phonetic = "";
                    }
                    tvPhoneticSymbol.setText(phonetic);
                }else{
                    tvPhoneticSymbol.setText("");

                }
                tvWordsMeaning.setText(spellingBean.getCnDefinition());
            } else {
                ivPlay.setTag(null);
                tvPhoneticSymbol.setText("");
                tvWordsMeaning.setText("");
            }
            AppMethodBeat.o(7374);
        }

        private void setupWidgets(Node node, View.OnClickListener onWordItemsClickListener) {
            AppMethodBeat.i(7376);
            //向右的箭头 + 左移
            leftShift(node, itemArrow, ivSpace);

            // The play, meaning and report-error views share the adapter's listener, which tells
            // them apart by view id.
            ivPlay.setOnClickListener(onWordItemsClickListener);
            // The meaning toggle needs both the layout to show or hide and the bean that stores
            // the open state.
            tvMeaning.setTag(com.xh.abrutchrank.R.id.tag_first, layoutMeaning);
            tvMeaning.setTag(com.xh.abrutchrank.R.id.tag_second, node.getTag());
            tvMeaning.setOnClickListener(onWordItemsClickListener);

            WordsBookCatalogBean bean = (WordsBookCatalogBean) node.getTag();
            // Without a catalog tag bean, the report-error tag is an empty string.
            String tagCode = bean.getCatalogTagBean() != null ? bean.getCatalogTagBean().getTagCode() : "";
            llWordsReportError.setTag(tagCode);
            llWordsReportError.setOnClickListener(onWordItemsClickListener);

            // Teacher mode shows the checkbox icon without a listener, and students outside
            // teacher control see no switch at all. All other users get the switch with its status
            // and node tags.
            if (isTeacherControl) {
                ivWordsSwitch.setVisibility(View.GONE);
                ivWordsSwitchForTeacher.setVisibility(View.VISIBLE);
                if (bean.getItemSwitch() == 1) {
                    ivWordsSwitchForTeacher.setImageResource(R.mipmap.homepage_icon_selected_blue);
                } else {
                    ivWordsSwitchForTeacher.setImageResource(R.mipmap.homepage_icon_unchecked_grey);
                }
            } else {
                if (isForStudent) {
                    ivWordsSwitch.setVisibility(View.GONE);
                    ivWordsSwitchForTeacher.setVisibility(View.GONE);
                } else {
                    ivWordsSwitch.setVisibility(View.VISIBLE);
                    ivWordsSwitchForTeacher.setVisibility(View.GONE);
                    if (bean.getItemSwitch() == 1) {
                        ivWordsSwitch.setImageResource(R.mipmap.homepage_switch_on);
                    } else {
                        ivWordsSwitch.setImageResource(R.mipmap.homepage_switch_off);
                    }
                    //绑定数据，绑到按钮上，Item的小部件可能被重用，所以绑定Item的外传对象每次实时绑定
                    //绑定的数据包括 :开关监听器
                    ivWordsSwitch.setTag(com.xh.abrutchrank.R.id.tag_first, bean.getItemSwitch());
                    ivWordsSwitch.setTag(com.xh.abrutchrank.R.id.tag_second, node);
                    ivWordsSwitch.setOnClickListener(onWordItemsClickListener);
                }
            }

            // The arrow and the meaning visibility are restored from the bean on every bind, so an
            // opened meaning stays open after scrolling.
            Drawable arrowDrawable = tvMeaning.getContext().getResources().getDrawable(bean.isWordMeaningSwitch()?R.mipmap.ic_arrow_updown_1:R.mipmap.ic_arrow_leftright);
            tvMeaning.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable,null);
            layoutMeaning.setVisibility(bean.isWordMeaningSwitch() ? View.VISIBLE : View.GONE);
            AppMethodBeat.o(7376);
        }
    }

    /** 点击事件接口 **/
    public interface OnItemWidgetClickListener {
        /**
         * Receives the play view's tag, which is null when the word has no audio.
         */
        void onPlayIconClick(String url);

        /**
         * Receives the word's tag code, which is empty when the bean has no catalog tag bean.
         */
        void onReportErrorClick(String tagCode);

        /**
         * Receives every node whose switch value one click wrote, including the clicked node
         * itself when its tag is a bean.
         */
        void onItemSwitchClick(List<Node> list);
    }

    /**
     * Result of calculateTmpBean. tmpCount is the number of direct children switched on, and
     * isNotSelectAll is true when any descendant is off; they start at 0 and false.
     */
    public static class TmpBean {
        private int tmpCount;
        private boolean isNotSelectAll;

        public int getTmpCount() {
            return tmpCount;
        }

        /**
         * The setters return this so calls can be chained.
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
}
