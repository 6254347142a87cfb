package com.xh.abrustu.physics.homepage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.abrustu.chinese.homepage.ui.impl.SubjectDetailFragment;
import com.xh.abrustu.math.R;
import com.xh.brush.adapter.BaseRecyclerViewAdapter;
import com.xh.brush.adapter.viewholder.BaseRecyclerViewHolder;
import com.xh.brush.view.swipemenu.SwipeMenuLayout;
import com.xh.common.db.tableBean.BookBean;
import com.xh.common.util.BookUtil;
import com.xh.common.util.GlideUtils;
import com.xh.common.util.KotlinUtils;
import com.xh.common.util.Utils;
import com.xh.common.widget.DrawableStateTextView;
import com.xh.common.widget.FontTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The books of one of a subject's shelves (state 2 the books in use, 3 the books not in use, 1 the
 * history). A row shows the book's cover, name, level, last week's rank and progress, with its
 * exercise or download button; swiping it shows the moves the shelf allows: pin or unpin (0),
 * move to the other shelf (2 in use, 3 not in use) and to the history (1). Taps go to the
 * {@link com.xh.brush.listener.OnItemChildViewClickListener} with the row's position and the
 * action ({@link SubjectDetailFragment#ACTION_DO_EXERCISE}, ..._GO_TO_DOWNLOAD, ..._BOOKDETAIL, or
 * the move).
 */
public class SubjectDetailAdapter extends BaseRecyclerViewAdapter<BookBean> {

    public static final int STATE_HISTORY = 1;
    public static final int STATE_COMMON = 2;
    public static final int STATE_NOT_COMMON = 3;
    public static final int MOVE_TOP = 0;

    private final int state;
    private final List<BookBean> list = new ArrayList<>();
    private List<String> tops = new ArrayList<>();

    public SubjectDetailAdapter(Context context, int state) {
        super(context);
        this.state = state;
    }

    public void addList(List<BookBean> books) {
        if (books != null) {
            list.addAll(books);
        }
    }

    public void setList(List<BookBean> books) {
        list.clear();
        addList(books);
    }

    /**
     * Takes the row at that position off the list (its book moved to another shelf).
     */
    public void remove(int position) {
        if (position >= 0 && position < list.size()) {
            list.remove(position);
        }
    }

    public List<BookBean> getList() {
        return list;
    }

    public List<String> getTops() {
        return tops;
    }

    public void setTops(List<String> tops) {
        this.tops = tops == null ? new ArrayList<>() : tops;
    }

    /**
     * Pins the book when it isn't pinned, unpins it when it is; a pinned book moves to the top.
     */
    public void setTop(String bookId) {
        if (tops.contains(bookId)) {
            tops.remove(bookId);
            return;
        }
        tops.add(0, bookId);
        for (int i = 0; i < list.size(); i++) {
            if (bookId != null && bookId.equals(list.get(i).getBookId())) {
                list.add(0, list.remove(i));
                break;
            }
        }
    }

    @Override
    public BookBean getItem(int position) {
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    protected BaseRecyclerViewHolder<BookBean> getViewHolder(int viewType) {
        return new HomePageViewHolder(context, parent);
    }

    class HomePageViewHolder extends BaseRecyclerViewHolder<BookBean> {
        RelativeLayout rootLayout;
        ImageView mImgBook;
        FontTextView mTvBookName;
        TextView mTvGrade;
        TextView mTvBookDescription;
        FontTextView mTvBookFinishSchedule;
        DrawableStateTextView mBtnDoProblem;
        DrawableStateTextView mBtnDoProblem1;
        ImageView recImage;
        SwipeMenuLayout swipeMenuLayout;
        LinearLayout show;
        LinearLayout cancel;
        LinearLayout nocommon;
        LinearLayout common;
        LinearLayout delText;
        ImageView ivXiaohao;

        HomePageViewHolder(Context context, ViewGroup parent) {
            super(context, parent);
        }

        @Override
        protected int layoutId() {
            return R.layout.item_subject_detail;
        }

        private void click(View view, int action) {
            swipeMenuLayout.quickClose();
            onItemChildViewClick(view, action, getData());
        }

        @Override
        protected void initListener() {
            rootLayout.setOnClickListener(v -> click(v, SubjectDetailFragment.ACTION_BOOKDETAIL));
            mBtnDoProblem.setOnClickListener(v -> click(v, Boolean.TRUE.equals(v.getTag(com.xh.abrutchrank.R.id.tag_first))
                    ? SubjectDetailFragment.ACTION_DO_EXERCISE : SubjectDetailFragment.ACTION_GO_TO_DOWNLOAD));
            show.setOnClickListener(v -> click(v, MOVE_TOP));
            common.setOnClickListener(v -> click(v, STATE_COMMON));
            nocommon.setOnClickListener(v -> click(v, STATE_NOT_COMMON));
            delText.setOnClickListener(v -> click(v, STATE_HISTORY));
            cancel.setOnClickListener(v -> swipeMenuLayout.smoothClose());
        }

        @Override
        protected void update(BookBean bean) {
            if (bean == null) {
                return;
            }
            GlideUtils.loadImage(bean.getBookCoverUrl(), mImgBook);
            mTvBookName.setText(bean.getBookName());
            if (bean.getLevel() == null) {
                mTvGrade.setVisibility(View.GONE);
            } else {
                mTvGrade.setVisibility(View.VISIBLE);
                mTvGrade.setText(String.format(Locale.getDefault(), "LV %d", bean.getLevel()));
            }
            int lastWeekQuestion = bean.getLastWeekQuestion() == null ? 0 : bean.getLastWeekQuestion();
            int lastWeekClassRank = bean.getLastWeekClassRank() == null ? 0 : bean.getLastWeekClassRank();
            mTvBookDescription.setText(KotlinUtils.getBookRankDesc(lastWeekQuestion, lastWeekClassRank));
            int questionCount = BookUtil.isSpellWords(bean.getBookId()) || BookUtil.isChineseBasic(bean.getBookId())
                    ? bean.getTotalWords() : bean.getQuestionCount();
            mTvBookFinishSchedule.setText(Utils.calculateAccuracy(Math.min(bean.getQuestionRate(), questionCount), questionCount));
            boolean pinned = tops.contains(bean.getBookId());
            recImage.setVisibility(pinned ? View.VISIBLE : View.GONE);
            ivXiaohao.setVisibility(View.GONE);

            boolean[] downloadStatus = bean.getBookDownloadStatus();
            boolean notNeedDownload = bean.getType() == BookUtil.TYPE_KNOWLEDGE
                    || (downloadStatus != null && downloadStatus.length > 0 && downloadStatus[0]);
            boolean isUpdate = downloadStatus != null && downloadStatus.length > 1 && downloadStatus[1];
            mBtnDoProblem.setText(notNeedDownload ? com.xh.common.R.string.do_home_work
                    : (isUpdate ? com.xh.common.R.string.book_update : com.xh.common.R.string.go_to_download));
            mBtnDoProblem.setOnSelect(!notNeedDownload);
            mBtnDoProblem.setBackgroundResource(notNeedDownload ? com.xh.common.R.drawable.bg_corner_blue_inner_white
                    : com.xh.common.R.drawable.bg_corner_inner_blue);
            mBtnDoProblem.setTag(com.xh.abrutchrank.R.id.tag_first, notNeedDownload);
            BatchDownloadResult batch = bean.getBatchDownloadResult();
            if (!notNeedDownload && batch != null) {
                mBtnDoProblem.setVisibility(View.GONE);
                mBtnDoProblem1.setVisibility(View.VISIBLE);
                if (batch.getStatus() == 1) {
                    mBtnDoProblem1.setText("正在更新");
                    mBtnDoProblem1.setTextColor(Color.parseColor("#84A4DB"));
                } else if (batch.getStatus() == 2 && !batch.isDownloadSuccess()) {
                    mBtnDoProblem1.setText("下载失败");
                    mBtnDoProblem1.setTextColor(Color.parseColor("#E2757B"));
                } else {
                    mBtnDoProblem1.setText("等待下载");
                    mBtnDoProblem1.setTextColor(Color.parseColor("#84A4DB"));
                }
            } else {
                mBtnDoProblem1.setVisibility(View.GONE);
                mBtnDoProblem.setVisibility(View.VISIBLE);
            }

            swipeMenuLayout.setSwipeEnable(state != STATE_HISTORY);
            show.setVisibility(state == STATE_COMMON ? View.VISIBLE : View.GONE);
            ((TextView) show.getChildAt(0)).setText(pinned ? R.string.homepage_subject_unpin : R.string.homepage_subject_pin);
            nocommon.setVisibility(state == STATE_COMMON ? View.VISIBLE : View.GONE);
            common.setVisibility(state == STATE_NOT_COMMON ? View.VISIBLE : View.GONE);
            delText.setVisibility(state == STATE_HISTORY ? View.GONE : View.VISIBLE);
        }
    }
}
