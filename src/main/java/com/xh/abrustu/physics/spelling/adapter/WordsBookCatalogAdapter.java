/*
 * Feeds a multi-level catalog tree of words into a RecyclerView, drawing branch nodes as catalog
 * rows and leaf nodes as word rows, and lets the user switch nodes on and off. refresh() turns
 * beans into Node objects tagged with their bean and hands them to the base tree adapter. The view
 * holders read each node's tag to show counts, proficiency, phonetics and meaning, and store the
 * node, bean or code on their widgets as view tags. One shared click listener, built in the
 * constructor, reads those tags back: a switch tap walks the tree, rewrites itemSwitch on the
 * beans of the tapped node, its descendants and qualifying ancestors, and reports every changed
 * node through OnItemWidgetClickListener. The isTeacherControl and isForStudent flags only take
 * effect on rows bound after they are set, because the holders copy them on each bind.
 */
package com.xh.abrustu.physics.spelling.adapter;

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

import com.xh.abrustu.math.R;
import com.xh.abrustu.chinese.homepage.bean.WordsBookCatalogBean;
import com.xh.abrustu.math.spelling.bean.SpellingBean;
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
 * 单词本目录树的适配器
 */
public class WordsBookCatalogAdapter extends BaseTreeRecyclerAdapter<String> {

    /**
     * Row view types: leaf nodes use ITEM_TYPE_WORDS and every other node uses ITEM_TYPE_CATALOG;
     * onCreateViewHolder treats any type other than ITEM_TYPE_CATALOG as a word row.
     */
    public static final int ITEM_TYPE_WORDS = 1000;
    public static final int ITEM_TYPE_CATALOG = 2000;
    /**
     * These values do double duty: as an itemSwitch state, TYPE_UP (1) means on and TYPE_DEFAULT
     * (0) means off; as the direct argument of the tree walks, TYPE_UP means move toward the
     * parent, TYPE_DOWN toward the children, and TYPE_DEFAULT both ways.
     */
    private static final int TYPE_DOWN = 2;
    private static final int TYPE_UP = 1;
    private static final int TYPE_DEFAULT = 0;
    /**
     * Receives report-error, audio and switch events; every call site checks it for null, so
     * leaving it unset just drops those events.
     */
    public OnItemWidgetClickListener onItemWidgetClickListener;
    /**
     * Display modes copied into each holder at bind time. Teacher control shows a check icon in
     * place of the switch, and student mode changes which statistics appear; with both false the
     * plain switch is shown.
     */
    boolean isTeacherControl, isForStudent;
    /**
     * Nodes whose itemSwitch was rewritten by the current switch tap; it is replaced with a new
     * list on each tap and passed to onItemSwitchClick.
     */
    private ArrayList<Node> modifyNodeList;

    /**
     * Passes null data and 0 to the base adapter, so rows only appear after refresh(). The
     * listener built here is the single click handler for every holder widget, and it tells them
     * apart by view id.
     */
    public WordsBookCatalogAdapter(RecyclerView mTree, Context context) {
        super(mTree, context, null, 0);
        // 目录点击的监听事件
        mItemChildrenClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that isFastDoubleClickForStartActivity flags are dropped before any case
                // runs.
                if (!Utils.isFastDoubleClickForStartActivity()) {
                    switch (view.getId()) {
                        // 图片点击处理事件
                        case R.id.iv_words_switch:
                            nodeOnClickIml(view);
                            break;
                        case R.id.tv_meaning:
                            // tag_first holds the row's meaning layout and tag_second its bean,
                            // both set in WordViewHolder.setupWidgets; if either is missing or of
                            // another type, the tap does nothing.
                            Object meaningLayoutTag = view.getTag(com.xh.abrutchrank.R.id.tag_first);
                            Object beanTag = view.getTag(com.xh.abrutchrank.R.id.tag_second);
                            if (meaningLayoutTag instanceof LinearLayout && beanTag instanceof WordsBookCatalogBean) {
                                WordsBookCatalogBean catalogBean = (WordsBookCatalogBean) beanTag;
                                // The flag is kept on the bean, not the view, so setupWidgets can
                                // restore the expanded state when a recycled holder is bound
                                // again.
                                catalogBean.setWordMeaningSwitch(!catalogBean.isWordMeaningSwitch());
                                LinearLayout meaningLl = ((LinearLayout) meaningLayoutTag);
                                meaningLl.setVisibility(catalogBean.isWordMeaningSwitch() ? View.VISIBLE : View.GONE);
                                TextView tvMeaning = (TextView) view;
                                // The arrow icon follows the new visibility: ic_arrow_updown_1
                                // when the meaning is shown and ic_arrow_leftright when it is
                                // hidden, the same pairing setupWidgets uses.
                                Drawable drawable = tvMeaning.getContext().getResources().getDrawable(meaningLl.getVisibility() == View.GONE ? R.mipmap.ic_arrow_leftright : R.mipmap.ic_arrow_updown_1);
                                tvMeaning.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                            }
                            break;
                        case R.id.ll_words_report_error:
                            // The tag is the catalog tag code set in setupWidgets, or an empty
                            // string when the bean has no catalog tag bean.
                            String tagString = (String) view.getTag();
                            if (onItemWidgetClickListener != null) {
                                onItemWidgetClickListener.onReportErrorClick(tagString);
                            }
                            break;
                        case R.id.iv_play:
                            // The tag is the audio file chosen in bindData, or null when the word
                            // has no audio, in which case the listener receives null.
                            String tagUrl = (String) view.getTag();
                            if (onItemWidgetClickListener != null) {
                                onItemWidgetClickListener.onPlayIconClick(tagUrl);
                            }
                            break;
                    }
                }
            }

            /**
             * 图片的点击处理事件
             */
            private void nodeOnClickIml(View view) {
                // Start time for the two elapsed-time printouts below.
                long timeMillis = System.currentTimeMillis();
                if (view instanceof ImageView) {
                    // tag_first is the bean's itemSwitch and tag_second is the Node, both stored
                    // when the switch icon was bound; the int cast unboxes the stored Integer.
                    int switchState = (int) view.getTag(com.xh.abrutchrank.R.id.tag_first);
                    Node catalogueBeanNode = (Node) view.getTag(com.xh.abrutchrank.R.id.tag_second);
                    // A fresh list per tap, so onItemSwitchClick receives only the nodes changed
                    // by this tap.
                    modifyNodeList = new ArrayList<>();
                    operateOnCatalogueClick(switchState, catalogueBeanNode);
                    System.out.println("operateOnCatalogueClick——1 耗时：" + (System.currentTimeMillis() - timeMillis));
                    if (onItemWidgetClickListener != null) {
                        // Every node changed by the walk goes to the listener in one call, in the
                        // order it was switched, and the bean states are already updated by then.
                        onItemWidgetClickListener.onItemSwitchClick(modifyNodeList);
                    }
                    System.out.println("operateOnCatalogueClick——2 耗时：" + (System.currentTimeMillis() - timeMillis));
                }
            }

            // 目录点击时状态开启和关闭处理
            private void operateOnCatalogueClick(int switchState, Node node) {
                // The tapped node flips from the state stored on its icon: off becomes on and any
                // other value becomes off. The walk then starts with direction TYPE_DEFAULT, so it
                // may spread both up and down from the tapped node.
                if (switchState == TYPE_DEFAULT) {
                    if (node.getTag() != null && node.getTag() instanceof WordsBookCatalogBean) {
                        ((WordsBookCatalogBean) node.getTag()).setItemSwitch(TYPE_UP);
                        modifyNodeList.add(node);
                    }
                    // Example of switching on: tapping a word under section S in unit U sets the
                    // word on; since S now has a child that is on, S is set on, and the same check
                    // walks up to U, stopping at the root.
                    operateWhenCatalogueOpen(TYPE_UP, node, TYPE_DEFAULT);
                } else {
                    if (node.getTag() != null && node.getTag() instanceof WordsBookCatalogBean) {
                        ((WordsBookCatalogBean) node.getTag()).setItemSwitch(TYPE_DEFAULT);
                        modifyNodeList.add(node);
                    }
                    // Switching off runs the same way: the tapped node goes off first, then its
                    // subtree, then each ancestor whose children are all off.
                    operateWhenCatalogueClose(TYPE_DEFAULT, node, TYPE_DEFAULT);
                }
            }

            // Dispatches by position and direction. A root only spreads downward and stops when
            // reached from below. A leaf only spreads upward and stops when reached from above. An
            // inner node reached from below keeps going up, one reached from above keeps going
            // down, and the tapped node goes both ways. This keeps each walk moving in one
            // direction, so a node is never revisited by the node that just visited it.
            private void operateWhenCatalogueOpen(int switchState, Node node, int direct) {
                if (node.isRoot()) {
                    if (direct == TYPE_UP) {
                        return;
                    }
                    operateWhenCatalogueOpenForChild(switchState, node);
                } else if (node.isLeaf()) {
                    if (direct == TYPE_DOWN) {
                        return;
                    }
                    operateWhenCatalogueOpenForParentChild(switchState, node);
                } else if (direct == TYPE_UP) {
                    operateWhenCatalogueOpenForParentChild(switchState, node);
                } else if (direct == TYPE_DOWN) {
                    operateWhenCatalogueOpenForChild(switchState, node);
                } else {
                    operateWhenCatalogueOpenForParentChild(switchState, node);
                    operateWhenCatalogueOpenForChild(switchState, node);
                }
            }

            // Switches every bean-tagged child to switchState, records it, and continues downward
            // from it; children whose tag is not a WordsBookCatalogBean are skipped together with
            // their subtrees.
            private void operateWhenCatalogueOpenForChild(int switchState, Node node) {
                List<Node> childList = node.getChildren();
                for (Node node1 : childList) {
                    if (node1.getTag() != null && node1.getTag() instanceof WordsBookCatalogBean) {
                        ((WordsBookCatalogBean) node1.getTag()).setItemSwitch(switchState);
                        modifyNodeList.add(node1);
                        operateWhenCatalogueOpen(switchState, node1, TYPE_DOWN);
                    }
                }
            }


            private void operateWhenCatalogueOpenForParentChild(int switchState, Node node) {
                Node parentNode = node.getParent();
                List<Node> childList = parentNode.getChildren();
                // Counts the siblings, the node included, that are currently on. The caller has
                // already switched the node on, so whenever its tag is a bean the count is at
                // least 1, and the parent is switched on.
                int parentOpenState = 0;
                for (Node node1 : childList) {
                    if (node1.getTag() != null && node1.getTag() instanceof WordsBookCatalogBean && ((WordsBookCatalogBean) node1.getTag()).getItemSwitch() == TYPE_UP) {
                        parentOpenState++;
                    }
                }
                // TYPE_UP is used here as the number 1: one switched-on child is enough to switch
                // the parent on.
                if (parentOpenState >= TYPE_UP) {
                    Node parentTmpNode = parentNode;
                    if (parentTmpNode.getTag() != null && parentTmpNode.getTag() instanceof WordsBookCatalogBean) {
                        ((WordsBookCatalogBean) parentTmpNode.getTag()).setItemSwitch(switchState);
                        modifyNodeList.add(parentTmpNode);
                        // Recursing with TYPE_UP makes the parent continue only upward, so its
                        // other children are left as they were.
                        operateWhenCatalogueOpen(switchState, parentTmpNode, TYPE_UP);
                    }
                }
            }

            // Mirror of operateWhenCatalogueOpen with the same direction rules, used when
            // switching off.
            private void operateWhenCatalogueClose(int switchState, Node node, int direct) {
                if (node.isRoot()) {
                    if (direct == TYPE_UP) {
                        return;
                    }
                    operateWhenCatalogueCloseForChild(switchState, node);
                } else if (node.isLeaf()) {
                    if (direct == TYPE_DOWN) {
                        return;
                    }
                    operateWhenCatalogueCloseForParentChild(switchState, node);
                } else if (direct == TYPE_UP) {
                    operateWhenCatalogueCloseForParentChild(switchState, node);
                } else if (direct == TYPE_DOWN) {
                    operateWhenCatalogueCloseForChild(switchState, node);
                } else {
                    operateWhenCatalogueCloseForParentChild(switchState, node);
                    operateWhenCatalogueCloseForChild(switchState, node);
                }
            }

            // Switching a node off switches off its whole bean-tagged subtree.
            private void operateWhenCatalogueCloseForChild(int switchState, Node node) {
                List<Node> childList = node.getChildren();
                for (Node node1 : childList) {
                    if (node1.getTag() != null && node1.getTag() instanceof WordsBookCatalogBean) {
                        ((WordsBookCatalogBean) node1.getTag()).setItemSwitch(switchState);
                        modifyNodeList.add(node1);
                        operateWhenCatalogueClose(switchState, node1, TYPE_DOWN);
                    }
                }
            }

            private void operateWhenCatalogueCloseForParentChild(int switchState, Node node) {
                Node parentNode = node.getParent();
                List<Node> childList = parentNode.getChildren();
                // Counts the siblings that are off. The parent goes off only when this count
                // reaches the full child count, so a sibling that is still on, or whose tag is not
                // a bean, keeps the parent on. Example: with three children, two of them already
                // off, turning off the third gives 3 >= 3 and the parent goes off.
                int parentCloseState = 0;
                for (Node node1 : childList) {
                    if (node1.getTag() != null && node1.getTag() instanceof WordsBookCatalogBean && ((WordsBookCatalogBean) node1.getTag()).getItemSwitch() == TYPE_DEFAULT) {
                        parentCloseState++;
                    }
                }
                if (parentCloseState >= childList.size()) {
                    Node parentTmpNode = parentNode;
                    if (parentTmpNode.getTag() != null && parentTmpNode.getTag() instanceof WordsBookCatalogBean) {
                        ((WordsBookCatalogBean) parentTmpNode.getTag()).setItemSwitch(switchState);
                        modifyNodeList.add(parentTmpNode);
                        // The parent then repeats the all-off check one level higher; its other
                        // children are not touched.
                        operateWhenCatalogueClose(switchState, parentTmpNode, TYPE_UP);
                    }
                }
            }

        };

    }

    /**
     * Indents each given view by setting its left margin to the node's level times the dp_20
     * dimension in pixels, so level 0 gets no margin and level 2 gets twice dp_20. Each view's
     * layout params must be LinearLayout.LayoutParams for the cast, and setLayoutParams is called
     * so the new margin is applied.
     */
    public static void leftShift(Node node, ImageView... imageViews) {
        int leftMargin = node.getLevel() * XHApplication.getXHApplication().getResources().getDimensionPixelSize(com.xh.view.R.dimen.dp_20);
        for (ImageView ivSwitchForLeftShift : imageViews) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivSwitchForLeftShift.getLayoutParams();
            layoutParams.leftMargin = leftMargin;
            ivSwitchForLeftShift.setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置对应子控件点击监听事件
     */

    protected View.OnClickListener mItemChildrenClickListener;

    /**
     * A one-way switch into student mode; nothing here clears it again.
     */
    public void setIsForStudent() {
        isForStudent = true;
    }

    /**
     * 设置是否是老师管控界面
     */
    public void setTeacherControl(boolean teacherControl) {
        // Only read in onBindViewHolder, so rows already on screen keep the old mode until they
        // are rebound.
        isTeacherControl = teacherControl;
    }

    public void setOnItemWidgetClickListener(OnItemWidgetClickListener onItemWidgetClickListener) {
        this.onItemWidgetClickListener = onItemWidgetClickListener;
    }

    /**
     * 刷新树形结构的数据
     */

    public void refresh(List<WordsBookCatalogBean> catalogListBeans) {
        // 创建数据源
        List<Node<String>> nodeDataList = new ArrayList<>();
        // A null or empty list still reaches addDataAll, as an empty node list.
        if (!Utils.isListEmpty(catalogListBeans)) {
            for (int i = 0; i < catalogListBeans.size(); i++) {
                WordsBookCatalogBean catalogBean = catalogListBeans.get(i);
                // Beans whose catalog bean reports a count of 0 are dropped; a bean with no
                // catalog bean at all is kept.
                if (catalogBean.getCatalogBean() != null && catalogBean.getCatalogBean().getCount() == 0) {
                    continue;
                }
                // 封装数据源
                Node<String> stringNode = new Node<>(catalogBean.getId(), catalogBean.getParentId(), catalogBean.getName());
                // The bean rides on the node as its tag; every holder and the click listener read
                // the bean back from here.
                stringNode.setTag(catalogBean);
                nodeDataList.add(stringNode);
            }
        }
        // 填充返回集合
        addDataAll(nodeDataList, defaultExpandLevel);

    }

    /**
     * 获取索引对应的item类型
     */

    @Override
    public int getItemViewType(int position) {
        // 当前节点是否是叶子节点，是叶子，否则是枝干
        if (getNode(position).isLeaf()) {
            return ITEM_TYPE_WORDS;
        } else {
            return ITEM_TYPE_CATALOG;
        }
    }

    /**
     * 创建对应的ViewHolder 由view和type 决定
     */

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == ITEM_TYPE_CATALOG) {
            // Catalog rows use item_words_train_catalog and word rows use item_word_catalog; each
            // layout must hold every id its holder binds.
            View view = inflater.inflate(R.layout.item_words_train_catalog, parent, false);
            return new CatalogViewHolder(view);
        } else {
            // 单词的holder
            View view = inflater.inflate(R.layout.item_word_catalog, parent, false);
            return new WordViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(Node node, RecyclerView.ViewHolder holder, int position) {
        // The display flags and the shared listener are passed on every bind, because holders are
        // reused across nodes.
        if (holder instanceof CatalogViewHolder) {
            ((CatalogViewHolder) holder).init(node, mItemChildrenClickListener, isTeacherControl, isForStudent);
        } else if (holder instanceof WordViewHolder) {
            WordViewHolder wordView = (WordViewHolder) holder;
            // The word row itself is made non-clickable, so its taps reach only the widgets that
            // init wires to the shared listener.
            wordView.itemView.setClickable(false);
            wordView.init(node, mItemChildrenClickListener, isTeacherControl, isForStudent);
        }
    }

    /**
     * Callbacks raised by the shared listener: the report-error code from the row's tag, the audio
     * file from the play icon's tag, and the list of nodes whose switch changed in one tap.
     */
    public interface OnItemWidgetClickListener {
        void onReportErrorClick(String questionCode);

        void onPlayIconClick(String url);

        void onItemSwitchClick(List<Node> nodes);
    }

    /**
     * Result of calculateTmpBean: tmpCount is the number of switched-on direct children, and
     * isNotSelectAll is true when any descendant at any depth is not on. The setters return this
     * so calls can be chained.
     */
    public static class TmpBean {
        private int tmpCount;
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
     * Holder for a leaf node's word row. ButterKnife binds its fields in the constructor, and init
     * must run on each bind to refresh the text and widget state.
     */
    public static class WordViewHolder extends RecyclerView.ViewHolder {
        View.OnClickListener onWordItemsClickListener;
        boolean isTeacherControl;
        protected boolean isForStudent;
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
        protected TextView mTvWrongOften;//易错
        @BindView(R.id.tv_words_train_proficiency_avg)
        protected TextView tvProficiencyAvg;//熟练度
        @BindView(R.id.tv_words_train_below_average)
        protected TextView tvBelowAverage;//低于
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

        public WordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Copies the shared listener and flags, fills the text only when the tag is a
         * WordsBookCatalogBean, then wires the widgets; setupWidgets also reads the tag as a
         * WordsBookCatalogBean.
         */
        public void init(Node node, View.OnClickListener onWordItemsClickListener, boolean isTeacherControl, boolean isForStudent) {
            this.onWordItemsClickListener = onWordItemsClickListener;
            this.isTeacherControl = isTeacherControl;
            this.isForStudent = isForStudent;
            if (node.getTag() instanceof WordsBookCatalogBean) {
                bindData(((WordsBookCatalogBean) node.getTag()));
            }
            setupWidgets(node, onWordItemsClickListener);
        }

        protected void bindData(WordsBookCatalogBean wordBean) {
            if (wordBean == null) {
                return;
            }
            tvWord.setText(wordBean.getName());
            TagListBean tagListBean = wordBean.getTagListBean();
            // When the bean has no tag list bean, none of the statistic views below are written.
            if (tagListBean != null) {
                // Student mode shows the tag's count as a number; other modes show only the
                // high-error icon.
                if (isForStudent) {
                    mTvWrongOften.setText(String.valueOf(tagListBean.getCount()));
                } else {
                    ivOftenWrong.setVisibility(tagListBean.isHighError() ? View.VISIBLE : View.GONE);
                }
                // A null skilled value is shown as "--".
                tvProficiencyAvg.setText(tagListBean.getSkilledValue() == null ? "--" : String.valueOf(tagListBean.getSkilledValue()));
                // The below-average count is only written outside student mode.
                if (!isForStudent) {
                    tvBelowAverage.setText(String.valueOf(tagListBean.getLtAvgCount()));
                }
            }

            // Audio, phonetic and Chinese meaning all come from the tag description parsed into a
            // SpellingBean. Without a catalog tag bean, or when parsing yields null, all three are
            // cleared.
            SpellingBean spellingContentTmp = wordBean.getCatalogTagBean() == null ? null
                    : SpellWordTopicUtil.getSpellingBeanFromStr(wordBean.getCatalogTagBean().getTagDescription());

            if (spellingContentTmp != null) {
                if (!Utils.isListEmpty(spellingContentTmp.getAudioFileList())) {
                // When audio files exist, the play icon's tag gets the file picked by
                // getAudioFileByPriorityAmerican; the listener passes that tag on in
                // onPlayIconClick.
                ivPlay.setTag(SpellWordTopicUtil.getAudioFileByPriorityAmerican(spellingContentTmp));
                } else {
                    ivPlay.setTag(null);
                }
                if (!Utils.isListEmpty(spellingContentTmp.getPhoneticList())) {
                    String phoneticSymbol = SpellWordTopicUtil.getPhonetic(spellingContentTmp);
                    // A phonetic that isHiddenPhonetic flags is shown as empty text.
                    phoneticSymbol = SpellWordTopicUtil.isHiddenPhonetic(phoneticSymbol) ? "" : phoneticSymbol;
                    tvPhoneticSymbol.setText(phoneticSymbol);
                } else {
                    tvPhoneticSymbol.setText("");
                }
                tvWordsMeaning.setText(spellingContentTmp.getCnDefinition());
            } else {
                ivPlay.setTag(null);
                tvPhoneticSymbol.setText("");
                tvWordsMeaning.setText("");
            }
        }
        private void setupWidgets(Node node, View.OnClickListener onWordItemsClickListener) {
            // The arrow and spacer are indented by node level, using the same rule as catalog
            // rows.
            leftShift(node, itemArrow, ivSpace);
            ivPlay.setOnClickListener(onWordItemsClickListener);
            // The meaning TextView carries its layout and bean as keyed tags, so the shared
            // listener can toggle them without a holder reference.
            tvMeaning.setTag(com.xh.abrutchrank.R.id.tag_first, layoutMeaning);
            tvMeaning.setTag(com.xh.abrutchrank.R.id.tag_second, node.getTag());
            tvMeaning.setOnClickListener(onWordItemsClickListener);
            // Defaults to an empty code when the bean has no catalog tag bean, so
            // onReportErrorClick receives "" rather than null.
            String topicCode = "";
            WordsBookCatalogBean fatherNode = (WordsBookCatalogBean) node.getTag();
            if(fatherNode.getCatalogTagBean() != null){
                topicCode =  fatherNode.getCatalogTagBean().getTagCode();
            }
            llWordsReportError.setTag(topicCode);
            llWordsReportError.setOnClickListener(onWordItemsClickListener);
            // Three modes, with teacher control taking priority when both flags are set. Teacher
            // control shows the blue check or grey box with no click listener. Student mode hides
            // both switch icons. Otherwise the toggle switch is shown and wired with its state and
            // node as tags for nodeOnClickIml.
            if (isTeacherControl) {
                ivWordsSwitch.setVisibility(View.GONE);
                ivWordsSwitchForTeacher.setVisibility(View.VISIBLE);
                if (((WordsBookCatalogBean) node.getTag()).getItemSwitch() == TYPE_UP) {
                    ivWordsSwitchForTeacher.setImageResource(R.mipmap.homepage_icon_selected_blue);
                } else {
                    ivWordsSwitchForTeacher.setImageResource(R.mipmap.homepage_icon_unchecked_grey);
                }
            } else if (isForStudent) {
                ivWordsSwitch.setVisibility(View.GONE);
                ivWordsSwitchForTeacher.setVisibility(View.GONE);

            } else {
                ivWordsSwitch.setVisibility(View.VISIBLE);
                ivWordsSwitchForTeacher.setVisibility(View.GONE);
                if (((WordsBookCatalogBean) node.getTag()).getItemSwitch() == TYPE_UP) {
                    ivWordsSwitch.setImageResource(R.mipmap.homepage_switch_on);
                } else {
                    ivWordsSwitch.setImageResource(R.mipmap.homepage_switch_off);
                }
                ivWordsSwitch.setTag(com.xh.abrutchrank.R.id.tag_first, ((WordsBookCatalogBean) node.getTag()).getItemSwitch());//传开关状态
                ivWordsSwitch.setTag(com.xh.abrutchrank.R.id.tag_second, node);//获得当前的节点对象
                ivWordsSwitch.setOnClickListener(onWordItemsClickListener);
            }
            // The meaning arrow and panel visibility are set from the bean every time, since a
            // reused holder may still show the previous word's state.
            Drawable drawable = tvMeaning.getContext().getResources().getDrawable(((WordsBookCatalogBean) node.getTag()).isWordMeaningSwitch() ? R.mipmap.ic_arrow_updown_1 : R.mipmap.ic_arrow_leftright);
            tvMeaning.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            layoutMeaning.setVisibility(((WordsBookCatalogBean) node.getTag()).isWordMeaningSwitch() ? View.VISIBLE : View.GONE);
        }


    }

    /**
     * Holder for a branch node's row: name, statistics, child or word count, switch and indented
     * expand arrow. init writes the text first and the style second.
     */
    public static class CatalogViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_wrong_often)
        protected TextView mTvWrongOften;//易错
        @BindView(R.id.tv_words_train_proficiency_avg)
        protected TextView mTvWordsTrainProficiencyAvg;//熟悉度
        @BindView(R.id.tv_words_train_below_average)
        protected TextView mTvWordsTrainBelowAverage;//低于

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
        boolean isTeacherControl;
        boolean isForStudent;

        private View.OnClickListener onSwitchItemClickListener;

        public CatalogViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void init(Node node, View.OnClickListener onSwitchItemClickListener, boolean isTeacherControl, boolean isForStudent) {
            this.onSwitchItemClickListener = onSwitchItemClickListener;
            this.isTeacherControl = isTeacherControl;
            this.isForStudent = isForStudent;
            initForTxtShow(node);
            initForStyle(node);
        }

        protected void initForTxtShow(Node node) {
            mItemCatalogueName.setText(node.getName());
            // A node with no bean gets its switch hidden and skips the statistics and counts; the
            // name and style still apply.
            WordsBookCatalogBean tag = ((WordsBookCatalogBean) node.getTag());
            if (tag == null) {
                mIvWordsSwitch.setVisibility(View.GONE);
                return;
            }
            WordsCatalogListBean catalogListBean = tag.getWordsCatalogListBean();
            if (catalogListBean != null) {
                // The same view shows the question count in student mode and the high-error count
                // otherwise.
                mTvWrongOften.setText(String.valueOf(isForStudent ? catalogListBean.getQuestionCount() : catalogListBean.getHighErrorCount()));
                mTvWordsTrainProficiencyAvg.setText(catalogListBean.getLevel() == null ? "--" : String.valueOf(catalogListBean.getLevel()));
                String belowAverage;
                if (isForStudent) {
                    // -1 marks an uncomputed word count: the leaf count below this node is
                    // computed once and cached on the bean for later binds. Example: a level
                    // integral of 12 over 40 leaves reads "12/40".
                    if (tag.getWordsCount() == -1) {
                        tag.setWordsCount(Utils.getLeafNodeCount(node));
                    }
                    belowAverage = catalogListBean.getLevelIntegral() + "/" + tag.getWordsCount();
                } else {
                    belowAverage = String.valueOf(catalogListBean.getLtAvgCount());
                }
                mTvWordsTrainBelowAverage.setText(belowAverage);
            }
            // Runs in every mode, not only for students; it sets the count text and the switch.
            initForTxtShowStudent(node, tag);

        }

        /**
         * 学生获取学生端的文本内容
         */
        private void initForTxtShowStudent(Node node, WordsBookCatalogBean catalogBean) {
            boolean isSingleWordNode;
            List<Node> children = node.getChildren();
            // A branch whose first child is a leaf counts in 词, otherwise in 小节; an empty child
            // list also counts in 小节.
            isSingleWordNode = !Utils.isListEmpty(children) && children.get(0).isLeaf();
            String formatStr = isSingleWordNode ? "%d词" : "%d小节";
            mTvWordsNum.setVisibility(View.VISIBLE);
            TmpBean tmpBean = calculateTmpBean(node);
            // A switched-on node whose whole subtree is on shows 全选. Otherwise, or when the node
            // is off, it shows the number of switched-on direct children. Example: a unit with
            // five sections, three of them on, shows "3小节".
            if (catalogBean.getItemSwitch() == TYPE_UP) {
                if (tmpBean.isNotSelectAll()) {
                    mTvWordsNum.setText(String.format(Locale.getDefault(), formatStr, tmpBean.getTmpCount()));
                } else {
                    mTvWordsNum.setText("全选");
                }
            } else {
                mTvWordsNum.setText(String.format(Locale.getDefault(), formatStr, tmpBean.getTmpCount()));
            }
            // Students outside teacher control see no count on branches that hold words directly.
            if (isForStudent && isSingleWordNode && !isTeacherControl) {
                mTvWordsNum.setVisibility(View.GONE);
            }
            showStudentView(catalogBean.getItemSwitch(), node);
        }

        /**
         * 计算某节点下直接子节点中选中的个数，并标记是否未全选
         */
        protected TmpBean calculateTmpBean(Node node) {
            TmpBean tmpBean = new TmpBean();
            calculateTmpBeanImp(tmpBean, node, 1);
            return tmpBean;
        }

        /**
         * Counts only level-1 children, but recurses through the whole subtree to set the
         * not-all-selected flag; leaves end the recursion. Each child's tag is read as a
         * WordsBookCatalogBean.
         */
        private void calculateTmpBeanImp(TmpBean tmpBean, Node node, int level) {
            if (node.isLeaf()) {
                return;
            }
            List<Node> nodes = node.getChildren();
            for (Node node1 : nodes) {
                WordsBookCatalogBean catalogBeanTmp = (WordsBookCatalogBean) node1.getTag();
                if (level == 1) {
                    if (catalogBeanTmp.getItemSwitch() == TYPE_UP) {
                        tmpBean.setTmpCount(tmpBean.getTmpCount() + 1);
                    }
                }
                if (catalogBeanTmp.getItemSwitch() != TYPE_UP) {
                    tmpBean.setNotSelectAll(true);
                }
                calculateTmpBeanImp(tmpBean, node1, level + 1);
            }
        }

        /**
         * Teacher control shows a check icon with no listener, so catalog rows can't be toggled
         * from this holder in that mode. Otherwise the switch stores its state and node as tags,
         * the pair nodeOnClickIml reads.
         */
        protected void showStudentView(int switchState, Node node) {
            if (isTeacherControl) {
                mIvWordsSwitch.setVisibility(View.GONE);
                mIvWordsSwitchForTeacher.setVisibility(View.VISIBLE);
                if (switchState == TYPE_UP) {
                    mIvWordsSwitchForTeacher.setImageResource(R.mipmap.homepage_icon_selected_blue);
                } else {
                    mIvWordsSwitchForTeacher.setImageResource(R.mipmap.homepage_icon_unchecked_grey);
                }
            } else {
                mIvWordsSwitch.setVisibility(View.VISIBLE);
                mIvWordsSwitchForTeacher.setVisibility(View.GONE);
                if (switchState == TYPE_UP) {
                    mIvWordsSwitch.setImageResource(R.mipmap.homepage_switch_on);
                } else {
                    mIvWordsSwitch.setImageResource(R.mipmap.homepage_switch_off);
                }
                mIvWordsSwitch.setTag(com.xh.abrutchrank.R.id.tag_first, switchState);//传开关状态
                mIvWordsSwitch.setTag(com.xh.abrutchrank.R.id.tag_second, node);//获得当前的节点对象
                mIvWordsSwitch.setOnClickListener(onSwitchItemClickListener);
            }
        }

        private void initForStyle(Node node) {
            XHLog.i("TAG", node.getLevel() + "");
            leftShift(node, mItemArrow);
            // Root rows get larger sp_24 text in color_666666 and show an arrow only if they have
            // children. Deeper rows get sp_20 text in color_888888 and show an arrow only for
            // branches with children. The arrow image follows isExpand.
            if (node.isRoot()) {
                // 根目录下文本处理
                mItemCatalogueName.setTextSize(TypedValue.COMPLEX_UNIT_PX, XHApplication.getXHApplication().getResources().getDimension(com.xh.view.R.dimen.sp_24));
                mItemCatalogueName.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_666666));
                if (node.getChildren().size() != 0) {
                    mItemArrow.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the arrow's space in the layout, so the
                    // name starts at the same place either way.
                    mItemArrow.setVisibility(View.INVISIBLE);
                }
                mItemArrow.setImageResource(node.isExpand() ? R.mipmap.homepage_btn_triangle_grey : R.mipmap.homepage_btn_triangle_grey_two);
            } else {
                if (node.isBranch() && node.getChildren().size() != 0) {
                    // 非根目录分支处理
                    mItemArrow.setVisibility(View.VISIBLE);
                    mItemArrow.setImageResource(node.isExpand() ? R.mipmap.homepage_btn_triangle_grey_one_little : R.mipmap.homepage_btn_triangle_grey_two_big);
                } else {
                    mItemArrow.setVisibility(View.INVISIBLE);
                }
                mItemCatalogueName.setTextSize(TypedValue.COMPLEX_UNIT_PX, XHApplication.getXHApplication().getResources().getDimension(com.xh.view.R.dimen.sp_20));
                mItemCatalogueName.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_888888));
            }
        }
    }


}
