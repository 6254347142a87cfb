/*
 * Shows a words-book catalog as an expandable tree in a RecyclerView and keeps its on/off
 * selection switches consistent. refresh wraps each WordsBookCatalogBean in a Node, keeping the
 * bean as the node's tag, and hands the list to addDataAll; leaves are bound by WordViewHolder and
 * other nodes by CatalogViewHolder, both given the same click listener and the adapter's mode
 * flags. Tapping a switch flips that node, spreads the value down through its bean-tagged children
 * and walks up adjusting parents, records each changed node in modifyNodeList and passes that list
 * to onItemSwitchClick. Play and report-error taps forward a view tag to
 * OnItemWidgetClickListener, and meaning taps toggle a word's meaning panel in place.
 */
package com.xh.abrustu.english.spelling.adapter;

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
 * Tree adapter over String nodes whose tags are WordsBookCatalogBean objects; leaf nodes get word
 * rows, the rest catalog rows, and selection changes ripple through the tree via
 * mItemChildrenClickListener.
 */
public class WordsBookCatalogAdapter extends BaseTreeRecyclerAdapter<String> {
    /**
     * View types returned by getItemViewType; ITEM_TYPE_CATALOG works out to 2000, so the two
     * values never collide.
     */
    public static final int ITEM_TYPE_WORDS = 1000;
    public static final int ITEM_TYPE_CATALOG = 2*ITEM_TYPE_WORDS;
    /**
     * Mode flags passed to each holder in onBindViewHolder; changing them affects a row only when
     * it is next bound.
     */
    boolean isTeacherControl;
    boolean isForStudent;
    /**
     * Direction of a propagation step: TYPE_DEFAULT for the tapped node, TYPE_UP when reached from
     * a child, TYPE_DOWN when reached from the parent. The routing methods use it so a step going
     * up does not turn back down, and a step going down does not climb again.
     */
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_UP = 1;
    private static final int TYPE_DOWN = 2;
    /**
     * May stay null; every callback below is guarded by a null check.
     */
    public OnItemWidgetClickListener onItemWidgetClickListener;


    //单词本的待选列表修改，在分发前记录
    private ArrayList<Node> modifyNodeList;

    /**
     * One listener shared by all rows; it tells widgets apart by view id and reads what it needs
     * from view tags set during binding (switch value and node, audio file, tag code, meaning
     * layout and bean).
     */
    protected View.OnClickListener mItemChildrenClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppMethodBeat.i(7353);
            // A fast repeat tap is still reported to analytics but otherwise ignored.
            if(Utils.isFastDoubleClickForStartActivity()){
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(7353);
                return;
            }
            switch (v.getId()) {
                case R.id.iv_words_switch:
                    nodeOnClickIml(v);
                    break;
                case R.id.iv_play:
                    // The tag is the audio file chosen in bindData, or null when the word has
                    // none; it is forwarded as is.
                    String tag = (String) v.getTag();
                    if (onItemWidgetClickListener != null) {
                        onItemWidgetClickListener.onPlayIconClick(tag);
                    }
                    break;
                case R.id.ll_words_report_error:
                    // Empty string when the word has no catalog tag bean, as set in setupWidgets.
                    String tag_code = (String) v.getTag();
                    if(onItemWidgetClickListener != null){
                        onItemWidgetClickListener.onReportErrorClick(tag_code);
                    }
                    break;
                case R.id.tv_meaning:
                    Object tag_first = v.getTag(com.xh.abrutchrank.R.id.tag_first);
                    Object tag_second = v.getTag(com.xh.abrutchrank.R.id.tag_second);
                    // tag_first holds the meaning layout and tag_second the bean, both set in
                    // setupWidgets. Flipping the flag on the bean, not only the view, lets the
                    // next bind restore the same state, and the arrow icon is picked from the
                    // layout's new visibility.
                    if(tag_first instanceof LinearLayout && tag_second instanceof WordsBookCatalogBean){
                        WordsBookCatalogBean catalogBean = (WordsBookCatalogBean) tag_second;
                        catalogBean.setWordMeaningSwitch(!catalogBean.isWordMeaningSwitch());
                        ((LinearLayout) tag_first).setVisibility(catalogBean.isWordMeaningSwitch() ? View.VISIBLE : View.GONE);
                        TextView tvMeaning = (TextView) v;
                        tvMeaning.setCompoundDrawablesWithIntrinsicBounds(null,null,
                                tvMeaning.getContext().getResources().getDrawable(
                                        ((LinearLayout) tag_first).getVisibility() == View.GONE?
                                        R.mipmap.ic_arrow_leftright : R.mipmap.ic_arrow_updown_1),null);
                    }
                    break;
            }
            // Reached after every id, unknown ones included, so each tap that passed the repeat
            // check is tracked once.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(7353);
        }

        // Reads the tags placed by showStudentView or setupWidgets: tag_first is the switch value
        // shown at bind time and tag_second the node. Only the beans change here; rows show the
        // new states when they are next bound. Both printed times are measured from the same
        // start, so the second includes the listener's own work.
        private void nodeOnClickIml(View view) {
            AppMethodBeat.i(7356);
            long time0 = System.currentTimeMillis();
            if (view instanceof ImageView) {
                int currentSwitch = (int) view.getTag(com.xh.abrutchrank.R.id.tag_first);
                Node node = (Node) view.getTag(com.xh.abrutchrank.R.id.tag_second);
                // A fresh list per tap, so the list handed to onItemSwitchClick is not altered by
                // later taps.
                modifyNodeList = new ArrayList<>();
                operateOnCatalogueClick(currentSwitch, node);
                System.out.println("operateOnCatalogueClick——1 耗时：" + (System.currentTimeMillis() - time0));
                if (null != onItemWidgetClickListener) {
                    onItemWidgetClickListener.onItemSwitchClick(modifyNodeList);
                }
                System.out.println("operateOnCatalogueClick——2 耗时：" + (System.currentTimeMillis() - time0));

            }
            AppMethodBeat.o(7356);
        }

        //单词本 选择联动 操作
        private void operateOnCatalogueClick(int currentSwitch, Node node) {
            AppMethodBeat.i(7358);
            // currentSwitch is the state before the click: 0 turns the node on (1), and any other
            // value turns it off (0).
            if (0 == currentSwitch) {
                //点击为 选择
                if (null != node.getTag() && node.getTag() instanceof WordsBookCatalogBean) {
                    ((WordsBookCatalogBean) node.getTag()).setItemSwitch(1);
                    // The tapped node is recorded first when its tag is a bean; if it is not, it
                    // is neither set nor recorded, but propagation below still starts from it.
                    modifyNodeList.add(node);
                }
                //选中目录联动操作
                operateWhenCatalogueOpen(1, node, TYPE_DEFAULT);
            } else {
                if (null != node.getTag() && node.getTag() instanceof WordsBookCatalogBean) {
                    ((WordsBookCatalogBean) node.getTag()).setItemSwitch(0);
                    modifyNodeList.add(node);
                }
                //取消目录联动操作
                operateWhenCatalogueClose(0, node, TYPE_DEFAULT);
            }
            AppMethodBeat.o(7358);
        }

        //选中目录联动操作
        private void operateWhenCatalogueOpen(int open_para, Node node, int switch_from) {
            // Routes one step: a root only spreads down, a leaf only up, and a branch goes up when
            // reached from a child, down when reached from its parent, and both ways when it was
            // tapped.
            AppMethodBeat.i(7359);
            //全部选中 判定为 单词层则看其父层， 非单词层则看其全部子层；
            if (node.isRoot()) {
                // A root reached from below ends the upward walk.
                if (TYPE_UP == switch_from) {
                    AppMethodBeat.o(7359);
                    return;
                }
                operateWhenCatalogueOpenForChild(open_para, node);
            } else if (node.isLeaf()) {
                // A leaf reached from above has nothing further to visit.
                if (TYPE_DOWN == switch_from) {
                    AppMethodBeat.o(7359);
                    return;
                }
                operateWhenCatalogueOpenForParentChild(open_para, node);
            } else {
                if (TYPE_UP == switch_from) {
                    operateWhenCatalogueOpenForParentChild(open_para, node);
                } else if (TYPE_DOWN == switch_from) {
                    operateWhenCatalogueOpenForChild(open_para, node);
                } else {
                    operateWhenCatalogueOpenForParentChild(open_para, node);
                    operateWhenCatalogueOpenForChild(open_para, node);
                }
            }
            AppMethodBeat.o(7359);
        }

        //对children操作
        private void operateWhenCatalogueOpenForChild(int open_para, Node node) {
            AppMethodBeat.i(7361);
            // Each child with a bean tag is set, recorded and recursed into with TYPE_DOWN, so the
            // whole subtree takes the value; children with any other tag are skipped along with
            // their subtrees. An empty child list does nothing.
            List list = node.getChildren();
            final int size = list.size();

            Node tempNode;
            for (int i = 0; i < size; i++) {
                tempNode = (Node) list.get(i);
                if (null != tempNode.getTag() && tempNode.getTag() instanceof WordsBookCatalogBean) {
                    ((WordsBookCatalogBean) tempNode.getTag()).setItemSwitch(open_para);
                    modifyNodeList.add(tempNode);
                    operateWhenCatalogueOpen(open_para, tempNode, TYPE_DOWN);
                }
            }
            AppMethodBeat.o(7361);
        }

        //根据兄弟节点状态对父节点操作
        private void operateWhenCatalogueOpenForParentChild(int open_para, Node node) {
            AppMethodBeat.i(7363);
            // Roots never get here, since the routing sends them to the child step only.
            List list = node.getParent().getChildren();
            final int size = list.size();
            int counter = 0;

            Node tempNode;
            for (int i = 0; i < size; i++) {
                tempNode = (Node) list.get(i);
                if (null != tempNode.getTag() && tempNode.getTag() instanceof WordsBookCatalogBean && 1 == ((WordsBookCatalogBean) tempNode.getTag()).getItemSwitch()) {
                    counter++;
                }
            }

            // The siblings include node itself, already switched on, so for a bean-tagged node the
            // count is at least 1 and the parent is turned on. Tapping a word W in section S of
            // root chapter C: W goes on, then S (W counted), then C, and the walk stops at C
            // because it is a root.
            if (counter >= 1) {
                Node nodeParent = node.getParent();
                if (null != nodeParent.getTag() && nodeParent.getTag() instanceof WordsBookCatalogBean) {
                    ((WordsBookCatalogBean) nodeParent.getTag()).setItemSwitch(open_para);
                    modifyNodeList.add(nodeParent);
                    operateWhenCatalogueOpen(open_para, nodeParent, TYPE_UP);
                }
            }
            AppMethodBeat.o(7363);
        }

        //取消目录联动操作
        private void operateWhenCatalogueClose(int close_para, Node node, int switch_from) {
            // Mirrors operateWhenCatalogueOpen step for step, calling the close helpers instead.
            AppMethodBeat.i(7364);
            //全部选中 判定为 单词层则看其父层， 非单词层则看其全部子层；
            if (node.isRoot()) {
                if (TYPE_UP == switch_from) {
                    AppMethodBeat.o(7364);
                    return;
                }
                operateWhenCatalogueCloseForChild(close_para, node);
            } else if (node.isLeaf()) {
                if (TYPE_DOWN == switch_from) {
                    AppMethodBeat.o(7364);
                    return;
                }
                operateWhenCatalogueCloseForParentChild(close_para, node);
            } else {
                if (TYPE_UP == switch_from) {
                    operateWhenCatalogueCloseForParentChild(close_para, node);
                } else if (TYPE_DOWN == switch_from) {
                    operateWhenCatalogueCloseForChild(close_para, node);
                } else {
                    operateWhenCatalogueCloseForParentChild(close_para, node);
                    operateWhenCatalogueCloseForChild(close_para, node);
                }
            }
            AppMethodBeat.o(7364);
        }

        //对children操作
        private void operateWhenCatalogueCloseForChild(int close_para, Node node) {
            AppMethodBeat.i(7366);
            // Same as the open child step: each bean-tagged child is switched to close_para,
            // recorded and recursed into.
            List list = node.getChildren();
            final int size = list.size();

            Node tempNode;
            for (int i = 0; i < size; i++) {
                tempNode = (Node) list.get(i);
                if (null != tempNode.getTag() && tempNode.getTag() instanceof WordsBookCatalogBean) {
                    ((WordsBookCatalogBean) tempNode.getTag()).setItemSwitch(close_para);
                    modifyNodeList.add(tempNode);
                    operateWhenCatalogueClose(close_para, tempNode, TYPE_DOWN);
                }
            }
            AppMethodBeat.o(7366);
        }

        //根据兄弟节点状态对父节点操作
        private void operateWhenCatalogueCloseForParentChild(int close_para, Node node) {
            AppMethodBeat.i(7367);
            List list = node.getParent().getChildren();
            final int size = list.size();
            int counter = 0;

            Node tempNode;
            for (int i = 0; i < size; i++) {
                tempNode = (Node) list.get(i);
                if (null != tempNode.getTag() && tempNode.getTag() instanceof WordsBookCatalogBean && 0 == ((WordsBookCatalogBean) tempNode.getTag()).getItemSwitch()) {
                    counter++;
                }
            }

            // Unlike opening, the parent goes off only when every sibling counts as off. Parent P
            // with S1 being turned off, S2 off and S3 on: counter 2 < 3, so P stays on; once S3 is
            // also off, counter is 3, P goes off and the check repeats one level up. A sibling
            // without a bean tag is never counted, so its parent is not closed this way.
            if (counter >= list.size()) {
                Node nodeParent = node.getParent();
                if (null != nodeParent.getTag() && nodeParent.getTag() instanceof WordsBookCatalogBean) {
                    ((WordsBookCatalogBean) nodeParent.getTag()).setItemSwitch(close_para);
                    modifyNodeList.add(nodeParent);
                    operateWhenCatalogueClose(close_para, nodeParent, TYPE_UP);
                }
            }
            AppMethodBeat.o(7367);
        }
    };

    public WordsBookCatalogAdapter(RecyclerView mRecyclerView, Context context) {
        // The base gets null and 0 here; rows arrive later through refresh.
        super(mRecyclerView, context, null, 0);
        AppMethodBeat.i(7381);
        AppMethodBeat.o(7381);
    }

    /**
     * Indents a row by setting each given image's left margin to node level times the dp_20
     * dimension; with dp_20 = 40 px a level-2 node gets 80 px and a level-0 node 0. Every view
     * passed must carry LinearLayout.LayoutParams or the cast throws.
     */
    public static void leftShift(Node node, ImageView... viewArr) {
        AppMethodBeat.i(7382);
        int multiplies = node.getLevel() * XHApplication.getXHApplication().getResources().getDimensionPixelSize(com.xh.view.R.dimen.dp_20);
        for (ImageView imageView : viewArr) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.leftMargin = multiplies;
            imageView.setLayoutParams(layoutParams);
        }
        AppMethodBeat.o(7382);
    }

    /**
     * Only ever sets the flag to true; it applies to rows bound afterwards.
     */
    public void setIsForStudent() {
        this.isForStudent = true;
    }

    public void setTeacherControl(boolean isTeacherControl) {
        this.isTeacherControl = isTeacherControl;
    }

    public void setOnItemWidgetClickListener(OnItemWidgetClickListener onItemWidgetClickListener) {
        this.onItemWidgetClickListener = onItemWidgetClickListener;
    }

    /**
     * Callbacks from row widgets: the play icon's audio tag (may be null), the nodes whose switch
     * changed on one tap in the order they were changed, and the word's tag code (empty when it
     * has none).
     */
    public interface OnItemWidgetClickListener {
        void onPlayIconClick(String tag);

        void onItemSwitchClick(List<Node> nodes);

        void onReportErrorClick(String para_tagcode);
    }


    /**
     * One Node per bean, with the bean as the node's tag; beans whose catalog bean has a count of
     * 0 are dropped, while beans with no catalog bean are kept. An empty input still calls
     * addDataAll, with an empty list.
     */
    public void refresh(List<WordsBookCatalogBean> datas) {
        AppMethodBeat.i(7385);
        List<Node<String>> data = new ArrayList<>();
        if (!Utils.isListEmpty(datas)) {
            for (int index = 0; index < datas.size(); index++) {
                WordsBookCatalogBean wordsBookCatalogBean = datas.get(index);
                if(wordsBookCatalogBean.getCatalogBean() != null && wordsBookCatalogBean.getCatalogBean().getCount() == 0){
                    continue;
                }
                Node<String> node = new Node<>(wordsBookCatalogBean.getId(), wordsBookCatalogBean.getParentId(), wordsBookCatalogBean.getName());
                node.setTag(wordsBookCatalogBean);
                data.add(node);
            }
        }
        addDataAll(data, defaultExpandLevel);
        AppMethodBeat.o(7385);
    }

    @Override
    public int getItemViewType(int position) {
        AppMethodBeat.i(7386);
        // The type depends only on isLeaf, not on what the bean holds.
        int itemType = getNode(position).isLeaf() ? ITEM_TYPE_WORDS : ITEM_TYPE_CATALOG;
        AppMethodBeat.o(7386);
        return itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(7388);
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;
        // Any type other than ITEM_TYPE_CATALOG falls through to the word layout.
        if (viewType == ITEM_TYPE_CATALOG) {
            View catalogueView = layoutInflater.inflate(R.layout.item_words_train_catalog, parent, false);
            viewHolder = new CatalogViewHolder(catalogueView);
        } else {
            View wordView = layoutInflater.inflate(R.layout.item_word_catalog, parent, false);
            viewHolder = new WordViewHolder(wordView);
        }
        AppMethodBeat.o(7388);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(Node node, RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(7390);
        if (holder instanceof CatalogViewHolder) {
            ((CatalogViewHolder) holder).init(node, mItemChildrenClickListener, isTeacherControl, isForStudent);
        } else if (holder instanceof WordViewHolder) {
            // The word row as a whole takes no clicks; only its play, meaning, report-error and
            // switch widgets react.
            holder.itemView.setClickable(false);
            ((WordViewHolder) holder).init(node, mItemChildrenClickListener, isTeacherControl, isForStudent);
        }
        AppMethodBeat.o(7390);
    }

    /**
     * Row for a non-leaf node: name, three statistics, a count of switched-on children or 全选, and
     * a switch whose look depends on the mode; indent and arrow follow level and expand state.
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

        /**
         * Attached to the switch only outside teacher mode.
         */
        private View.OnClickListener onSwitchItemClickListener;
        boolean isTeacherControl, isForStudent;

        public CatalogViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(7360);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(7360);
        }

        /**
         * Stores the listener and flags first because initForTxtShow and showStudentView read
         * them.
         */
        public void init(Node node, View.OnClickListener onSwitchItemClickListener, boolean isTeacherControl, boolean isForStudent) {
            AppMethodBeat.i(7362);
            this.onSwitchItemClickListener = onSwitchItemClickListener;
            this.isTeacherControl = isTeacherControl;
            this.isForStudent = isForStudent;
            initForTxtShow(node);
            initForStyle(node);
            AppMethodBeat.o(7362);
        }


        /**
         * With no bean tag the switch is hidden and the method returns at once. Otherwise
         * statistics are filled only when the bean has a WordsCatalogListBean, while the count and
         * switch are always refreshed.
         */
        protected void initForTxtShow(Node node) {
            AppMethodBeat.i(7365);
            mItemCatalogueName.setText(node.getName());

            WordsBookCatalogBean tagBean = (WordsBookCatalogBean) node.getTag();
            if (tagBean == null) {
                mIvWordsSwitch.setVisibility(View.GONE);
                AppMethodBeat.o(7365);
                return;
            }
            WordsCatalogListBean wordsCatalogListBean = tagBean.getWordsCatalogListBean();
            if(wordsCatalogListBean != null){
                // Students see the question count and teachers the high-error count in the same
                // view; a null level shows "--".
                mTvWrongOften.setText(String.valueOf(isForStudent ? wordsCatalogListBean.getQuestionCount() : wordsCatalogListBean.getHighErrorCount()));
                mTvWordsTrainProficiencyAvg.setText(wordsCatalogListBean.getLevel() == null ? "--" : String.valueOf(wordsCatalogListBean.getLevel()));

                String belowAverage = null;
                if(isForStudent){
                    // -1 means not yet counted: the leaf count is computed from the node once and
                    // cached in the bean, so later binds reuse it.
                    if(tagBean.getWordsCount() == -1){
                        tagBean.setWordsCount(Utils.getLeafNodeCount(node));
                    }
                    // Students see progress, e.g. levelIntegral 12 with 30 words gives "12/30";
                    // teachers see the below-average count.
                    belowAverage = wordsCatalogListBean.getLevelIntegral() + "/" + tagBean.getWordsCount();
                }else{
                    belowAverage = String.valueOf(wordsCatalogListBean.getLtAvgCount());
                }
                mTvWordsTrainBelowAverage.setText(belowAverage);
            }

            initForTxtShowStudent(node, tagBean);
            AppMethodBeat.o(7365);
        }

        private void initForTxtShowStudent(Node node, WordsBookCatalogBean tagBean) {
            AppMethodBeat.i(7368);
            List<Node> children = node.getChildren();
            // The unit comes from the first child only: a leaf gives words (词), anything else
            // sections (小节); a node with no children uses sections.
            boolean isLeafChild = !Utils.isListEmpty(children) && children.get(0).isLeaf();

            String format = isLeafChild ? "%d词" : "%d小节";

            mTvWordsNum.setVisibility(View.VISIBLE);
            TmpBean tmpBean = calculateTmpBean(node);
            int itemSwitch = tagBean.getItemSwitch();
            // A switched-on node shows 全选 only when no descendant is off; otherwise, and always
            // when the node is off, it shows how many direct children are on, e.g. 3 of 5 sections
            // on gives "3小节".
            if(itemSwitch == 1){
                if(tmpBean.isNotSelectAll()){
                    mTvWordsNum.setText(String.format(Locale.getDefault(), format, tmpBean.getTmpCount()));
                }else {
                    mTvWordsNum.setText("全选");
                }
            }else{
                mTvWordsNum.setText(String.format(Locale.getDefault(), format, tmpBean.getTmpCount()));
            }

            // Students without teacher control get no count on nodes whose children are words.
            if (isForStudent && isLeafChild && !isTeacherControl) {
                mTvWordsNum.setVisibility(View.GONE);
            }
            showStudentView(tagBean.getItemSwitch(), node);
            AppMethodBeat.o(7368);
        }

        /**
         * Walks the whole subtree once: tmpCount counts only direct children (level 1) that are
         * on, while isNotSelectAll turns true if any descendant at any depth is off. Every
         * descendant's tag is read as a WordsBookCatalogBean.
         */
        protected TmpBean calculateTmpBean(Node node) {
            AppMethodBeat.i(7369);
            TmpBean tmpBean = new TmpBean();
            calculateTmpBeanImp(tmpBean, node, 1);
            AppMethodBeat.o(7369);
            return tmpBean;
        }

        private void calculateTmpBeanImp(TmpBean tmpBean, Node node, int level) {
            AppMethodBeat.i(7370);
            if(node.isLeaf()){
                AppMethodBeat.o(7370);
                return;
            }
            List<Node> children = node.getChildren();
            for (int i = 0; i < children.size(); i++) {
                Node nodeTmp = children.get(i);
                WordsBookCatalogBean tagTmp = (WordsBookCatalogBean) nodeTmp.getTag();
                // Example: children A on and B off, B having one child on: tmpCount ends at 1, and
                // B alone sets isNotSelectAll.
                if (level == 1 && tagTmp.getItemSwitch() == 1) {
                    tmpBean.setTmpCount(tmpBean.getTmpCount() + 1);
                }
                if (tagTmp.getItemSwitch() != 1) {
                    tmpBean.setNotSelectAll(true);
                }
                calculateTmpBeanImp(tmpBean, nodeTmp, level + 1);
            }
            AppMethodBeat.o(7370);
        }


        /**
         * nextItemSwitch is the bean's current value. Teacher mode shows a check icon with no
         * listener set here; otherwise the switch shows on or off and is tagged with that value
         * and the node, which nodeOnClickIml reads back on a tap.
         */
        protected void showStudentView(int nextItemSwitch, Node node) {
            AppMethodBeat.i(7372);
            if (isTeacherControl) {
                //老师模式
                mIvWordsSwitch.setVisibility(View.GONE);
                mIvWordsSwitchForTeacher.setVisibility(View.VISIBLE);
                if (1 == nextItemSwitch) {
                    mIvWordsSwitchForTeacher.setImageResource(R.mipmap.homepage_icon_selected_blue);
                } else {
                    mIvWordsSwitchForTeacher.setImageResource(R.mipmap.homepage_icon_unchecked_grey);
                }
            } else {
                mIvWordsSwitch.setVisibility(View.VISIBLE);
                mIvWordsSwitchForTeacher.setVisibility(View.GONE);
                if (1 == nextItemSwitch) {
                    mIvWordsSwitch.setImageResource(R.mipmap.homepage_switch_on);
                } else {
                    mIvWordsSwitch.setImageResource(R.mipmap.homepage_switch_off);
                }
                mIvWordsSwitch.setTag(com.xh.abrutchrank.R.id.tag_first, nextItemSwitch);
                mIvWordsSwitch.setTag(com.xh.abrutchrank.R.id.tag_second, node);
                mIvWordsSwitch.setOnClickListener(onSwitchItemClickListener);
            }
            AppMethodBeat.o(7372);
        }

        /**
         * Root rows get sp_24 text in color_666666 and the large triangles; other rows get sp_20
         * in color_888888 and the small ones, with an arrow only for branches that have children.
         * The arrow image reflects isExpand at bind time, so it changes only on rebind.
         */
        private void initForStyle(Node node) {
            AppMethodBeat.i(7374);
            XHLog.i("TAG", node.getLevel() + "");
            leftShift(node, mItemArrow);

            //根据等级处理文本
            if (node.isRoot()) {
                mItemCatalogueName.setTextSize(TypedValue.COMPLEX_UNIT_PX, XHApplication.getXHApplication().getResources().getDimension(com.xh.view.R.dimen.sp_24));
                mItemCatalogueName.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_666666));
                // INVISIBLE rather than GONE keeps the arrow's space, so names stay aligned with
                // rows that show one.
                if (node.getChildren().size() != 0) {
                    mItemArrow.setVisibility(View.VISIBLE);
                } else {
                    mItemArrow.setVisibility(View.INVISIBLE);
                }
                //图片切换函数
                mItemArrow.setImageResource(node.isExpand() ? R.mipmap.homepage_btn_triangle_grey : R.mipmap.homepage_btn_triangle_grey_two);
            } else {
                if (node.isBranch() && node.getChildren().size() != 0) {
                    mItemArrow.setVisibility(View.VISIBLE);
                    //图片切换函数
                    mItemArrow.setImageResource(node.isExpand() ? R.mipmap.homepage_btn_triangle_grey_one_little : R.mipmap.homepage_btn_triangle_grey_two_big);
                } else {
                    mItemArrow.setVisibility(View.INVISIBLE);
                }
                mItemCatalogueName.setTextSize(TypedValue.COMPLEX_UNIT_PX, XHApplication.getXHApplication().getResources().getDimension(com.xh.view.R.dimen.sp_20));
                mItemCatalogueName.setTextColor(Utils.getColor(XHApplication.getXHApplication(), com.xh.abrutchrank.R.color.color_888888));
            }
            AppMethodBeat.o(7374);
        }
    }


    /**
     * Row for a leaf word: word, phonetic, expandable meaning, statistics, play and report-error
     * buttons and a switch shown according to the mode.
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

        /**
         * Copied from the adapter on each init.
         */
        protected boolean isTeacherControl, isForStudent;
        View.OnClickListener onWordItemsClickListener;

        public WordViewHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(7375);
            ButterKnife.bind(this, itemView);
            AppMethodBeat.o(7375);
        }

        public void init(Node node, View.OnClickListener onItemsClickListener, boolean isTeacherControl, boolean isForStudent) {
            AppMethodBeat.i(7377);
            this.onWordItemsClickListener = onItemsClickListener;
            this.isTeacherControl = isTeacherControl;
            this.isForStudent = isForStudent;
            // bindData runs only for bean tags, but setupWidgets always reads the tag as a
            // WordsBookCatalogBean, so word nodes must carry one.
            if (node.getTag() instanceof WordsBookCatalogBean) {
                bindData(((WordsBookCatalogBean) node.getTag()));
            }
            setupWidgets(node, onItemsClickListener);
            AppMethodBeat.o(7377);
        }


        protected void bindData(WordsBookCatalogBean wordsBookCatalogBean) {
            AppMethodBeat.i(7379);
            if (wordsBookCatalogBean == null) {
                AppMethodBeat.o(7379);
                return;
            }
            tvWord.setText(wordsBookCatalogBean.getName());

            // Statistics are written only when a TagListBean is present.
            TagListBean tagListBean = wordsBookCatalogBean.getTagListBean();
            if (null != tagListBean) {
                // Students see the tag's count; teachers instead see the high-error icon and,
                // below, the below-average count.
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

            // Without a catalog tag bean or a SpellingBean, the play tag, phonetic and meaning are
            // cleared so a recycled row does not keep its earlier values.
            SpellingBean spellingBean = wordsBookCatalogBean.getCatalogTagBean() == null ? null
                    : SpellWordTopicUtil.getSpellingBeanFromStr(wordsBookCatalogBean.getCatalogTagBean().getTagDescription());
            if (null != spellingBean) {
                if (!Utils.isListEmpty(spellingBean.getAudioFileList())) {
                    // The chosen audio file becomes the play icon's tag, which onClick passes to
                    // onPlayIconClick.
                    ivPlay.setTag(SpellWordTopicUtil.getAudioFileByPriorityAmerican(spellingBean));
                } else {
                    ivPlay.setTag(null);
                }
                if (!Utils.isListEmpty(spellingBean.getPhoneticList())) {
                    String phonetic = SpellWordTopicUtil.getPhonetic(spellingBean);
                    // A phonetic that isHiddenPhonetic flags is shown as empty text.
                    String result = SpellWordTopicUtil.isHiddenPhonetic(phonetic) ? "" : phonetic;
                    tvPhoneticSymbol.setText(result);
                }else{
                    tvPhoneticSymbol.setText("");
                }
                tvWordsMeaning.setText(spellingBean.getCnDefinition());
            } else {
                ivPlay.setTag(null);
                tvPhoneticSymbol.setText("");
                tvWordsMeaning.setText("");
            }
            AppMethodBeat.o(7379);
        }


        /**
         * Indents the arrow and spacer, hooks the shared listener to play, meaning and
         * report-error, and stores on tvMeaning the meaning layout and the bean so onClick can
         * toggle them without a lookup.
         */
        private void setupWidgets(Node node, View.OnClickListener onItemsClickListener) {
            AppMethodBeat.i(7380);
            WordsBookCatalogAdapter.leftShift(node, itemArrow, ivSpace);

            ivPlay.setOnClickListener(onItemsClickListener);
            tvMeaning.setTag(com.xh.abrutchrank.R.id.tag_first, layoutMeaning);
            tvMeaning.setTag(com.xh.abrutchrank.R.id.tag_second, node.getTag());
            tvMeaning.setOnClickListener(onItemsClickListener);

            WordsBookCatalogBean wordsBookCatalogBean = (WordsBookCatalogBean) node.getTag();
            // Empty tag code when the bean has no catalog tag bean; it is still sent on a
            // report-error tap.
            String tag_code = wordsBookCatalogBean.getCatalogTagBean() != null ? wordsBookCatalogBean.getCatalogTagBean().getTagCode() : "";
            llWordsReportError.setTag(tag_code);
            llWordsReportError.setOnClickListener(onItemsClickListener);

            // Teacher mode shows a check icon with no listener; student mode hides both; otherwise
            // the switch is tagged with its value and the node exactly like the catalog row.
            if (isTeacherControl) {
                //老师模式
                ivWordsSwitch.setVisibility(View.GONE);
                ivWordsSwitchForTeacher.setVisibility(View.VISIBLE);
                if (wordsBookCatalogBean.getItemSwitch() == 1) {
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
                if (wordsBookCatalogBean.getItemSwitch() == 1) {
                    ivWordsSwitch.setImageResource(R.mipmap.homepage_switch_on);
                } else {
                    ivWordsSwitch.setImageResource(R.mipmap.homepage_switch_off);
                }
                ivWordsSwitch.setTag(com.xh.abrutchrank.R.id.tag_first, wordsBookCatalogBean.getItemSwitch());
                ivWordsSwitch.setTag(com.xh.abrutchrank.R.id.tag_second, node);
                ivWordsSwitch.setOnClickListener(onItemsClickListener);
            }
            // Arrow and panel visibility are restored from the bean's flag on every bind, so a
            // meaning toggled in onClick survives recycling.
            Drawable right = tvMeaning.getContext().getResources().getDrawable(wordsBookCatalogBean.isWordMeaningSwitch() ? R.mipmap.ic_arrow_updown_1 : R.mipmap.ic_arrow_leftright);
            tvMeaning.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
            layoutMeaning.setVisibility(wordsBookCatalogBean.isWordMeaningSwitch() ? View.VISIBLE : View.GONE);
            AppMethodBeat.o(7380);
        }
    }

    /**
     * Accumulator filled by calculateTmpBeanImp; a new instance starts at 0 and false, and setters
     * return this for chaining.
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
