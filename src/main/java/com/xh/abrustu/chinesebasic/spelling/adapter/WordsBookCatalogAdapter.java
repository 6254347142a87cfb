/*
 * Shows a multi-level word-book catalog as a RecyclerView tree: refresh turns catalog beans into
 * nodes, leaf nodes render as word rows and the rest as catalog rows. Both holders give their
 * widgets one shared listener, which reads view tags to play audio, fold a meaning panel, report
 * an error or flip a switch. A flip spreads the new on/off state through the tree and collects
 * each changed node for the outside listener. Teacher-control and student flags set on the adapter
 * choose which switch widget and which statistics each row shows.
 */
package com.xh.abrustu.chinesebasic.spelling.adapter;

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
 * 科目目录
 */
public class WordsBookCatalogAdapter extends BaseTreeRecyclerAdapter<String> {

    /**
     * View types returned by getItemViewType: leaf nodes get ITEM_TYPE_WORDS, every other node
     * ITEM_TYPE_CATALOG; onCreateViewHolder treats any type other than ITEM_TYPE_CATALOG as a word
     * row.
     */
    public static final int ITEM_TYPE_WORDS = 1000;
    public static final int ITEM_TYPE_CATALOG = 2000;



    /**
     * 目录点击-状态更改-向上传递
     */
    private static final int TYPE_DEFAULT = 0;
    /**
     * Direction flags for switch propagation: TYPE_DEFAULT marks the clicked node itself, which
     * may spread both up and down; TYPE_UP lets a node pass the change only to its parent,
     * TYPE_DOWN only to its children, which keeps a climb from re-entering sibling subtrees and a
     * descent from climbing back.
     */
    private static final int TYPE_UP = 1;
    /**
     * 目录点击-状态更改-向下传递
     */
    private static final int TYPE_DOWN = 2;

    /**
     * Copied into each holder on every bind, so a change takes effect on rows as they are next
     * bound; isForStudent can only be switched on, through setIsForStudent.
     */
    boolean isTeacherControl,isForStudent;
    /**
     * Nodes whose switch state one click changed, in the order they were changed; replaced with a
     * new list on each switch click and filled by the recursive propagation helpers before being
     * handed to onItemSwitchClick.
     */
    private ArrayList<Node> modifyNodeList;
    /**
     * Receives play, report-error and switch results; while it is null those clicks only do their
     * local work.
     */
    public OnItemWidgetClickListener onItemWidgetClickListener;

    /**
     * The base adapter gets no data here and 0 for its last argument; rows appear only after
     * refresh.
     */
    public WordsBookCatalogAdapter(RecyclerView mTree, Context context) {
        super(mTree, context, null, 0);
    }
    /**
     * Indents each view by one dp_20 step per tree level by setting its left margin; the views
     * must sit in a LinearLayout, since their layout params are cast to LinearLayout.LayoutParams.
     */
    public static void leftShift(Node node, ImageView... views) {
        // For example, if dp_20 resolves to 40 px, a level-2 node gets an 80 px margin and a
        // level-0 node none.
        final int shiftLength = XHApplication.getXHApplication().getResources().getDimensionPixelSize(com.xh.view.R.dimen.dp_20)* node.getLevel();
        for (ImageView view : views) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            lp.leftMargin = shiftLength;
            view.setLayoutParams(lp);
        }
    }

    /**
     * There is no way to clear this flag again on the same adapter.
     */
    public void setIsForStudent() {
        isForStudent = true;
    }

    public void setTeacherControl(boolean teacherControl) {
        isTeacherControl = teacherControl;
    }

    public void setOnItemWidgetClickListener(OnItemWidgetClickListener onItemWidgetClickListener) {
        this.onItemWidgetClickListener = onItemWidgetClickListener;
    }

    /**
     * Rebuilds the tree nodes from the beans; a null or empty list still calls addDataAll, with no
     * nodes.
     */
    public void refresh(List<WordsBookCatalogBean> wordCatalogBeans) {
        List<Node<String>> nodes = new ArrayList<>();
        if (!Utils.isListEmpty(wordCatalogBeans)) {
            for (int i = 0 ; i < wordCatalogBeans.size();i++){
                WordsBookCatalogBean catalogBean = wordCatalogBeans.get(i);
                // Beans whose catalog bean reports a zero count are left out; beans with no
                // catalog bean are kept.
                if (catalogBean.getCatalogBean() != null && catalogBean.getCatalogBean().getCount() == 0){
                    continue;
                }
                // The node's id and parent id come from the bean, and the bean itself rides along
                // as the tag that the holders and the click handler later cast back.
                Node node = new Node(catalogBean.getId(), catalogBean.getParentId(), catalogBean.getName());
                node.setTag(catalogBean);
                nodes.add(node);
            }
        }
        this.addDataAll(nodes,defaultExpandLevel);
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the node is a leaf, so a leaf is drawn as a word row
        // whatever its depth.
        Node node = getNode(position);
        return node.isLeaf() ? ITEM_TYPE_WORDS : ITEM_TYPE_CATALOG;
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
        // Holders are told apart by class, not by view type; both receive the shared child-click
        // listener and the adapter's current flags.
        if (holder instanceof CatalogViewHolder) {
            CatalogViewHolder catalogHolder = (CatalogViewHolder) holder;
            catalogHolder.init(node, mItemChildrenClickListener, isTeacherControl,isForStudent);
        } else if (holder instanceof WordViewHolder){
            // The word row itself takes no clicks; only its child widgets, which get the shared
            // listener in setupWidgets, respond.
            holder.itemView.setClickable(false);
            ((WordViewHolder) holder).init(node, mItemChildrenClickListener, isTeacherControl,isForStudent);
        }
    }

    /**
     * item 控件点击监听
     */
    protected View.OnClickListener mItemChildrenClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks too close to the previous one are dropped, but still go to the analytics
            // tracker before returning, so every click is tracked exactly once.
            if (Utils.isFastDoubleClickForStartActivity()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Dispatches by view id; the teacher-mode switch icon never gets this listener, so
            // only the normal switch reaches nodeOnClickIml.
            switch (v.getId()) {
                case R.id.iv_words_switch:// “开关”按钮
                    nodeOnClickIml(v);
                    break;

                case R.id.iv_play:
                    // The tag is the audio file chosen in bindData, or null when the word has no
                    // audio, and is passed to the listener either way.
                    String audioFile = (String) v.getTag();
                    if (onItemWidgetClickListener != null) {
                        onItemWidgetClickListener.onPlayIconClick(audioFile);
                    }
                    break;
                case R.id.tv_meaning:
                    // setupWidgets stores the row's meaning layout under tag_first and its bean
                    // under tag_second; if either is missing or of another type the click does
                    // nothing.
                    Object meaningLayoutTag = v.getTag(com.xh.abrutchrank.R.id.tag_first);
                    Object beanTag = v.getTag(com.xh.abrutchrank.R.id.tag_second);
                    if(meaningLayoutTag instanceof LinearLayout && beanTag instanceof WordsBookCatalogBean){
                        WordsBookCatalogBean dataBean=(WordsBookCatalogBean)beanTag;
                        // The open flag lives on the bean, not the view, so a recycled row rebinds
                        // with the same state in setupWidgets.
                        dataBean.setWordMeaningSwitch(!dataBean.isWordMeaningSwitch());
                        LinearLayout layoutMeaning=(LinearLayout)meaningLayoutTag;
                        layoutMeaning.setVisibility(dataBean.isWordMeaningSwitch()?View.VISIBLE:View.GONE);
                        TextView tvMeaning=(TextView)v;
                        // The right-hand arrow follows the new visibility: the left-right arrow
                        // when the panel is hidden, the up-down arrow when it is shown.
                        tvMeaning.setCompoundDrawablesWithIntrinsicBounds(
                                null,
                                null,
                                tvMeaning.getContext().getResources().getDrawable(layoutMeaning.getVisibility() == View.GONE? R.mipmap.ic_arrow_leftright : R.mipmap.ic_arrow_updown_1),
                                null);
                    }
                    break;

                case R.id.ll_words_report_error:
                    // The tag is the word's tag code, or an empty string when its catalog tag bean
                    // is null.
                    String topicCode = (String) v.getTag();
                    if (onItemWidgetClickListener != null) {
                        onItemWidgetClickListener.onReportErrorClick(topicCode);
                    }
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        /**
         * 操作-目录-点击开关按钮
         * @param v
         */
        private void nodeOnClickIml(View v) {
            // Both printed times are measured from this start, so the second one includes the
            // first step.
            long startTime = System.currentTimeMillis();
            //点击”开关“ 找到对应的Node
            if(v instanceof ImageView){
                // tag_first holds the switch state the row had when it was last bound, unboxed
                // here to int, and tag_second the node; both are set in showStudentView or
                // setupWidgets.
                int nodeOperateType = (int)v.getTag(com.xh.abrutchrank.R.id.tag_first);
                Node node = (Node) v.getTag(com.xh.abrutchrank.R.id.tag_second);
                // A fresh list per click, so the listener only sees the nodes changed by this
                // click; all the propagation helpers below append to it.
                modifyNodeList = new ArrayList<>();
                // 更新“是否开启Item”节点
                //1 操作当前节点(并向下向上递归)
                operateOnCatalogueClick(nodeOperateType,node);
                System.out.println("operateOnCatalogueClick——1 耗时："+(System.currentTimeMillis() - startTime));
                //2 刷新当前列表
                if (onItemWidgetClickListener != null) {
                    // The listener gets the changed nodes only after the whole tree walk ends;
                    // nothing here refreshes the rows.
                    onItemWidgetClickListener.onItemSwitchClick(modifyNodeList);
                }
                System.out.println("operateOnCatalogueClick——2 耗时："+(System.currentTimeMillis() - startTime));
            }
        }

        /**
         * 操作-点击开关-操作目录
         * @param changeState
         * @param node
         */
        private void operateOnCatalogueClick(int changeState,Node node){
            // State 0 means the row was off, so it is turned on and propagated as an open; any
            // other value is treated as on and turned off. The clicked node is recorded only if
            // its tag is a WordsBookCatalogBean, but propagation runs either way.
            if (changeState == 0) {
                if(node.getTag()!=null&& node.getTag() instanceof WordsBookCatalogBean){
                    ((WordsBookCatalogBean) node.getTag()).setItemSwitch(1);
                    modifyNodeList.add(node);
                }
                operateWhenCatalogueOpen(1,node,TYPE_DEFAULT);
            } else {
                if(node.getTag()!=null&& node.getTag() instanceof WordsBookCatalogBean) {
                    ((WordsBookCatalogBean) node.getTag()).setItemSwitch(0);
                    modifyNodeList.add(node);
                }
                operateWhenCatalogueClose(0,node,TYPE_DEFAULT);
            }
        }


        /**
         * 操作-目录-操作开启的那个目录打开如何处理
         * @param itemState
         * @param node
         * @param changeType
         */
        private void operateWhenCatalogueOpen(int itemState,Node node,int changeType){
            // Roots only pass changes down, leaves only up, and middle nodes obey changeType; a
            // root reached by climbing ends the walk there.
            if(node.isRoot()){
                //当前是根
                if(changeType==TYPE_UP){
                    return ;
                }
                //向下处理
                operateWhenCatalogueOpenForChild(itemState,node);
            }else if(node.isLeaf()){
                //当前是叶子 只可以向上处理
                if(changeType==TYPE_DOWN){
                    return ;
                }
                //向上处理
                operateWhenCatalogueOpenForParentChild(itemState,node);
            }else{
                // Only the clicked node, with TYPE_DEFAULT, spreads both ways: it opens its
                // ancestors first and then all its descendants.
                if(changeType==TYPE_UP){
                    // 只向上处理
                    operateWhenCatalogueOpenForParentChild(itemState,node);
                }else if(changeType==TYPE_DOWN){
                    //只向下处理
                    operateWhenCatalogueOpenForChild(itemState,node);
                }else{
                    //通用处理
                    //向上处理
                    operateWhenCatalogueOpenForParentChild(itemState,node);
                    //向下处理
                    operateWhenCatalogueOpenForChild(itemState,node);
                }
            }


        }
        private void operateWhenCatalogueOpenForChild(int itemState,Node node){
            // Every child with a bean tag is switched to itemState, recorded and descended into
            // with TYPE_DOWN; a child without such a tag is skipped along with its whole subtree.
            for (Node itemNode: (List<Node>) node.getChildren()) {
                if(itemNode.getTag()!=null&&itemNode.getTag() instanceof WordsBookCatalogBean){
                    ((WordsBookCatalogBean) itemNode.getTag()).setItemSwitch(itemState);
                    modifyNodeList.add(itemNode);
                    operateWhenCatalogueOpen(itemState,itemNode,TYPE_DOWN);
                }
            }
        }
        private void operateWhenCatalogueOpenForParentChild(int itemState,Node node){
            // 0 获取父的所有子中开启个数
            int count=0;
            // The count includes the node itself, which the caller has already switched on when
            // its tag is a bean, so in that case the parent is always opened.
            for (Node itemNode: (List<Node>) node.getParent().getChildren()) {
                if(itemNode.getTag()instanceof WordsBookCatalogBean&&((WordsBookCatalogBean)itemNode.getTag()).getItemSwitch() == 1){
                    //item状态必须是开启的
                    count++;
                }
            }
            // 1 将它的上级状态设置为开启
            // 每个开启的Item均会遍历一次
            // 所以可以保证将全部开启的Item的直接上级更改
            if(count>=1){
                // Example: turning on one word in a section whose other three words are off gives
                // count 1, so the section is switched on, recorded and passed up with TYPE_UP,
                // which repeats this until a root or a parent without a bean tag is reached.
                Node parent=node.getParent();
                if(parent.getTag()!=null&&parent.getTag() instanceof WordsBookCatalogBean){
                    ((WordsBookCatalogBean) parent.getTag()).setItemSwitch(itemState);
                    modifyNodeList.add(parent);
                    operateWhenCatalogueOpen(itemState,parent,TYPE_UP);
                }
            }
        }
        /**
         * 操作-目录-操作关闭的那个目录打开如何处理
         * @param itemState
         * @param node
         * @param changeType
         */
        private void operateWhenCatalogueClose(int itemState,Node node,int changeType){
            // Mirrors operateWhenCatalogueOpen with the close helpers: roots only go down, leaves
            // only up, middle nodes follow changeType.
            if(node.isRoot()){
                //当前是根
                if(changeType==TYPE_UP){
                    return ;
                }
                //向下处理
                operateWhenCatalogueCloseForChild(itemState,node);
            }else if(node.isLeaf()){
                //当前是叶子 只可以向上处理
                if(changeType==TYPE_DOWN){
                    return ;
                }
                //向上处理
                operateWhenCatalogueCloseForParentChild(itemState,node);
            }else{
                if(changeType==TYPE_UP){
                    // 只向上处理
                    operateWhenCatalogueCloseForParentChild(itemState,node);
                }else if(changeType==TYPE_DOWN){
                    //只向下处理
                    operateWhenCatalogueCloseForChild(itemState,node);
                }else{
                    //通用处理
                    //向上处理
                    operateWhenCatalogueCloseForParentChild(itemState,node);
                    //向下处理
                    operateWhenCatalogueCloseForChild(itemState,node);
                }
            }


        }
        private void operateWhenCatalogueCloseForChild(int itemState,Node node){
            // Closing a catalog switches off every bean-tagged descendant and records each, the
            // same way an open switches them on.
            for (Node itemNode: (List<Node>) node.getChildren()) {
                if(itemNode.getTag()!=null&&itemNode.getTag() instanceof WordsBookCatalogBean){
                    ((WordsBookCatalogBean) itemNode.getTag()).setItemSwitch(itemState);
                    modifyNodeList.add(itemNode);
                    operateWhenCatalogueClose(itemState,itemNode,TYPE_DOWN);
                }
            }
        }
        private void operateWhenCatalogueCloseForParentChild(int itemState,Node node){
            // 兄弟节点全部关闭判断
            int count=0;
            // Counts siblings, the node included, whose bean state is 0; siblings without a bean
            // tag are never counted.
            List<Node> children = node.getParent().getChildren();
            for (Node itemNode: children) {
                if(itemNode.getTag()!=null&&itemNode.getTag() instanceof WordsBookCatalogBean){
                    if(((WordsBookCatalogBean)itemNode.getTag()).getItemSwitch() == 0){
                        count++;
                    }
                }
            }
            // The parent is closed only when every sibling is off. Example: with three words of
            // which one is still on, count is 2 and 2 < 3, so the parent stays on; turning that
            // last word off makes count 3 and closes the parent, which then repeats the check one
            // level up. A sibling without a bean tag keeps count below the size, so that parent is
            // never closed this way.
            if(count>=children.size()){
                //将上级设置为关闭状态
                Node parent=node.getParent();
                if(parent.getTag()instanceof WordsBookCatalogBean){
                    ((WordsBookCatalogBean) parent.getTag()).setItemSwitch(itemState);
                    modifyNodeList.add(parent);
                    operateWhenCatalogueClose(itemState,parent,TYPE_UP);
                }
            }
        }
    };

    /**
     * Holder for non-leaf rows: shows the catalog name, its statistics, a words or sections
     * summary and either the normal switch or the teacher check icon, and indents its arrow by
     * tree level.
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
         * The adapter's shared click listener, attached to the normal switch in showStudentView.
         */
        private View.OnClickListener onSwitchItemClickListener;
        boolean isTeacherControl;
        boolean isForStudent;


        public CatalogViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Must run on each bind: it overwrites the flags left from the row's previous node before
         * the text and style steps read them.
         */
        public void init(Node node, View.OnClickListener onSwitchItemClickListener, boolean isTeacherControl,boolean isForStudent) {
            this.onSwitchItemClickListener = onSwitchItemClickListener;
            this.isTeacherControl = isTeacherControl;
            this.isForStudent = isForStudent;
            // item文字内容
            initForTxtShow(node);
            // item形状
            initForStyle(node);
        }

        /**
         * item文字内容
         * @param node
         */
        protected void initForTxtShow(Node node) {
            mItemCatalogueName.setText(node.getName());
            WordsBookCatalogBean catalogBean = (WordsBookCatalogBean) node.getTag();
            // A node without a bean only hides the switch; the statistics and summary views keep
            // whatever they showed before.
            if (null == catalogBean){
                mIvWordsSwitch.setVisibility(View.GONE);
                return;
            }
            WordsCatalogListBean catalogListBean = catalogBean.getWordsCatalogListBean();
            if (catalogListBean != null) {
                // Students see the question count in this view, teachers the high-error count; the
                // level shows "--" when it is null.
                mTvWrongOften.setText(String.valueOf(isForStudent ? catalogListBean.getQuestionCount() : catalogListBean.getHighErrorCount()));
                mTvWordsTrainProficiencyAvg.setText(catalogListBean.getLevel()== null ? "--" : String.valueOf(catalogListBean.getLevel()));
                //老师研训 题目数
                String belowAverage;
                if (isForStudent) {
                    // 词数未统计时按叶子节点个数计算并缓存
                    if (catalogBean.getWordsCount() == -1) {
                        catalogBean.setWordsCount(Utils.getLeafNodeCount(node));
                    }
                    // Example: a level integral of 12 over 30 cached words shows "12/30"; teachers
                    // instead see the below-average count.
                    belowAverage = catalogListBean.getLevelIntegral() + "/" + catalogBean.getWordsCount();
                } else {
                    belowAverage = String.valueOf(catalogListBean.getLtAvgCount());
                }
                mTvWordsTrainBelowAverage.setText(belowAverage);
            }
            //学生学训
            initForTxtShowStudent(node, catalogBean);
        }

        /**
         * 处理学生学训 开关研训显示内容
         * @param node
         * @param catalogBean
         */
        private void initForTxtShowStudent(Node node, WordsBookCatalogBean catalogBean) {
            List children = node.getChildren();
            // Whether the children are words is judged by the first child alone; that picks the
            // words format or the sections format.
            boolean isLeafParent = !Utils.isListEmpty(children) && ((Node) children.get(0)).isLeaf();
            //处理 "?词" "?小节"
            String format = isLeafParent ? "%d词" : "%d小节";
            //第一次显示 为 学生学训
            mTvWordsNum.setVisibility(View.VISIBLE);
            //学生学训 研训时 设置可见式
            TmpBean tmpBean = calculateTmpBean(node);
            // A switched-on catalog whose every descendant is on shows the select-all text;
            // otherwise the count of switched-on direct children is shown. Example: 3 of 4 words
            // on gives "3词", all 4 on gives the select-all text.
            if (catalogBean.getItemSwitch() == 1) {
                if (tmpBean.isNotSelectAll()) {
                    mTvWordsNum.setText(String.format(Locale.getDefault(), format, tmpBean.getTmpCount()));
                } else {
                    mTvWordsNum.setText("全选");
                }
            } else {
                mTvWordsNum.setText(String.format(Locale.getDefault(), format, tmpBean.getTmpCount()));
            }

            // For students without teacher control the summary is hidden on catalogs that hold
            // words directly, after being made visible above.
            if (isForStudent && isLeafParent && !isTeacherControl) {//学生学训 没有研训
                mTvWordsNum.setVisibility(View.GONE);
            }
            //显示 学生学训(正常的开关) or 老师研训
            showStudentView(catalogBean.getItemSwitch(), node);
        }

        /**
         * 返回 tmpBean   子目录(全选)->(未全选)->孙目录
         * @param node
         * @return
         */
        protected TmpBean calculateTmpBean(Node node) {
            // Walks the whole subtree once, counting switched-on direct children and flagging any
            // descendant that is off.
            TmpBean tmpBean = new TmpBean();
            calculateTmpBeanImp(tmpBean, node, 1);
            return tmpBean;
        }

        private void calculateTmpBeanImp(TmpBean tmpBean, Node node, int level) {
            //判断最底层和不用判断的第一层, 不需要再网下走
            if (node.isLeaf()) {
                return;
            }
            List<Node> children = node.getChildren();
            WordsBookCatalogBean bean;
            for (Node child : children) {
                // Each child's tag is cast straight to the bean and read, so every descendant must
                // carry a WordsBookCatalogBean tag.
                bean = (WordsBookCatalogBean) child.getTag();
                //只在第二层 对 KPC的词 做总数统计
                if (level == 1 && bean.getItemSwitch() == 1) {
                    tmpBean.setTmpCount(tmpBean.getTmpCount() + 1);
                }
                if (bean.getItemSwitch() != 1) {
                    tmpBean.setNotSelectAll(true);
                }
                calculateTmpBeanImp(tmpBean, child, level + 1);
            }
        }

        /**
         * 显示 学生学训(正常的开关) or 老师研训
         * @param catalogItemSwitch
         * @param node
         */
        protected void showStudentView(int catalogItemSwitch, Node node) {
            // Teacher mode shows only the check icon and gives it no listener or tags, so it
            // displays the state but cannot change it from this row.
            if (isTeacherControl) {
                mIvWordsSwitch.setVisibility(View.GONE);
                mIvWordsSwitchForTeacher.setVisibility(View.VISIBLE);
                if (catalogItemSwitch == 1) {
                    mIvWordsSwitchForTeacher.setImageResource(R.mipmap.homepage_icon_selected_blue);
                } else {
                    mIvWordsSwitchForTeacher.setImageResource(R.mipmap.homepage_icon_unchecked_grey);
                }
            } else {
                mIvWordsSwitch.setVisibility(View.VISIBLE);
                mIvWordsSwitchForTeacher.setVisibility(View.GONE);
                if (catalogItemSwitch == 1) {
                    mIvWordsSwitch.setImageResource(R.mipmap.homepage_switch_on);
                } else {
                    mIvWordsSwitch.setImageResource(R.mipmap.homepage_switch_off);
                }

                // These tags are what nodeOnClickIml reads back: the state at bind time and the
                // node to propagate from.
                mIvWordsSwitch.setTag(com.xh.abrutchrank.R.id.tag_first, catalogItemSwitch);//是否开启Item
                mIvWordsSwitch.setTag(com.xh.abrutchrank.R.id.tag_second, node);
                mIvWordsSwitch.setOnClickListener(onSwitchItemClickListener);
            }
        }

        /**
         * item形状
         * @param node
         */
        private void initForStyle(Node node) {
            XHLog.i("TAG", "" + node.getLevel());
            // The arrow's left margin grows with the node's level.
            leftShift(node, mItemArrow);
            // Roots use the larger, darker text and show their arrow only when they have children,
            // picking the icon by expanded state.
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
                // Other nodes show an arrow only when they are branches with children; otherwise
                // it is INVISIBLE, so the layout keeps its space.
                if (node.isBranch()&&node.getChildren().size() != 0) {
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

    /**
     * Result of calculateTmpBean: tmpCount is the number of switched-on direct children and
     * isNotSelectAll turns true once any descendant is found off; both start at 0 and false.
     */
    public static class TmpBean {
        private int tmpCount;
        private boolean isNotSelectAll;

        public int getTmpCount() {
            return tmpCount;
        }

        /**
         * Setters return this so calls can be chained.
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
     * Holder for leaf rows: shows the word, phonetic, meaning, statistics, play and report-error
     * widgets, and a switch whose form depends on teacher and student mode.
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
         * Stores the flags before binding, since bindData and setupWidgets both read them;
         * bindData is skipped when the tag is not a bean, but setupWidgets always runs.
         */
        public void init(Node node, View.OnClickListener onWordItemsClickListener, boolean isTeacherControl,boolean isForStudent) {
            this.onWordItemsClickListener = onWordItemsClickListener;
            this.isTeacherControl = isTeacherControl;
            this.isForStudent = isForStudent;
            if (node.getTag() instanceof WordsBookCatalogBean) {
                bindData((WordsBookCatalogBean) node.getTag());
            }
            setupWidgets(node, onWordItemsClickListener);
        }

        /**
         * 数据绑定
         * @param catalogBean
         */
        protected void bindData(WordsBookCatalogBean catalogBean) {
            if (catalogBean == null)
                return;
            tvWord.setText(catalogBean.getName());
            TagListBean tagBean = catalogBean.getTagListBean();
            if (tagBean != null) {
                // Students get the tag's count as text; others get the often-wrong icon, shown
                // only for high-error words, and the below-average count.
                if (isForStudent) {
                    mTvWrongOften.setText(String.valueOf(tagBean.getCount()));
                } else {
                    ivOftenWrong.setVisibility(tagBean.isHighError() ? View.VISIBLE : View.GONE);
                }
                // A null skilled value shows "--".
                tvProficiencyAvg.setText(tagBean.getSkilledValue()== null ? "--" : String.valueOf(tagBean.getSkilledValue()));
                if (!isForStudent) {
                    tvBelowAverage.setText(String.valueOf(tagBean.getLtAvgCount()));
                }
            }
            // The spelling data is parsed from the catalog tag bean's description; with no catalog
            // tag bean it is treated as missing.
            SpellingBean spellingBean = catalogBean.getCatalogTagBean() == null ? null
                    : SpellWordTopicUtil.getSpellingBeanFromStr(catalogBean.getCatalogTagBean().getTagDescription());
            if (spellingBean != null) {
                if (!Utils.isListEmpty(spellingBean.getAudioFileList())) {
                    // The chosen audio file is kept as the play icon's tag, where the click
                    // handler reads it.
                    ivPlay.setTag(SpellWordTopicUtil.getAudioFileByPriorityAmerican(spellingBean));
                } else {
                    // Each branch resets the tag and texts it does not fill, so a recycled holder
                    // never keeps the previous word's audio, phonetic or meaning.
                    ivPlay.setTag(null);
                }
                if (!Utils.isListEmpty(spellingBean.getPhoneticList())) {
                    String phonetic = SpellWordTopicUtil.getPhonetic(spellingBean);
                    // A phonetic that SpellWordTopicUtil marks as hidden is shown as an empty
                    // string.
                    tvPhoneticSymbol.setText(SpellWordTopicUtil.isHiddenPhonetic(phonetic) ? "" : phonetic);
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
         * item内容
         * @param node
         * @param onWordItemsClickListener
         */
        private void setupWidgets(Node node, View.OnClickListener onWordItemsClickListener) {
            // Both the arrow and the spacer are indented by the node's level.
            leftShift(node, itemArrow, ivSpace);
            ivPlay.setOnClickListener(onWordItemsClickListener);
            // The meaning text carries its panel and bean as tags so the shared click handler can
            // toggle the panel without a reference to this holder.
            tvMeaning.setTag(com.xh.abrutchrank.R.id.tag_first, layoutMeaning);
            tvMeaning.setTag(com.xh.abrutchrank.R.id.tag_second, node.getTag());
            tvMeaning.setOnClickListener(onWordItemsClickListener);
            String tagCode = "";
            // Unlike init, this casts the tag unchecked, so a word node must carry a
            // WordsBookCatalogBean tag.
            WordsBookCatalogBean catalogBean = (WordsBookCatalogBean) node.getTag();
            if (catalogBean.getCatalogTagBean() != null)
                tagCode = catalogBean.getCatalogTagBean().getTagCode();

            llWordsReportError.setTag(tagCode);
            llWordsReportError.setOnClickListener(onWordItemsClickListener);
            // Three modes: teacher control shows only the non-clickable check icon; student mode
            // hides both switches; otherwise the normal switch is shown with the state and node
            // tags that nodeOnClickIml reads.
            if (isTeacherControl) {
                ivWordsSwitch.setVisibility(View.GONE);
                ivWordsSwitchForTeacher.setVisibility(View.VISIBLE);
                if (catalogBean.getItemSwitch() == 1) {
                    ivWordsSwitchForTeacher.setImageResource(R.mipmap.homepage_icon_selected_blue);
                } else {
                    ivWordsSwitchForTeacher.setImageResource(R.mipmap.homepage_icon_unchecked_grey);
                }
            } else if(isForStudent){//学生端，屏蔽开关功能
                ivWordsSwitch.setVisibility(View.GONE);
                ivWordsSwitchForTeacher.setVisibility(View.GONE);
            }else {
                ivWordsSwitch.setVisibility(View.VISIBLE);
                ivWordsSwitchForTeacher.setVisibility(View.GONE);
                if (catalogBean.getItemSwitch() == 1) {
                    ivWordsSwitch.setImageResource(R.mipmap.homepage_switch_on);
                } else {
                    ivWordsSwitch.setImageResource(R.mipmap.homepage_switch_off);
                }
                ivWordsSwitch.setTag(com.xh.abrutchrank.R.id.tag_first, catalogBean.getItemSwitch());
                ivWordsSwitch.setTag(com.xh.abrutchrank.R.id.tag_second, node);
                ivWordsSwitch.setOnClickListener(onWordItemsClickListener);
            }
            // Arrow and panel visibility are rebuilt from the bean's meaning flag on every bind,
            // matching what the click handler last set.
            Drawable right=tvMeaning.getContext().getResources().getDrawable(catalogBean.isWordMeaningSwitch() ? R.mipmap.ic_arrow_updown_1 : R.mipmap.ic_arrow_leftright);
            tvMeaning.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
            layoutMeaning.setVisibility(catalogBean.isWordMeaningSwitch() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Callbacks for the widget clicks that need work outside the adapter; the adapter calls them
     * only when a listener is set.
     */
    public interface OnItemWidgetClickListener {
        /**
         * audioFile is null when the word has no audio.
         */
        void onPlayIconClick(String audioFile);

        /**
         * Gets the nodes changed by one switch click, in change order, after their bean states
         * have already been updated.
         */
        void onItemSwitchClick(List<Node> modifyNodeList);//修改 状态的节点集合

        /**
         * tagCode is an empty string when the word has no catalog tag bean.
         */
        void onReportErrorClick(String tagCode);
    }
}
