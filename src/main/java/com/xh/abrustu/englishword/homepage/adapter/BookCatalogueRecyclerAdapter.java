/*
 * Shows a book's catalogue as a foldable tree in a RecyclerView. refresh turns each
 * BookCatalogueBean into a Node carrying its catalogue id, parent id and name, with the bean's
 * student record as the node's tag, and hands the nodes to the tree base class through addDataAll.
 * Each bind fills the row through the static bindRow, using the adapter's teacher and homework
 * flags. It also wires the teacher switch to toggleSwitch, which flips the switch value on the
 * tapped node's subtree in place, redraws and reports the changed nodes to the listener. A record
 * created for a bean that had none is stored back on that bean, so the caller's bean and the node
 * share it.
 */
package com.xh.abrustu.englishword.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xh.abrustu.chinese.homepage.bean.BookCatalogueBean;
import com.xh.abrustu.math.R;
import com.xh.common.db.tableBean.WordsCatalogListBean;
import com.xh.common.widget.multiLevelTree.BaseTreeRecyclerAdapter;
import com.xh.common.widget.multiLevelTree.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * A book's catalogue as a tree: chapters fold open on a tap. Each row tells the level, the
 * questions and the accuracy of the student's record for the chapter. A teacher gets a switch on
 * each row that turns the chapter (with all its sub-chapters) on or off for the class; the changed
 * nodes go to {@link OnSwitchItemClickListener}. In homework mode (a teacher's range) the
 * student's counts are left out.
 */
public class BookCatalogueRecyclerAdapter extends BaseTreeRecyclerAdapter<String> {

    /**
     * Told the nodes whose switch a tap changed (the tapped chapter and all below it); each node's
     * tag is its {@link WordsCatalogListBean}, already set to the new value.
     */
    public interface OnSwitchItemClickListener {
        /**
         * The list is in depth-first order: the tapped node first, then each child followed by its
         * own descendants.
         */
        void onSwitchItemClick(List<Node<String>> modifiedNodes);
    }

    /**
     * When true, every row shows the tappable switch and hides the student's on-indicator; both
     * setters redraw all rows.
     */
    private boolean forTeacher;
    /**
     * When true, the level, question, wrong and accuracy texts are hidden on every row, whatever
     * the record holds.
     */
    private boolean homeWorkMode;
    private OnSwitchItemClickListener onSwitchItemClickListener;

    public BookCatalogueRecyclerAdapter(RecyclerView recyclerView, Context context) {
        // Starts with no nodes; rows arrive through refresh.
        super(recyclerView, context, new ArrayList<>(), 0);
    }

    public void setForTeacher(boolean forTeacher) {
        this.forTeacher = forTeacher;
        notifyDataSetChanged();
    }

    public void setHomeWorkMode(boolean homeWorkMode) {
        this.homeWorkMode = homeWorkMode;
        notifyDataSetChanged();
    }

    public void setOnSwitchItemClickListener(OnSwitchItemClickListener listener) {
        this.onSwitchItemClickListener = listener;
    }

    /**
     * Shows the given rows, all chapters folded.
     */
    public void refresh(List<BookCatalogueBean> list) {
        // A null list gives an empty node list, not an exception.
        addDataAll(toNodes(list), 0);
    }

    /**
     * Keeps the input order and gives every node a non-null record tag. A bean without a student
     * record gets an empty one carrying its book id, catalogue id, parent id and name.
     */
    static List<Node<String>> toNodes(List<BookCatalogueBean> list) {
        List<Node<String>> nodes = new ArrayList<>();
        if (list == null) {
            return nodes;
        }
        for (BookCatalogueBean bean : list) {
            Node<String> node = new Node<>(bean.getCatalogId(), bean.getParentCatalogId(), bean.getCatalogName());
            WordsCatalogListBean record = bean.getStudentCatalogBean();
            // A chapter with no record gets this blank one, so bindRow and toggleSwitch never meet
            // a null tag for nodes built here.
            if (record == null) {
                record = new WordsCatalogListBean();
                record.setBookId(bean.getBookId());
                record.setCatalogId(bean.getCatalogId());
                record.setCatalogName(bean.getCatalogName());
                record.setParentCatalogId(bean.getParentCatalogId());
                bean.setStudentCatalogBean(record);
            }
            node.setTag(record);
            nodes.add(node);
        }
        return nodes;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, because the RecyclerView
        // adds the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_book_catalogue, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Node node, RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        bindRow(mContext, node, viewHolder.mItemArrow, viewHolder.mItemCatalogueName,
                viewHolder.mItemCatalogueLevel, viewHolder.mItemCatalogueDoneTopic,
                viewHolder.mItemCatalogueAccuracy, viewHolder.mItemCatalogueSwitch,
                viewHolder.mItemCatalogueNum, viewHolder.mItemCatalogueSwitchForTea,
                forTeacher, homeWorkMode);
        // The listener is set again on each bind because holders are reused for other nodes; the
        // lambda captures this row's node.
        viewHolder.mItemCatalogueSwitchForTea.setOnClickListener(v -> toggleSwitch(node));
    }

    /**
     * Fills one catalogue row; shared with the arts catalogue.
     */
    static void bindRow(Context context, Node node, ImageView arrow, TextView name, TextView level,
                        TextView doneTopic, TextView accuracy, ImageView studentSwitch, TextView num,
                        ImageView teacherSwitch, boolean forTeacher, boolean homeWorkMode) {
        // The indent is 24dp per tree level, cast to whole pixels before it is multiplied. At
        // density 2.0, a node at level 3 gets (int)(2.0*24)*3 = 144 px of left padding on the
        // arrow.
        int indent = (int) (context.getResources().getDisplayMetrics().density * 24) * node.getLevel();
        arrow.setPadding(indent, 0, 0, 0);
        // INVISIBLE rather than GONE keeps the arrow's space, so a leaf's name starts where a
        // chapter's does.
        if (node.isLeaf()) {
            arrow.setVisibility(View.INVISIBLE);
        } else {
            arrow.setVisibility(View.VISIBLE);
            arrow.setImageResource(node.isExpand() ? R.mipmap.homepage_btn_triangle_grey : R.mipmap.homepage_btn_triangle_grey_two);
        }
        name.setText(node.getName());
        // A missing tag, or one of another type, counts as no record: the switch is off and the
        // counts are hidden.
        WordsCatalogListBean record = node.getTag() instanceof WordsCatalogListBean ? (WordsCatalogListBean) node.getTag() : null;
        boolean on = record != null && record.getCatalogSwitch() == 1;
        boolean showCounts = !homeWorkMode && record != null;
        level.setVisibility(showCounts && record.getLevel() > 0 ? View.VISIBLE : View.GONE);
        doneTopic.setVisibility(showCounts ? View.VISIBLE : View.GONE);
        accuracy.setVisibility(showCounts && record.getQuestionCount() > 0 ? View.VISIBLE : View.GONE);
        num.setVisibility(showCounts ? View.VISIBLE : View.GONE);
        if (showCounts) {
            level.setText(context.getString(R.string.homepage_catalogue_level, record.getLevel()));
            num.setText(context.getString(R.string.homepage_catalogue_question_count, record.getQuestionCount()));
            // The wrong count is capped at the question count, so accuracy never drops below 0.
            // With 20 questions and 25 high errors, wrong is 20 and accuracy 0%; with 20 and 5, it
            // is (20-5)*100/20 = 75%.
            int wrong = Math.min(record.getHighErrorCount(), record.getQuestionCount());
            doneTopic.setText(context.getString(R.string.homepage_catalogue_wrong_count, wrong));
            // Avoids dividing by zero; with no questions the accuracy view was already hidden
            // above.
            if (record.getQuestionCount() > 0) {
                // Integer division truncates: 2 wrong out of 3 gives 100/3 = 33.
                int percent = (record.getQuestionCount() - wrong) * 100 / record.getQuestionCount();
                accuracy.setText(context.getString(R.string.homepage_catalogue_accuracy, percent));
            }
        }
        // The student sees an indicator only when the chapter is on. A teacher sees only the
        // switch, whose selected state and image both follow the same value.
        studentSwitch.setVisibility(!forTeacher && on ? View.VISIBLE : View.GONE);
        teacherSwitch.setVisibility(forTeacher ? View.VISIBLE : View.GONE);
        teacherSwitch.setSelected(on);
        teacherSwitch.setImageResource(on ? R.mipmap.homepage_switch_on : R.mipmap.homepage_switch_off);
    }

    /**
     * Sets the tapped chapter and everything below it to the opposite of the chapter's switch, and
     * hands the changed nodes on.
     */
    private void toggleSwitch(Node<String> node) {
        // The cast is unchecked; it relies on the tag being a WordsCatalogListBean, as toNodes
        // sets it.
        WordsCatalogListBean record = (WordsCatalogListBean) node.getTag();
        // The new value comes from the tapped chapter alone. Every descendant is set to it
        // whatever its own value, so a mixed subtree becomes uniform.
        int newSwitch = record.getCatalogSwitch() == 1 ? 0 : 1;
        List<Node<String>> modified = new ArrayList<>();
        collect(node, modified);
        for (Node<String> item : modified) {
            ((WordsCatalogListBean) item.getTag()).setCatalogSwitch(newSwitch);
        }
        // The records are already changed when the listener is told, so it can read the new value
        // from each node's tag.
        notifyDataSetChanged();
        if (onSwitchItemClickListener != null) {
            onSwitchItemClickListener.onSwitchItemClick(modified);
        }
    }

    /**
     * A pre-order walk that adds the node before its children; the recursion depth equals the
     * depth of the subtree.
     */
    static void collect(Node<String> node, List<Node<String>> out) {
        out.add(node);
        for (Node<String> child : node.getChildren()) {
            collect(child, out);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_arrow)
        ImageView mItemArrow;
        @BindView(R.id.item_catalogue_name)
        TextView mItemCatalogueName;
        @BindView(R.id.item_catalogue_level)
        TextView mItemCatalogueLevel;
        @BindView(R.id.item_catalogue_done_topic)
        TextView mItemCatalogueDoneTopic;
        @BindView(R.id.item_catalogue_accuracy)
        TextView mItemCatalogueAccuracy;
        @BindView(R.id.item_catalogue_switch)
        ImageView mItemCatalogueSwitch;
        @BindView(R.id.item_catalogue_num)
        TextView mItemCatalogueNum;
        @BindView(R.id.item_catalogue_switch_for_teacher)
        ImageView mItemCatalogueSwitchForTea;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
