/*
 * Shows a word book's catalog as a RecyclerView tree: refresh turns catalog beans into nodes,
 * non-leaf nodes render as catalog rows and leaf nodes as word rows. Both holders attach their
 * clickable widgets to one listener owned by the adapter and pass data through view tags: switch
 * value and node, audio path, tag code, meaning panel and bean. A switch click sets itemSwitch on
 * the beans of the whole subtree and on ancestors as the sibling rules allow. It collects every
 * changed node and hands the list to OnItemWidgetClickListener. isTeacherControl and isForStudent
 * are copied into a holder on each bind, so they take effect on rows bound after they change.
 */
package com.xh.abrustu.math.spelling.adapter;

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
 * 单词本目录的适配器
 */
public class WordsBookCatalogAdapter extends BaseTreeRecyclerAdapter<String> {
    /**
     * View types from getItemViewType: leaf nodes get ITEM_TYPE_WORDS and a WordViewHolder, every
     * other node gets ITEM_TYPE_CATALOG and a CatalogViewHolder.
     */
    public static final int ITEM_TYPE_WORDS = 1000;
    public static final int ITEM_TYPE_CATALOG = 2000;
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_DOWN = 2;
    private static final int TYPE_UP = 1;
    /**
     * One listener instance is shared by every row's switch, play, meaning and report-error views;
     * it reads what it needs from the clicked view's tags, so holders must set those tags before
     * attaching it.
     */
    protected View.OnClickListener mItemChildrenClickListener;

    /**
     * Replaced on each switch click and filled with every node whose itemSwitch that click
     * changed, in change order, then passed to onItemSwitchClick.
     */
    private ArrayList<Node> modifyNodeList;

    /**
     * May be null; every callback site checks it before calling.
     */
    public OnItemWidgetClickListener onItemWidgetClickListener;

    /**
     * 是否是教师接入
     */
    boolean isTeacherControl;

    /**
     * 是否是学生端的展示
     */
    boolean isForStudent;

    public WordsBookCatalogAdapter(RecyclerView mTree, Context context) {
        super(mTree, context, null, 0);
        mItemChildrenClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive while Utils reports a fast repeat are dropped entirely, so a
                // double tap cannot flip a switch or toggle a meaning twice.
                if (!Utils.isFastDoubleClickForStartActivity()) {
                    switch (v.getId()) {//点击拓展
                        case R.id.iv_words_switch:
                            nodeOnClickIml(v);
                            break;
                        case R.id.tv_meaning:
                            // tag_first is the word row's meaning layout and tag_second its bean,
                            // both set in setupWidgets; if either has another type the click does
                            // nothing.
                            Object objIvArrow = v.getTag(R.id.tag_first);
                            Object objWordBook = v.getTag(R.id.tag_second);
                            if (objIvArrow instanceof LinearLayout && objWordBook instanceof WordsBookCatalogBean) {
                                WordsBookCatalogBean wordsBookCatalogBean = (WordsBookCatalogBean) objWordBook;
                                // The flag is stored on the bean, not the view, so setupWidgets
                                // restores the open or closed meaning panel when the row is
                                // rebound; the arrow icon then follows the new panel visibility.
                                wordsBookCatalogBean.setWordMeaningSwitch(!wordsBookCatalogBean.isWordMeaningSwitch());
                                ((LinearLayout) objIvArrow).setVisibility(wordsBookCatalogBean.isWordMeaningSwitch() ? View.VISIBLE : View.GONE);
                                ((TextView) v).setCompoundDrawablesWithIntrinsicBounds(null, null, ((TextView) v).getContext().getResources().getDrawable(((LinearLayout) objIvArrow).getVisibility() == View.GONE ? R.mipmap.ic_arrow_leftright : R.mipmap.ic_arrow_updown_1), null);
                            }
                            break;
                        case R.id.iv_play:
                            // The tag is the preferred audio path from bindData, or null when the
                            // word has no audio, and null is passed to the listener unchanged.
                            String audioFileByPriorityAmerican = (String) v.getTag();
                            if (onItemWidgetClickListener != null) {
                                onItemWidgetClickListener.onPlayIconClick(audioFileByPriorityAmerican);
                            }
                            break;
                        case R.id.ll_words_report_error:
                            // Tag code set in setupWidgets; it is an empty string when the word
                            // has no catalog tag bean.
                            String tagCode = (String) v.getTag();
                            if (onItemWidgetClickListener != null) {
                                onItemWidgetClickListener.onReportErrorClick(tagCode);
                            }
                            break;
                        default:
                            break;
                    }
                }

            }

            private void nodeOnClickIml(View v) {
                // Elapsed time from this point is printed after the state update and again after
                // the listener returns.
                long startTime = System.currentTimeMillis();
                // Only the switch images carry the int value and node tags that this method casts.
                if (v instanceof ImageView) {
                    // tag_first holds the current switch value (0 off, 1 on) set in
                    // showStudentView or setupWidgets.
                    int currentSwitch = (int) v.getTag(R.id.tag_first);
                    Node node = (Node) v.getTag(R.id.tag_second);
                    // A fresh list per click means the listener receives only the nodes changed by
                    // this click.
                    modifyNodeList = new ArrayList<Node>();
                    operateOnCatalogueClick(currentSwitch, node);
                    System.out.println("operateOnCatalogueClick——1 耗时：" + (System.currentTimeMillis() - startTime));
                    if (onItemWidgetClickListener != null) {
                        onItemWidgetClickListener.onItemSwitchClick(modifyNodeList);
                    }
                    System.out.println("operateOnCatalogueClick——2 耗时：" + (System.currentTimeMillis() - startTime));
                }
            }

            /**
             * 修改目录数据
             */
            private void operateOnCatalogueClick(int currentSwitch, Node node) {
                // The clicked node flips first, then propagation starts with flag 0 so it spreads
                // both down into the subtree and up to ancestors; e.g. a switch tagged 0 sets the
                // node to 1 and opens everything under it.
                if (currentSwitch == 0) {
                    if (node.getTag() != null && node.getTag() instanceof WordsBookCatalogBean) {
                        ((WordsBookCatalogBean) node.getTag()).setItemSwitch(1);
                        modifyNodeList.add(node);
                    }
                    operateWhenCatalogueOpen(1, node, 0);
                } else {
                    if (node.getTag() != null && node.getTag() instanceof WordsBookCatalogBean) {
                        ((WordsBookCatalogBean) node.getTag()).setItemSwitch(0);
                        modifyNodeList.add(node);

                    }
                    operateWhenCatalogueClose(0, node, 0);
                }
            }

            // flag 0 marks the clicked node and walks both ways, 1 means reached from a child and
            // keeps climbing only, 2 means reached from the parent and keeps descending only. A
            // root reached from below stops since it has no parent, and a leaf reached from above
            // stops since it has no children.
            private void operateWhenCatalogueOpen(int itemSwitch, Node node, int flag) {
                if (node.isRoot()) {
                    if (flag == 1) return;
                    operateWhenCatalogueOpenForChild(itemSwitch, node);
                } else if (node.isLeaf()) {
                    if (flag == 2) return;
                    operateWhenCatalogueOpenForParentChild(itemSwitch, node);
                } else {
                    if (flag == 1) {
                        operateWhenCatalogueOpenForParentChild(itemSwitch, node);
                    } else if (flag == 2) {//是从子文件夹传播过来的数据
                        operateWhenCatalogueOpenForChild(itemSwitch, node);
                    } else {//正常逻辑
                        operateWhenCatalogueOpenForParentChild(itemSwitch, node);
                        operateWhenCatalogueOpenForChild(itemSwitch, node);
                    }
                }
            }

            // Sets every child's bean to itemSwitch and recurses with flag 2, so the whole subtree
            // ends up with the same value; children whose tag is not a WordsBookCatalogBean are
            // skipped along with their own subtrees.
            private void operateWhenCatalogueOpenForChild(int itemSwitch, Node node) {
                List<Node> children = node.getChildren();
                for (Node item : children) {
                    if (item.getTag() != null && item.getTag() instanceof WordsBookCatalogBean) {
                        ((WordsBookCatalogBean) item.getTag()).setItemSwitch(itemSwitch);
                        modifyNodeList.add(item);
                        operateWhenCatalogueOpen(itemSwitch, item, 2);
                    }
                }
            }

            private void operateWhenCatalogueOpenForParentChild(int itemSwitch, Node node) {
                // Counts siblings, this node included, that are on; the caller already set this
                // node to 1, so whenever its tag is a bean the count is at least one and its
                // parent turns on. Example: three sections all off, one is switched on, count
                // becomes 1, and the parent switches on and the climb continues.
                int count = 0;
                Node parentNode = node.getParent();
                List<Node> children = parentNode.getChildren();
                for (Node item : children) {
                    if (item.getTag() != null && item.getTag() instanceof WordsBookCatalogBean && ((WordsBookCatalogBean) item.getTag()).getItemSwitch() == 1)
                        count++;
                }
                if (count >= 1) {
                    Node parentNode2 = node.getParent();
                    if (parentNode2.getTag() != null && parentNode2.getTag() instanceof WordsBookCatalogBean) {
                        ((WordsBookCatalogBean) parentNode2.getTag()).setItemSwitch(itemSwitch);
                        modifyNodeList.add(parentNode2);
                        // flag 1 keeps the climb from descending back into the parent's other
                        // children, which keep their values.
                        operateWhenCatalogueOpen(itemSwitch, parentNode2, 1);
                    }
                }
            }

            // Mirrors operateWhenCatalogueOpen with the same flag meanings, but writes 0 and uses
            // the all-children-off rule when climbing.
            private void operateWhenCatalogueClose(int itemSwitch, Node
                    node, int flag) {
                if (node.isRoot()) {
                    if (flag == 1) return;
                    operateWhenCatalogueCloseForChild(itemSwitch, node);
                } else if (node.isLeaf()) {
                    if (flag == 2) return;
                    operateWhenCatalogueCloseForParentChild(itemSwitch, node);
                } else {
                    if (flag == 1) {
                        operateWhenCatalogueCloseForParentChild(itemSwitch, node);
                    } else if (flag == 2) {//是从子文件夹传播过来的数据
                        operateWhenCatalogueCloseForChild(itemSwitch, node);
                    } else {
                        operateWhenCatalogueCloseForParentChild(itemSwitch, node);
                        operateWhenCatalogueCloseForChild(itemSwitch, node);
                    }
                }
            }

            // Turns every bean-tagged descendant off through flag-2 recursion, as in the open
            // case.
            private void operateWhenCatalogueCloseForChild(int itemSwitch, Node node) {
                List<Node> children = node.getChildren();
                for (Node item : children) {
                    if (item.getTag() != null && item.getTag() instanceof WordsBookCatalogBean) {
                        ((WordsBookCatalogBean) item.getTag()).setItemSwitch(itemSwitch);
                        modifyNodeList.add(item);
                        operateWhenCatalogueClose(itemSwitch, item, 2);
                    }
                }
            }

            private void operateWhenCatalogueCloseForParentChild(int itemSwitch, Node node) {
                // The parent turns off only when all its children are off. Example: three sections
                // with two on; switching one off gives a count of 2 of 3 and the parent stays on,
                // switching the last off gives 3 of 3 and the parent turns off. A child whose tag
                // is not a bean is never counted, so it keeps the parent on.
                int count = 0;
                Node parentNode = node.getParent();
                List<Node> childList = parentNode.getChildren();
                for (Node item : childList) {
                    if (item.getTag() != null && item.getTag() instanceof WordsBookCatalogBean && ((WordsBookCatalogBean) item.getTag()).getItemSwitch() == 0) {
                        count++;
                    }
                }
                if (count >= childList.size()) {
                    Node parentNode2 = node.getParent();
                    if (parentNode2.getTag() instanceof WordsBookCatalogBean) {
                        ((WordsBookCatalogBean) parentNode2.getTag()).setItemSwitch(itemSwitch);
                        modifyNodeList.add(parentNode2);
                        operateWhenCatalogueClose(itemSwitch, parentNode2, 1);
                    }
                }
            }

        };
    }

    /**
     * Indents each given image by node level times dp_20, read in pixels from application
     * resources; e.g. a level-2 node gets a left margin of two dp_20. Layout params are cast to
     * LinearLayout.LayoutParams, so the views must sit in a LinearLayout.
     */
    public static void leftShift(Node node, ImageView... views) {
        int margin = XHApplication.getXHApplication().getResources().getDimensionPixelSize(R.dimen.dp_20);
        int leftMargin = node.getLevel() * margin;
        for (ImageView iv : views) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv.getLayoutParams();
            layoutParams.leftMargin = leftMargin;
            iv.setLayoutParams(layoutParams);
        }
    }

    /**
     * One-way: nothing here sets isForStudent back to false.
     */
    public void setIsForStudent() {
        this.isForStudent = true;
    }

    public void setTeacherControl(boolean isTeacherControl) {
        this.isTeacherControl = isTeacherControl;
    }

    public void setOnItemWidgetClickListener(OnItemWidgetClickListener listener) {
        this.onItemWidgetClickListener = listener;
    }

    /**
     * Builds one node per bean from its id, parent id and name, tagged with the bean so holders
     * and the switch logic can read it. Beans whose catalog bean reports a count of 0 are left
     * out, while beans with no catalog bean are kept. A null or empty input yields an empty node
     * list, which still goes to addDataAll with the base adapter's defaultExpandLevel.
     */
    public void refresh(List<WordsBookCatalogBean> mBookCatalogList) {
        List<Node<String>> list = new ArrayList<>();
        if (!Utils.isListEmpty(mBookCatalogList)) {
            for (int i = 0; i < mBookCatalogList.size(); i++) {
                WordsBookCatalogBean bean = mBookCatalogList.get(i);
                if (bean.getCatalogBean() == null || bean.getCatalogBean().getCount() != 0) {
                    Node<String> catalog = new Node<>(bean.getId(), bean.getParentId(), bean.getName());
                    catalog.setTag(bean);
                    list.add(catalog);
                }
            }
        }

        addDataAll(list, defaultExpandLevel);
    }


    @Override
    public int getItemViewType(int position) {
        return getNode(position).isLeaf() ? ITEM_TYPE_WORDS : ITEM_TYPE_CATALOG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any view type other than ITEM_TYPE_CATALOG falls through to the word layout.
        if (viewType == ITEM_TYPE_CATALOG) {
            View layout = inflater.inflate(R.layout.item_words_train_catalog, parent, false);
            return new CatalogViewHolder(layout);
        } else {
            View layout = inflater.inflate(R.layout.item_word_catalog, parent, false);
            return new WordViewHolder(layout);
        }
    }

    @Override
    public void onBindViewHolder(Node node, RecyclerView.ViewHolder holder, int position) {
        // Each bind passes the adapter's current flags and shared listener, so a holder reflects
        // the values at its last bind.
        if (holder instanceof CatalogViewHolder) {
            ((CatalogViewHolder) holder).init(node, mItemChildrenClickListener, isTeacherControl, isForStudent);
        } else if (holder instanceof WordViewHolder) {
            // Word rows take no clicks themselves; only the child widgets wired in setupWidgets
            // respond.
            holder.itemView.setClickable(false);
            ((WordViewHolder) holder).init(node, mItemChildrenClickListener, isTeacherControl, isForStudent);
        }
    }

    /**
     * Result of calculateTmpBean; setters return this so calls can be chained.
     */
    public static class TmpBean {
        /**
         * 存储选择了几个目录，或者是单词个数
         */
        private int tmpCount;
        /**
         * 是否进行完整的选择（如果有不是全部选择的则为true）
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

    public static class CatalogViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept from init so showStudentView can attach it to the switch image.
         */
        private View.OnClickListener onSwitchItemClickListener;
        /**
         * 是否是老师接入，显示的布局
         */
        boolean isTeacherControl;

        /**
         * 是否为学生端数据展示
         */
        boolean isForStudent;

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

        public CatalogViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The flags are stored before the text and style passes because initForTxtShow and
         * showStudentView both read them.
         */
        public void init(Node node, View.OnClickListener onSwitchItemClickListener, boolean isTeacherControl, boolean isForStudent) {
            this.onSwitchItemClickListener = onSwitchItemClickListener;
            this.isTeacherControl = isTeacherControl;
            this.isForStudent = isForStudent;
            initForTxtShow(node);
            initForStyle(node);
        }

        protected void initForTxtShow(Node node) {
            mItemCatalogueName.setText(node.getName());
            WordsBookCatalogBean bean = ((WordsBookCatalogBean) node.getTag());
            // A row without a bean shows only its name: the switch is hidden, and the counts, word
            // total and switch tags are not updated on this bind.
            if (bean == null) {
                mIvWordsSwitch.setVisibility(View.GONE);
                return;
            }
            WordsCatalogListBean wordsCatalogListBean = bean.getWordsCatalogListBean();
            if (wordsCatalogListBean != null) {
                // The first column shows the question count for students and the high-error count
                // otherwise; a null level shows "--".
                mTvWrongOften.setText(String.valueOf(isForStudent ? wordsCatalogListBean.getQuestionCount() : wordsCatalogListBean.getHighErrorCount()));
                mTvWordsTrainProficiencyAvg.setText(wordsCatalogListBean.getLevel() == null ? "--" : String.valueOf(wordsCatalogListBean.getLevel()));
                String belowAverage;
                if (isForStudent) {
                    // -1 marks an uncomputed total; the subtree's leaf count is cached on the bean
                    // so later binds skip the walk. Example: levelIntegral 12 with 40 leaf words
                    // below shows "12/40".
                    if (bean.getWordsCount() == -1) {
                        bean.setWordsCount(Utils.getLeafNodeCount(node));
                    }
                    belowAverage = wordsCatalogListBean.getLevelIntegral() + "/" + bean.getWordsCount();
                } else {
                    belowAverage = String.valueOf(wordsCatalogListBean.getLtAvgCount());
                }
                mTvWordsTrainBelowAverage.setText(belowAverage);
            }
            initForTxtShowStudent(node, bean);
        }

        /**
         * 显示已选数量并更新开关状态
         */
        private void initForTxtShowStudent(Node node, WordsBookCatalogBean bean) {
            // A folder whose first child is a leaf is treated as a folder of words and counted in
            // 词, otherwise in 小节; only the first child is checked.
            List<Node> children = node.getChildren();
            boolean isBaseLeaf = (!Utils.isListEmpty(children)) && (children.get(0).isLeaf());
            String format = isBaseLeaf ? "%d词" : "%d小节";
            mTvWordsNum.setVisibility(View.VISIBLE);
            TmpBean tmpBean = calculateTmpBean(node);
            // An on folder shows 全选 when nothing at any depth below it is off, otherwise the
            // count; an off folder always shows the count. Example: on, with 5 sections all on but
            // one word inside them off, shows "5小节".
            if (bean.getItemSwitch() == 1) {
                if (tmpBean.isNotSelectAll()) {
                    mTvWordsNum.setText(String.format(Locale.getDefault(), format, tmpBean.getTmpCount()));
                } else {
                    mTvWordsNum.setText("全选");
                }
            } else {
                mTvWordsNum.setText(String.format(Locale.getDefault(), format, tmpBean.getTmpCount()));
            }
            // Students without teacher control see no count on folders of words.
            if (isForStudent) {
                if (isBaseLeaf) {
                    if (!isTeacherControl) {
                        mTvWordsNum.setVisibility(View.GONE);
                    }
                }
            }
            showStudentView(bean.getItemSwitch(), node);
        }

        /**
         * 计算封装的东西
         */
        protected TmpBean calculateTmpBean(Node node) {
            // The walk starts at level 1 so only direct children are counted, while the not-all
            // flag checks every depth.
            TmpBean bean = new TmpBean();
            calculateTmpBeanImp(bean, node, 1);
            return bean;
        }

        private void calculateTmpBeanImp(TmpBean bean, Node node, int level) {
            if (node.isLeaf()) return;
            List<Node> children = node.getChildren();
            for (Node item : children) {
                // Each descendant's tag is cast and read without a null check, so every node under
                // a catalog row must carry a WordsBookCatalogBean.
                WordsBookCatalogBean wordsBookCatalogBean = (WordsBookCatalogBean) item.getTag();
                if (level == 1) {//如果是单词本的第一层
                    bean.setTmpCount(bean.getTmpCount() + (wordsBookCatalogBean.getItemSwitch() == 1 ? 1 : 0));
                }
                // Once any descendant is off the flag stays true for the rest of the walk.
                bean.setNotSelectAll(bean.isNotSelectAll() || (wordsBookCatalogBean.getItemSwitch() != 1));
                calculateTmpBeanImp(bean, item, level + 1);
            }
        }

        protected void showStudentView(int switchValue, Node node) {
            // Teacher mode shows the selection icon and attaches no listener here; otherwise the
            // switch image gets the current value and node as tags for nodeOnClickIml.
            if (isTeacherControl) {
                mIvWordsSwitch.setVisibility(View.GONE);
                mIvWordsSwitchForTeacher.setVisibility(View.VISIBLE);
                if (switchValue == 1) {
                    mIvWordsSwitchForTeacher.setImageResource(R.mipmap.homepage_icon_selected_blue);
                } else {
                    mIvWordsSwitchForTeacher.setImageResource(R.mipmap.homepage_icon_unchecked_grey);
                }
            } else {
                mIvWordsSwitch.setVisibility(View.VISIBLE);
                mIvWordsSwitchForTeacher.setVisibility(View.GONE);
                if (switchValue == 1) {
                    mIvWordsSwitch.setImageResource(R.mipmap.homepage_switch_on);
                } else {
                    mIvWordsSwitch.setImageResource(R.mipmap.homepage_switch_off);
                }
                mIvWordsSwitch.setTag(R.id.tag_first, switchValue);
                mIvWordsSwitch.setTag(R.id.tag_second, node);
                mIvWordsSwitch.setOnClickListener(onSwitchItemClickListener);
            }
        }

        private void initForStyle(Node node) {
            XHLog.i("TAG", "" + node.getLevel());
            // Only the arrow image is shifted by level.
            WordsBookCatalogAdapter.leftShift(node, mItemArrow);
            // Roots get the larger, darker name text; the arrow shows only when the node has
            // children and its icon follows the expand state.
            if (node.isRoot()) {
                mItemCatalogueName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        XHApplication.getXHApplication().getResources().getDimension(R.dimen.sp_24));
                mItemCatalogueName.setTextColor(Utils.getColor(XHApplication.getXHApplication(), R.color.color_666666));

                if (node.getChildren().size() != 0) {
                    mItemArrow.setVisibility(View.VISIBLE);
                } else {
                    mItemArrow.setVisibility(View.INVISIBLE);
                }

                mItemArrow.setImageResource(node.isExpand() ? R.mipmap.homepage_btn_triangle_grey : R.mipmap.homepage_btn_triangle_grey_two);
            } else {
                // Non-root arrows also require isBranch, and use a separate pair of expand icons.
                if (node.isBranch() && node.getChildren().size() != 0) {
                    mItemArrow.setVisibility(View.VISIBLE);
                    mItemArrow.setImageResource(node.isExpand() ? R.mipmap.homepage_btn_triangle_grey_one_little : R.mipmap.homepage_btn_triangle_grey_two_big);
                } else {
                    mItemArrow.setVisibility(View.INVISIBLE);
                }
                mItemCatalogueName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        XHApplication.getXHApplication().getResources().getDimension(R.dimen.sp_20));
                mItemCatalogueName.setTextColor(Utils.getColor(XHApplication.getXHApplication(), R.color.color_888888));
            }
        }
    }

    public static class WordViewHolder extends RecyclerView.ViewHolder {

        /**
         * 是否是教师接入
         */
        boolean isTeacherControl;
        /**
         * 是否为学生端数据展示
         */
        protected boolean isForStudent;
        /**
         * 点击事件监听
         */
        View.OnClickListener onWordItemsClickListener;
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
        @BindView(R.id.txt_topic_report_error)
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
         * bindData runs only for bean tags, but setupWidgets casts and reads the tag regardless,
         * so every word node must carry a bean.
         */
        public void init(Node node, View.OnClickListener onWordItemsClickListener, boolean isTeacherControl, boolean isForStudent) {
            this.onWordItemsClickListener = onWordItemsClickListener;
            this.isTeacherControl = isTeacherControl;
            this.isForStudent = isForStudent;
            if (node.getTag() instanceof WordsBookCatalogBean) {
                bindData((WordsBookCatalogBean) node.getTag());
            }
            setupWidgets(node, onWordItemsClickListener);
        }

        protected void bindData(WordsBookCatalogBean bean) {
            if (bean == null) return;
            tvWord.setText(bean.getName()); // 单词
            // 易错单词
            TagListBean tagListBean = bean.getTagListBean();
            // Without a tag list bean the count, icon, proficiency and below-average views are
            // left as they were.
            if (tagListBean != null) {
                // Students see the error count as text; others see only the high-error icon and,
                // further down, the below-average count.
                if (isForStudent) {
                    mTvWrongOften.setText(String.valueOf(tagListBean.getCount()));
                } else {
                    ivOftenWrong.setVisibility(tagListBean.isHighError() ? View.VISIBLE : View.GONE);
                }
                // 掌握程度
                tvProficiencyAvg.setText(tagListBean.getSkilledValue() == null ? "--" : String.valueOf(tagListBean.getSkilledValue()));
                //低于班级平均
                if (!isForStudent) {
                    tvBelowAverage.setText(String.valueOf(tagListBean.getLtAvgCount()));
                }
            }
            // The spelling data is parsed from the catalog tag bean's description on every bind.
            SpellingBean spellingBean = bean.getCatalogTagBean() != null ? SpellWordTopicUtil.getSpellingBeanFromStr(bean.getCatalogTagBean().getTagDescription()) : null;
            if (spellingBean != null) {
                if (!Utils.isListEmpty(spellingBean.getAudioFileList())) {
                    // The chosen path becomes the play icon's tag for the iv_play click case; null
                    // clears audio left from a previous word when the view is reused.
                    ivPlay.setTag(SpellWordTopicUtil.getAudioFileByPriorityAmerican(spellingBean));
                } else {
                    ivPlay.setTag(null);
                }
                String phonetic = "";
                if (!Utils.isListEmpty(spellingBean.getPhoneticList())) {
                    String phoneticTmp = SpellWordTopicUtil.getPhonetic(spellingBean);
                    // A phonetic that isHiddenPhonetic rejects is shown as empty text.
                    phonetic = SpellWordTopicUtil.isHiddenPhonetic(phoneticTmp) ? "" : phoneticTmp;
                    tvPhoneticSymbol.setText(phonetic);
                } else {
                    tvPhoneticSymbol.setText(phonetic);
                }

                tvWordsMeaning.setText(spellingBean.getCnDefinition());
            } else {
                // With no spelling data, audio, phonetic and meaning are all cleared so nothing
                // from an earlier word remains.
                ivPlay.setTag(null);
                tvPhoneticSymbol.setText("");
                tvWordsMeaning.setText("");
            }

        }

        private void setupWidgets(Node node, View.OnClickListener onWordItemsClickListener) {
            // Indents both the arrow and the spacer image by the node's level.
            leftShift(node, itemArrow, ivSpace);
            ivPlay.setOnClickListener(onWordItemsClickListener);
            // These two tags are what the tv_meaning click case casts and toggles.
            tvMeaning.setTag(R.id.tag_first, layoutMeaning);
            tvMeaning.setTag(R.id.tag_second, node.getTag());
            tvMeaning.setOnClickListener(onWordItemsClickListener);
            WordsBookCatalogBean bookCatalogBean = (WordsBookCatalogBean) node.getTag();
            // Empty string when there is no catalog tag bean, so the report click never passes
            // null.
            String tagCode = bookCatalogBean.getCatalogTagBean() != null ? bookCatalogBean.getCatalogTagBean().getTagCode() : "";
            llWordsReportError.setTag(tagCode);
            llWordsReportError.setOnClickListener(onWordItemsClickListener);
            // Teacher mode shows the selection icon without a listener; students see neither
            // switch; otherwise the switch image gets the value and node tags used by
            // nodeOnClickIml.
            if (isTeacherControl) {
                ivWordsSwitch.setVisibility(View.GONE);
                ivWordsSwitchForTeacher.setVisibility(View.VISIBLE);
                if (bookCatalogBean.getItemSwitch() == 1) {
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
                    if (bookCatalogBean.getItemSwitch() == 1) {
                        ivWordsSwitch.setImageResource(R.mipmap.homepage_switch_on);

                    } else {
                        ivWordsSwitch.setImageResource(R.mipmap.homepage_switch_off);
                    }
                    ivWordsSwitch.setTag(R.id.tag_first, bookCatalogBean.getItemSwitch());
                    ivWordsSwitch.setTag(R.id.tag_second, node);
                    ivWordsSwitch.setOnClickListener(onWordItemsClickListener);
                }
            }
            // The meaning arrow and panel are restored from the bean flag, matching what the
            // tv_meaning click case sets.
            Drawable tvArrow = tvMeaning.getContext().getResources().getDrawable(bookCatalogBean.isWordMeaningSwitch() ? R.mipmap.ic_arrow_updown_1 : R.mipmap.ic_arrow_leftright);
            tvMeaning.setCompoundDrawablesWithIntrinsicBounds(null, null, tvArrow, null);
            layoutMeaning.setVisibility(bookCatalogBean.isWordMeaningSwitch() ? View.VISIBLE : View.GONE);
        }


    }

    /**
     * Receiver of row events; onItemSwitchClick gets every node changed by one switch click, in
     * the order they were changed.
     */
    public interface OnItemWidgetClickListener {
        void onItemSwitchClick(List<Node> modifyNodeList);

        void onPlayIconClick(String audioFileByPriorityAmerican);

        void onReportErrorClick(String tagCode);
    }
}
