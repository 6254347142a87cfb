/*
 * Shows a words-book catalog as an expandable tree in a RecyclerView: branch nodes become catalog
 * rows and leaf nodes become word rows, and each node carries a WordsBookCatalogBean as its tag.
 * refresh turns beans into Node objects for the base tree adapter, and the holders read counts,
 * scores and switch state from the beans. A switch tap runs a cascade in the shared click listener
 * that flips the tapped node, its subtree and, where the sibling rules allow, its ancestors. Every
 * node it touches is collected in modifyNodeList and passed to onItemSwitchClick.
 */
package com.xh.abrustu.biology.spelling.adapter;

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
     * Direction of a cascade step: TYPE_DEFAULT for the tapped node (both ways), TYPE_UP when
     * moving to a parent (only upward), and TYPE_DOWN when moving into children (only downward).
     */
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_UP = 1;
    private static final int TYPE_DOWN = 2;

    /**
     * View-type codes returned by getItemViewType; onCreateViewHolder treats any code other than
     * ITEM_TYPE_CATALOG as a word row.
     */
    public static final int ITEM_TYPE_WORDS = 1000;
    public static final int ITEM_TYPE_CATALOG = 2000;

    /**
     * Replaced by a new list on each switch tap and filled by the cascade methods with every node
     * whose switch value was written, in visiting order; the same list object is then handed to
     * onItemSwitchClick.
     */
    private ArrayList<Node> modifyNodeList;

    /**
     * Indents the views by depth: leftMargin = level × the pixel size of dp_20, so if dp_20
     * resolves to 20 px, a level-2 node gets a 40 px margin. Each view's layout params must be
     * LinearLayout.LayoutParams, or the cast throws.
     */
    public static void leftShift(Node node, ImageView... views) {
        int itemDecoration = XHApplication.getXHApplication().getResources().getDimensionPixelSize(com.xh.view.R.dimen.dp_20);
        int leftShift = node.getLevel() * itemDecoration;
        for (ImageView view : views) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.leftMargin = leftShift;
            view.setLayoutParams(params);
        }
    }

    boolean isTeacherControl;
    boolean isForStudent;

    public void setIsForStudent() {
        isForStudent = true;
    }

    public void setTeacherControl(boolean isTeacherControl) {
        this.isTeacherControl = isTeacherControl;
    }

    /**
     * Callback for taps on row widgets. It receives the nodes changed by a switch cascade, the
     * play icon's audio tag (which may be null), and the tag code behind a report-error link (an
     * empty string when the word has no catalog tag bean).
     */
    public interface OnItemWidgetClickListener {
        void onItemSwitchClick(List<Node> modifyNodeList);

        void onPlayIconClick(String url);

        void onReportErrorClick(String catalogCode);
    }

    public OnItemWidgetClickListener onItemWidgetClickListener;

    public void setOnItemWidgetClickListener(OnItemWidgetClickListener onItemWidgetClickListener) {
        this.onItemWidgetClickListener = onItemWidgetClickListener;
    }

    /**
     * Passes no initial list to the base tree adapter; rows arrive through refresh.
     */
    public WordsBookCatalogAdapter(RecyclerView tree, Context context) {
        super(tree, context, null, 0);
    }

    /**
     * Wraps each bean in a Node keyed by its id and parent id, with the bean as tag, and hands the
     * list to addDataAll with the inherited defaultExpandLevel. A bean is dropped when its catalog
     * bean reports a count of 0; beans with no catalog bean are kept. A null or empty input still
     * reaches addDataAll, as an empty list.
     */
    public void refresh(List<WordsBookCatalogBean> dataCollect) {
        List<Node<String>> dataList = new ArrayList<>();
        if (!Utils.isListEmpty(dataCollect)) {
            for (int i = 0; i < dataCollect.size(); i++) {
                WordsBookCatalogBean catalogBean = dataCollect.get(i);

                if (catalogBean.getCatalogBean() == null || catalogBean.getCatalogBean().getCount() != 0) {
                    Node<String> node = new Node<>(catalogBean.getId(), catalogBean.getParentId(), catalogBean.getName());
                    node.setTag(catalogBean);
                    dataList.add(node);
                }
            }
        }
        addDataAll(dataList, defaultExpandLevel);
    }

    @Override
    public int getItemViewType(int position) {
        // Leaves become word rows; every other node, whether or not it is a branch, becomes a
        // catalog row.
        Node node = getNode(position);
        if (node.isLeaf()) {
            return ITEM_TYPE_WORDS;
        } else if (node.isBranch()) {
            return ITEM_TYPE_CATALOG;
        }
        return ITEM_TYPE_CATALOG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == ITEM_TYPE_CATALOG) {
            View view = inflater.inflate(R.layout.item_words_train_catalog, parent, false);
            return new CatalogViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_word_catalog, parent, false);
            return new WordViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(Node node, RecyclerView.ViewHolder holder, int position) {
        // Both holders get the same shared listener and the current flags on every bind. Word rows
        // also have their item view made non-clickable, so a tap on the row body does nothing
        // while inner widgets keep their own listeners.
        if (holder instanceof CatalogViewHolder) {
            ((CatalogViewHolder) holder).init(node, mItemChildrenClickListener, isTeacherControl, isForStudent);
        } else if (holder instanceof WordViewHolder) {
            holder.itemView.setClickable(false);
            ((WordViewHolder) holder).init(node, mItemChildrenClickListener, isTeacherControl, isForStudent);
        }
    }

    /**
     * One listener serves every row. It tells widgets apart by view id and reads what it needs
     * from tags set during binding: value and node on the switch, audio on the play icon, tag code
     * on the report link, and layout plus bean on the meaning text.
     */
    protected View.OnClickListener mItemChildrenClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap that comes too soon after the last one is dropped, but it is still reported to
            // the analytics helper before returning, as every other path is at the end.
            if (Utils.isFastDoubleClickForStartActivity()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            switch (v.getId()) {
                case R.id.iv_words_switch:
                    nodeOnClickIml(v);
                    break;
                case R.id.iv_play:
                    String url = (String) v.getTag();
                    if (onItemWidgetClickListener != null) {
                        onItemWidgetClickListener.onPlayIconClick(url);
                    }
                    break;
                case R.id.ll_words_report_error:
                    String catalogCode = (String) v.getTag();
                    if (onItemWidgetClickListener != null) {
                        onItemWidgetClickListener.onReportErrorClick(catalogCode);
                    }
                    break;
                case R.id.tv_meaning:
                    // tag_first holds the row's meaning LinearLayout and tag_second its bean, both
                    // set in WordViewHolder.setupWidgets; if either is missing or has another
                    // type, the tap changes nothing.
                    Object meaningLayoutTag = v.getTag(com.xh.abrutchrank.R.id.tag_first);
                    Object beanTag = v.getTag(com.xh.abrutchrank.R.id.tag_second);
                    if (meaningLayoutTag instanceof LinearLayout && beanTag instanceof WordsBookCatalogBean) {
                        WordsBookCatalogBean catalogBean = (WordsBookCatalogBean) beanTag;
                        // The open state lives on the bean, not the view, so a recycled row gets
                        // the right state back when setupWidgets reads it; the arrow chosen here
                        // matches setupWidgets' choice for the same state.
                        catalogBean.setWordMeaningSwitch(!catalogBean.isWordMeaningSwitch());

                        LinearLayout linearLayout = (LinearLayout) meaningLayoutTag;
                        linearLayout.setVisibility(catalogBean.isWordMeaningSwitch() ? View.VISIBLE : View.GONE);
                        TextView meaningTxt = (TextView) v;
                        Drawable drawable = meaningTxt.getContext().getResources().getDrawable(
                                linearLayout.getVisibility() == View.GONE ? R.mipmap.ic_arrow_leftright : R.mipmap.ic_arrow_updown_1);
                        meaningTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    }
                    break;
                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        /**
         * 切换开关并统计耗时
         */
        private void nodeOnClickIml(View v) {
            long start = System.currentTimeMillis();
            if (v instanceof ImageView) {
                // tag_first is the switch value as it was at bind time and tag_second is the row's
                // node, both set by showStudentView or setupWidgets; the unboxing cast needs
                // tag_first to be an Integer.
                int curSwitch_code = (int) v.getTag(com.xh.abrutchrank.R.id.tag_first);
                Node node = (Node) v.getTag(com.xh.abrutchrank.R.id.tag_second);
                modifyNodeList = new ArrayList<>();
                operateOnCatalogueClick(curSwitch_code, node);
                System.out.println("operateOnCatalogueClick——1 耗时：" + (System.currentTimeMillis() - start));

                if (onItemWidgetClickListener != null) {
                    onItemWidgetClickListener.onItemSwitchClick(modifyNodeList);
                }
                System.out.println("operateOnCatalogueClick——2 耗时：" + (System.currentTimeMillis() - start));
            }
        }

        /**
         * 点击目录进行相关操作
         */
        private void operateOnCatalogueClick(int switchValue, Node node) {
            // A value of 0 means the switch was off, so the tap turns it on (1) and opens; any
            // other value turns it off (0) and closes. The tapped node is recorded only if its tag
            // is a WordsBookCatalogBean, but the cascade runs either way.
            if (switchValue == 0) {
                if (node.getTag() != null && node.getTag() instanceof WordsBookCatalogBean) {
                    ((WordsBookCatalogBean) node.getTag()).setItemSwitch(1);
                    modifyNodeList.add(node);
                }
                operateWhenCatalogueOpen(1, node, TYPE_DEFAULT);
            } else {
                if (node.getTag() != null && node.getTag() instanceof WordsBookCatalogBean) {
                    ((WordsBookCatalogBean) node.getTag()).setItemSwitch(0);
                    modifyNodeList.add(node);
                }
                operateWhenCatalogueClose(0, node, TYPE_DEFAULT);
            }
        }

        // For the tapped node, a root spreads only to its children, a leaf only to its parent, and
        // a middle node both ways. During recursion, TYPE_DOWN keeps going down and stops at
        // leaves, and TYPE_UP keeps going up and stops at the root, so no step turns back the way
        // it came.
        private void operateWhenCatalogueOpen(int switchValue, Node node, int type) {
            if (node.isRoot()) {
                //根目录
                if (type == TYPE_UP) {
                    //不递归
                    return;
                }
                operateWhenCatalogueOpenForChild(switchValue, node);
            } else if (node.isLeaf()) {
                //子目录
                if (type == TYPE_DOWN) {
                    //不递归
                    return;
                }
                operateWhenCatalogueOpenForParentChild(switchValue, node);
            } else {
                if (type == TYPE_UP) {
                    operateWhenCatalogueOpenForParentChild(switchValue, node);
                    return;
                }
                if (type == TYPE_DOWN) {
                    operateWhenCatalogueOpenForChild(switchValue, node);
                    return;
                }

                // Example: tapping section S, which sits under root unit U and holds words A and
                // B, sets S, then U through the parent rule, then A and B; modifyNodeList ends as
                // S, U, A, B.
                operateWhenCatalogueOpenForParentChild(switchValue, node);
                operateWhenCatalogueOpenForChild(switchValue, node);
            }
        }

        // Sets every child whose tag is a WordsBookCatalogBean to the value, records it and
        // descends with TYPE_DOWN, so the whole subtree is switched; a child with another tag is
        // skipped together with its subtree.
        private void operateWhenCatalogueOpenForChild(int switchValue, Node node) {
            List<Node> children = node.getChildren();
            for (Node child : children) {
                if (child.getTag() == null || !(child.getTag() instanceof WordsBookCatalogBean)) {
                    continue;
                }
                ((WordsBookCatalogBean) child.getTag()).setItemSwitch(switchValue);
                modifyNodeList.add(child);
                operateWhenCatalogueOpen(switchValue, child, TYPE_DOWN);
            }
        }

        private void operateWhenCatalogueOpenForParentChild(int switchValue, Node node) {
            Node parentNode = node.getParent();
            //同级节点中只要有一个被打开，父节点也打开
            int selectedCount = 0;
            // The count includes the node itself. On the open path that node has just been set to
            // 1, so whenever it carries a bean the count is at least 1, and each bean-tagged
            // ancestor is switched on in turn.
            List<Node> childs = parentNode.getChildren();
            for (Node child : childs) {
                if (child.getTag() != null && child.getTag() instanceof WordsBookCatalogBean) {
                    if (((WordsBookCatalogBean) child.getTag()).getItemSwitch() == 1) {
                        selectedCount ++;
                    }
                }
            }
            if (selectedCount>=1) {
                if (parentNode.getTag() != null && parentNode.getTag() instanceof WordsBookCatalogBean) {
                    ((WordsBookCatalogBean) parentNode.getTag()).setItemSwitch(switchValue);
                    modifyNodeList.add(parentNode);
                    operateWhenCatalogueOpen(switchValue, parentNode, TYPE_UP);
                }
            }
        }

        // Routes a close step with the same position and direction rules as the open routing
        // above.
        private void operateWhenCatalogueClose(int switchValue, Node node, int type) {
            if (node.isRoot()) {
                //根目录
                if (type == TYPE_UP) {
                    //不递归
                    return;
                }
                operateWhenCatalogueCloseForChild(switchValue, node);
            } else if (node.isLeaf()) {
                //子目录
                if (type == TYPE_DOWN) {
                    //不递归
                    return;
                }
                operateWhenCatalogueCloseForParentChild(switchValue, node);
            } else {
                if (type == TYPE_UP) {
                    operateWhenCatalogueCloseForParentChild(switchValue, node);
                    return;
                }
                if (type == TYPE_DOWN) {
                    operateWhenCatalogueCloseForChild(switchValue, node);
                    return;
                }

                operateWhenCatalogueCloseForParentChild(switchValue, node);
                operateWhenCatalogueCloseForChild(switchValue, node);
            }
        }

        // Switches off every bean-tagged child and its subtree, recording each one, just as the
        // open variant does with 1.
        private void operateWhenCatalogueCloseForChild(int switchValue, Node node) {
            List<Node> children = node.getChildren();
            for (Node child : children) {
                if (child.getTag() == null || !(child.getTag() instanceof WordsBookCatalogBean)) {
                    continue;
                }
                ((WordsBookCatalogBean) child.getTag()).setItemSwitch(switchValue);
                modifyNodeList.add(child);
                operateWhenCatalogueClose(switchValue, child, TYPE_DOWN);
            }
        }

        private void operateWhenCatalogueCloseForParentChild(int switchValue, Node node) {
            Node parentNode = node.getParent();
            //同级节点全部关闭时，父节点也关闭
            int selectedCount = 0;
            // The parent closes only when the off count reaches the size of the whole child list,
            // and children without a bean tag are never counted. Example: section S holds A and B,
            // and A is already 0; closing B gives 2 ≥ 2, so S turns 0 and the check repeats one
            // level up.
            List<Node> childs = parentNode.getChildren();
            for (Node child : childs) {
                if (child.getTag() != null && child.getTag() instanceof WordsBookCatalogBean) {
                    if (((WordsBookCatalogBean) child.getTag()).getItemSwitch() == 0) {
                        selectedCount ++;
                    }
                }
            }
            if (selectedCount>=childs.size()) {
                if (parentNode.getTag() != null && parentNode.getTag() instanceof WordsBookCatalogBean) {
                    ((WordsBookCatalogBean) parentNode.getTag()).setItemSwitch(switchValue);
                    modifyNodeList.add(parentNode);
                    operateWhenCatalogueClose(switchValue, parentNode, TYPE_UP);
                }
            }
        }
    };


    /**
     * Holder for branch rows, filled by its ButterKnife binding class. init must run on every
     * bind, because it stores the listener and flags and redraws each view.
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
        @BindView(R.id.tv_words_num)
        TextView mTvWordsNum;
        @BindView(R.id.iv_words_switch_for_teacher)
        ImageView mIvWordsSwitchForTeacher;

        private View.OnClickListener onSwitchItemClickListener;

        boolean isTeacherControl;
        boolean isForStudent;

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

        /**
         * A node without a bean only hides the switch and returns, so the statistic texts and
         * count keep whatever they showed before.
         */
        protected void initForTxtShow(Node node) {
            mItemCatalogueName.setText(node.getName());
            WordsBookCatalogBean bean = (WordsBookCatalogBean) node.getTag();
            if (bean == null) {
                mIvWordsSwitch.setVisibility(View.GONE);
                return;
            }
            WordsCatalogListBean listBean = bean.getWordsCatalogListBean();
            if (listBean != null) {
                // The first column shows the question count for students and the high-error count
                // otherwise; a null level is shown as --.
                mTvWrongOften.setText(String.valueOf(isForStudent ? listBean.getQuestionCount() : listBean.getHighErrorCount()));
                mTvWordsTrainProficiencyAvg.setText(listBean.getLevel() == null ? "--" : String.valueOf(listBean.getLevel()));
                String belowAverage;
                if (isForStudent) {
                    // For students, the third column reads levelIntegral/wordsCount, e.g. 12/40. A
                    // wordsCount of -1 means not yet known: it is then counted once from the
                    // node's leaves and cached on the bean, so later binds skip that walk.
                    if (bean.getWordsCount() == -1) {//计算此节点下面有多少个单词
                        int wordCount = Utils.getLeafNodeCount(node);
                        bean.setWordsCount(wordCount);
                    }
                    belowAverage = listBean.getLevelIntegral() + "/" + bean.getWordsCount();
                } else {
                    belowAverage = String.valueOf(listBean.getLtAvgCount());
                }
                mTvWordsTrainBelowAverage.setText(belowAverage);
            }

            initForTxtShowStudent(node, bean);
        }

        private void initForTxtShowStudent(Node node, WordsBookCatalogBean bean) {
            // The unit is decided from the first child only: if it is a leaf the node lists words
            // (%d词), otherwise sections (%d小节).
            boolean isCatalogLeafNode = false;
            List<Node> childNodes = node.getChildren();
            if (!Utils.isListEmpty(childNodes)) {
                Node childNode = childNodes.get(0);
                if (childNode.isLeaf()) {
                    isCatalogLeafNode = true;
                }
            }
            String showPostfix = isCatalogLeafNode ? "%d词" : "%d小节";

            mTvWordsNum.setVisibility(View.VISIBLE);
            TmpBean tmpBean = calculateTmpBean(node);
            // An on switch shows 全选 when no descendant is off, and otherwise the number of direct
            // children that are on; an off switch always shows that number. Example: a switched-on
            // section with 5 words, 3 of them on, shows 3词; with all 5 on, it shows 全选.
            if (bean.getItemSwitch() == 1) {
                if (tmpBean.isNotSelectAll()) {
                    mTvWordsNum.setText(String.format(Locale.getDefault(), showPostfix, tmpBean.tmpCount));
                } else {
                    mTvWordsNum.setText("全选");
                }
            } else {
                mTvWordsNum.setText(String.format(Locale.getDefault(), showPostfix, tmpBean.tmpCount));
            }
            if (isForStudent && isCatalogLeafNode && !isTeacherControl) {
                mTvWordsNum.setVisibility(View.GONE);
            }
            showStudentView(bean.getItemSwitch(), node);
        }

        /**
         * tmpCount counts only direct children (level 1) whose switch is 1, while isNotSelectAll
         * becomes true if any descendant at any depth is not 1. Every descendant is expected to
         * carry a WordsBookCatalogBean tag, since each one is cast and read.
         */
        protected TmpBean calculateTmpBean(Node node) {
            TmpBean tmpBean = new TmpBean();
            calculateTmpBeanImp(tmpBean, node, 1);
            return tmpBean;
        }

        private void calculateTmpBeanImp(TmpBean tmpBean, Node node, int level) {
            if (node.isLeaf()) {
                return;
            }
            List<Node> childNodes = node.getChildren();
            for (Node childNode : childNodes) {
                WordsBookCatalogBean bean = (WordsBookCatalogBean) childNode.getTag();
                if (level == 1 && bean.getItemSwitch() == 1) {
                    tmpBean.setTmpCount(tmpBean.getTmpCount() + 1);
                }
                if (bean.getItemSwitch() != 1) {
                    tmpBean.setNotSelectAll(true);
                }
                calculateTmpBeanImp(tmpBean, childNode, level + 1);
            }
        }

        /**
         * Under teacher control, only the teacher icon is shown, as a selected or unchecked image,
         * and no listener is set on it here. Otherwise the switch shows on or off and carries the
         * value and node as tags for nodeOnClickIml, along with the shared listener.
         */
        protected void showStudentView(int selectValue, Node node) {
            if (isTeacherControl) {
                mIvWordsSwitch.setVisibility(View.GONE);
                mIvWordsSwitchForTeacher.setVisibility(View.VISIBLE);
                if (selectValue == 1) {
                    mIvWordsSwitchForTeacher.setImageResource(R.mipmap.homepage_icon_selected_blue);
                } else {
                    mIvWordsSwitchForTeacher.setImageResource(R.mipmap.homepage_icon_unchecked_grey);
                }
            } else {
                mIvWordsSwitch.setVisibility(View.VISIBLE);
                mIvWordsSwitchForTeacher.setVisibility(View.GONE);
                if (selectValue == 1) {
                    mIvWordsSwitch.setImageResource(R.mipmap.homepage_switch_on);
                } else {
                    mIvWordsSwitch.setImageResource(R.mipmap.homepage_switch_off);
                }
                mIvWordsSwitch.setTag(com.xh.abrutchrank.R.id.tag_first, selectValue);
                mIvWordsSwitch.setTag(com.xh.abrutchrank.R.id.tag_second, node);
                mIvWordsSwitch.setOnClickListener(onSwitchItemClickListener);
            }
        }

        /**
         * Roots get sp_24 text in 666666 and an arrow whenever they have children. Other nodes get
         * sp_20 text in 888888 and an arrow only if they are branches with children. INVISIBLE,
         * unlike GONE, keeps the arrow's space so names stay aligned.
         */
        private void initForStyle(Node node) {
            XHLog.i("TAG", node.getLevel() + "");
            leftShift(node, mItemArrow);
            if (node.isRoot()) {
                mItemCatalogueName.setTextSize(TypedValue.COMPLEX_UNIT_PX, XHApplication.getXHApplication().getResources().getDimension(com.xh.view.R.dimen.sp_24));
                mItemCatalogueName.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_666666));
                if (node.getChildren().size() != 0) {
                    mItemArrow.setVisibility(View.VISIBLE);
                } else {
                    mItemArrow.setVisibility(View.INVISIBLE);
                }
                mItemArrow.setImageResource(node.isExpand() ? R.mipmap.homepage_btn_triangle_grey : R.mipmap.homepage_btn_triangle_grey_two);
            } else {
                if (!node.isBranch() || node.getChildren().size() == 0) {
                    mItemArrow.setVisibility(View.INVISIBLE);
                } else {
                    mItemArrow.setVisibility(View.VISIBLE);
                    mItemArrow.setImageResource(node.isExpand() ? R.mipmap.homepage_btn_triangle_grey_one_little : R.mipmap.homepage_btn_triangle_grey_two_big);
                }
                mItemCatalogueName.setTextSize(TypedValue.COMPLEX_UNIT_PX, XHApplication.getXHApplication().getResources().getDimension(com.xh.view.R.dimen.sp_20));
                mItemCatalogueName.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_888888));
            }
        }
    }

    /**
     * Holder for leaf rows, filled by its ButterKnife binding class. init must run on every bind
     * to refresh data, tags and listeners.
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
        @BindView(R.id.tv_words_meaning)
        protected TextView tvWordsMeaning;

        View.OnClickListener onWordItemsClickListener;
        boolean isTeacherControl;
        protected boolean isForStudent;

        public WordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * bindData runs only when the tag is a WordsBookCatalogBean, but setupWidgets always runs
         * and itself reads the tag as such a bean.
         */
        public void init(Node node, View.OnClickListener onWordItemsClickListener, boolean isTeacherControl, boolean isForStudent) {
            this.onWordItemsClickListener = onWordItemsClickListener;
            this.isTeacherControl = isTeacherControl;
            this.isForStudent = isForStudent;

            if (node.getTag() instanceof WordsBookCatalogBean) {
                WordsBookCatalogBean catalogBean = (WordsBookCatalogBean) node.getTag();
                bindData(catalogBean);
            }

            setupWidgets(node, onWordItemsClickListener);
        }

        /**
         * From the tag list bean, students see the error count as text and others see a high-error
         * icon instead. Proficiency falls back to --, and the below-average count is written only
         * for non-students.
         */
        protected void bindData(WordsBookCatalogBean catalogBean) {
            if (catalogBean == null) {
                return;
            }
            tvWord.setText(catalogBean.getName());

            TagListBean tagListBean = catalogBean.getTagListBean();
            if (tagListBean != null) {
                if (isForStudent) {
                    mTvWrongOften.setText(String.valueOf(tagListBean.getCount()));
                } else {
                    ivOftenWrong.setVisibility(tagListBean.isHighError() ? View.VISIBLE : View.GONE);
                }

                tvProficiencyAvg.setText(tagListBean.getSkilledValue() == null ? "--" : String.valueOf(tagListBean.getSkilledValue()));
                if (!isForStudent) {
                    tvBelowAverage.setText(String.valueOf(tagListBean.getLtAvgCount()));
                }
            }

            // The spelling data is parsed from the catalog tag bean's description. When it is
            // absent, the play tag, phonetic and meaning are reset, so a recycled row does not
            // keep the previous word's values.
            SpellingBean spellingBean = catalogBean.getCatalogTagBean() == null ? null
                    : SpellWordTopicUtil.getSpellingBeanFromStr(catalogBean.getCatalogTagBean().getTagDescription());
            if (spellingBean != null) {
                if (!Utils.isListEmpty(spellingBean.getAudioFileList())) {
                    // The listener casts this tag to String and passes it to onPlayIconClick; when
                    // the audio list is empty, the tag is null.
                    ivPlay.setTag(SpellWordTopicUtil.getAudioFileByPriorityAmerican(spellingBean));
                } else {
                    ivPlay.setTag(null);
                }
                if (!Utils.isListEmpty(spellingBean.getPhoneticList())) {
                    String phonetic = SpellWordTopicUtil.getPhonetic(spellingBean);
                    if (SpellWordTopicUtil.isHiddenPhonetic(phonetic)) {
                        phonetic = "";
                    }
                    tvPhoneticSymbol.setText(phonetic);
                } else {
                    tvPhoneticSymbol.setText("");
                }
                tvWordsMeaning.setText(spellingBean.getCnDefinition());
            } else {
                ivPlay.setTag(null);
                tvPhoneticSymbol.setText("");
                tvWordsMeaning.setText("");
            }
        }

        /**
         * Indents the arrow and spacer by depth. It then stores what the shared listener needs:
         * the meaning layout and bean on tvMeaning, and the catalog tag code (empty when there is
         * no catalog tag bean) on the report link.
         */
        private void setupWidgets(Node node, View.OnClickListener onItemChildrenClickListener) {
            leftShift(node, itemArrow, ivSpace);

            ivPlay.setOnClickListener(onItemChildrenClickListener);

            tvMeaning.setTag(com.xh.abrutchrank.R.id.tag_first, layoutMeaning);
            tvMeaning.setTag(com.xh.abrutchrank.R.id.tag_second, node.getTag());
            tvMeaning.setOnClickListener(onItemChildrenClickListener);

            WordsBookCatalogBean catalogBean = (WordsBookCatalogBean) node.getTag();
            String catalog_code = "";
            if (catalogBean.getCatalogTagBean() != null) {
                catalog_code = catalogBean.getCatalogTagBean().getTagCode();
            }
            llWordsReportError.setTag(catalog_code);
            llWordsReportError.setOnClickListener(onItemChildrenClickListener);

            // There are three switch modes: teacher control shows only the teacher icon, with no
            // listener; non-students get the tappable switch with its value and node tags;
            // students see neither.
            if (isTeacherControl) {
                ivWordsSwitch.setVisibility(View.GONE);
                ivWordsSwitchForTeacher.setVisibility(View.VISIBLE);

                if (catalogBean.getItemSwitch() == 1) {
                    ivWordsSwitchForTeacher.setImageResource(R.mipmap.homepage_icon_selected_blue);
                } else {
                    ivWordsSwitchForTeacher.setImageResource(R.mipmap.homepage_icon_unchecked_grey);
                }
            } else {
                if (!isForStudent) {
                    ivWordsSwitch.setVisibility(View.VISIBLE);
                    ivWordsSwitchForTeacher.setVisibility(View.GONE);
                    if (catalogBean.getItemSwitch() == 1) {
                        ivWordsSwitch.setImageResource(R.mipmap.homepage_switch_on);
                    } else {
                        ivWordsSwitch.setImageResource(R.mipmap.homepage_switch_off);
                    }
                    ivWordsSwitch.setTag(com.xh.abrutchrank.R.id.tag_first, catalogBean.getItemSwitch());
                    ivWordsSwitch.setTag(com.xh.abrutchrank.R.id.tag_second, node);
                    ivWordsSwitch.setOnClickListener(onItemChildrenClickListener);
                } else {
                    ivWordsSwitch.setVisibility(View.GONE);
                    ivWordsSwitchForTeacher.setVisibility(View.GONE);
                }
            }

            // Applies the meaning open state stored on the bean, using the same arrow choice as
            // the tv_meaning tap handler, so recycled rows match their bean.
            Drawable drawable = tvMeaning.getContext().getResources().getDrawable(
                    catalogBean.isWordMeaningSwitch() ? R.mipmap.ic_arrow_updown_1 : R.mipmap.ic_arrow_leftright);
            tvMeaning.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    drawable, null);
            layoutMeaning.setVisibility(catalogBean.isWordMeaningSwitch() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Result of calculateTmpBean: the count of direct children switched on and whether any
     * descendant is off; the setters return this so calls can be chained.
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
}
