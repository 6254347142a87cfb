/*
 * Shows a list of BookBean rows in a load-more list, each with a cover, name, level, last-week
 * rank text, a progress figure, and a button that either starts exercises or leads to a download.
 * Clicks are not handled here: the row and the button each post an EventMsg through EventBusUtil
 * that carries the clicked position and bean, and a subscriber elsewhere acts on it. When a batch
 * download result is attached to a book that still needs downloading, a status label replaces the
 * button. subjectId, given through setSubjectId, is read at each bind and, together with the
 * referee switch, decides whether the ivXiaohao badge shows.
 */
package com.xh.abrustu.english.homepage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.batchdownload.BatchDownloadResult;
import com.xh.abrustu.math.R;
import com.xh.brush.adapter.BaseLoadMoreRecyclerViewAdapter;
import com.xh.brush.adapter.viewholder.BaseRecyclerViewHolder;
import com.xh.common.db.tableBean.BookBean;
import com.xh.common.module.ModuleConfigManager;
import com.xh.common.util.BookUtil;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;
import com.xh.common.util.GlideUtils;
import com.xh.common.util.KotlinUtils;
import com.xh.common.util.OnClickHelper;
import com.xh.common.util.Utils;
import com.xh.common.util.ViewUtils;
import com.xh.common.widget.DrawableStateTextView;
import com.xh.common.widget.FontTextView;

import java.util.Locale;

public class HomePageListAdapter extends BaseLoadMoreRecyclerViewAdapter<BookBean> {
    /**
     * Stays 0 until setSubjectId is called; update reads it on every bind, so rows bound before it
     * is set use 0.
     */
    private int subjectId;

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public HomePageListAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseRecyclerViewHolder<BookBean> getViewHolder(int viewType) {
        AppMethodBeat.i(4247);
        // context and parent are inherited fields, not parameters, so every view type gets the
        // same holder.
        HomePageViewHolder homePageViewHolder = new HomePageViewHolder(context, parent);
        AppMethodBeat.o(4247);
        return homePageViewHolder;
    }

    class HomePageViewHolder extends BaseRecyclerViewHolder<BookBean> {

        @BindView(R.id.layout_root)
        RelativeLayout mLayoutRoot;
        @BindView(R.id.img_book)
        ImageView mImgBook;
        @BindView(com.xh.abrutchrank.R.id.tv_book_name)
        FontTextView mTvBookName;
        @BindView(R.id.tv_grade)
        TextView mTvGrade;
        @BindView(R.id.tv_book_description)
        TextView mTvBookDescription;
        @BindView(R.id.tv_book_finish_schedule)
        FontTextView mTvBookFinishSchedule;
        @BindView(R.id.btn_do_problem)
        DrawableStateTextView mBtnDoProblem;
        @BindView(R.id.btn_do_problem1)
        DrawableStateTextView mBtnDoProblem1;
        @BindView(R.id.recImage)
        ImageView recImage;
        @BindView(R.id.iv_xiaohao)
        ImageView ivXiaohao;

        public HomePageViewHolder(Context context, ViewGroup parent) {
            super(context, parent);
        }

        @Override
        protected void initListener() {
            AppMethodBeat.i(4244);
            super.initListener();
            AppMethodBeat.o(4244);
        }


        @Override
        protected void update(final BookBean bean) {
            AppMethodBeat.i(4248);
            // This runs before the null check, so rows bound with a null bean are covered too.
            ViewUtils.bindDelayContinuousClick((ViewGroup) itemView);
            // On a null bean the method returns and the recycled row keeps whatever the previous
            // book left in its views.
            if (bean == null) {
                AppMethodBeat.o(4248);
                return;
            }
            GlideUtils.loadImage(bean.getBookCoverUrl(), mImgBook);
            OnClickHelper.setOnClickListener(mLayoutRoot, v -> {
                        AppMethodBeat.i(4251);
                        EventMsg eventMsg = new EventMsg("EVENT_ACTION_JUMP_TO_BOOK_DETAIL");
                        // getAdapterPosition is read when the click happens, not when the row is
                        // bound, so the tag follows the row after inserts or moves; for a row
                        // already removed it is RecyclerView.NO_POSITION.
                        eventMsg.setTag(getAdapterPosition());
                        eventMsg.setObject(bean);
                        EventBusUtil.sendMsg(eventMsg);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        AppMethodBeat.o(4251);
                    }
            );

            mTvBookName.setText(bean.getBookName());
            Integer level = bean.getLevel();
            // A null level hides the grade label; a level of 3 shows as "LV 3".
            if (level == null) {
                mTvGrade.setVisibility(View.GONE);
            } else {
                mTvGrade.setVisibility(View.VISIBLE);
                mTvGrade.setText(String.format(Locale.getDefault(), "LV %d", bean.getLevel()));
            }
            int lastWeekClassRank = bean.getLastWeekClassRank();
            int lastWeekQuestion = bean.getLastWeekQuestion();
            mTvBookDescription.setText(KotlinUtils.getBookRankDesc(lastWeekQuestion, lastWeekClassRank));
            int questionRate = bean.getQuestionRate();
            int totalCount = bean.getQuestionCount();
            int totalWords = bean.getTotalWords();

            // Word-spelling and Chinese-basics books count progress by words
            if (BookUtil.isSpellWords(bean.getBookId()) || BookUtil.isChineseBasic(bean.getBookId())) {
                totalCount = totalWords;
            }

            // The done count is capped at the total, so calculateAccuracy never gets a count above
            // it; with 120 done of 100 it gets 100 and 100.
            if (questionRate > totalCount) {
                questionRate = totalCount;
            }
            mTvBookFinishSchedule.setText(Utils.calculateAccuracy(questionRate, totalCount));


            boolean[] isNeedDownload = bean.getBookDownloadStatus();
            //判断文件下载状态
            boolean fileDownloadStatus[] = isNeedDownload != null ? isNeedDownload : new boolean[]{false, false};
            boolean notNeedDownload = fileDownloadStatus[0];
            final boolean isUpdate = fileDownloadStatus[1];

            // Books of type 7 are always treated as ready, so they never show the download button
            // or the status label.
            if (bean.getType() == 7) {
                notNeedDownload = true;
            }
            Log.d("FileDownloadStatus", "notNeedDownload=" + notNeedDownload + " isUpdate=" + isUpdate);
            // Ready books get the homework label; books that are not ready get the update label if
            // the update flag is set, else the download label.
            mBtnDoProblem.setText(notNeedDownload ? com.xh.common.R.string.do_home_work : isUpdate ? com.xh.common.R.string.book_update : com.xh.common.R.string.go_to_download);
            mBtnDoProblem.setEnabled(true);
            mBtnDoProblem.setOnSelect(!notNeedDownload);
            mBtnDoProblem.setBackgroundResource(notNeedDownload ? com.xh.common.R.drawable.bg_corner_blue_inner_white : com.xh.common.R.drawable.bg_corner_inner_blue);
            // Both tags are set on each bind, so code that reads them from the button sees the
            // current book and its ready flag, not the ones of a recycled row.
            mBtnDoProblem.setTag(com.xh.abrutchrank.R.id.tag_first, notNeedDownload);
            mBtnDoProblem.setTag(bean);

            BatchDownloadResult downloadResult = bean.getBatchDownloadResult();
            if (!notNeedDownload) {
                // 是否需要显示下载球状态
                if (downloadResult == null) {
                    mBtnDoProblem1.setVisibility(View.GONE);
                    mBtnDoProblem.setVisibility(View.VISIBLE);
                } else {
                    // 正在下载，
                    int status = downloadResult.getStatus();
                    // The label takes the button's place, so while it shows, the button and its
                    // click listener cannot be reached.
                    mBtnDoProblem.setVisibility(View.GONE);
                    mBtnDoProblem1.setVisibility(View.VISIBLE);
                    // A successful status 2 shows the main button again. Any other status keeps
                    // the label's current text and color.
                    if (status == 0 || status == -1) {
                        // 等待下载，
                        mBtnDoProblem1.setText("等待下载");
                        mBtnDoProblem1.setTextColor(Color.parseColor("#84A4DB"));
                    } else if (status == 1) {
                        // 正在更新，
                        mBtnDoProblem1.setText("正在更新");
                        mBtnDoProblem1.setTextColor(Color.parseColor("#84A4DB"));
                    } else if (status == 2 && !downloadResult.isDownloadSuccess()) {
                        // A failed download keeps the label in place with its own color, unlike
                        // the waiting and updating states, which share one color.
                        mBtnDoProblem1.setText("下载失败");
                        mBtnDoProblem1.setTextColor(Color.parseColor("#E2757B"));
                    } else if (status == 2) {
                        mBtnDoProblem1.setVisibility(View.GONE);
                        mBtnDoProblem.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                mBtnDoProblem1.setVisibility(View.GONE);
                mBtnDoProblem.setVisibility(View.VISIBLE);
            }

            // notNeedDownload is reassigned above, so the lambda cannot capture it; this final
            // copy holds its value as of this bind.
            final boolean doExercise = notNeedDownload;
            OnClickHelper.setOnClickListener(mBtnDoProblem, (View.OnClickListener) v -> {
                AppMethodBeat.i(4250);
                // The event is chosen by the ready state at bind time, so a download that finishes
                // later only changes the event after the row is bound again.
                String event = doExercise ? "EVENT_ACTION_DO_EXERCISE" : "EVENT_ACTION_GO_TO_DOWNLOAD";
                EventMsg eventMsg = new EventMsg(event);
                eventMsg.setTag(getAdapterPosition());
                eventMsg.setObject(bean);
                EventBusUtil.sendMsg(eventMsg);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(4250);
            });
            if (bean.isRecommend()) {
                recImage.setVisibility(View.VISIBLE);
            } else {
                recImage.setVisibility(View.GONE);
            }
            // The badge is hidden when the referee switch is off or isObject accepts this subject
            // and book type; it shows only when the switch is on and isObject rejects the pair.
            boolean show = !ModuleConfigManager.getInstance().isRefereeOpen() ||
                    BookUtil.isObject(subjectId, bean.getType());
            if (show) {
                ivXiaohao.setVisibility(View.GONE);
            } else {
                ivXiaohao.setVisibility(View.VISIBLE);
            }
            AppMethodBeat.o(4248);
        }

        @Override
        protected int layoutId() {
            // This layout must contain every id bound by the view binding class, or the lookups
            // fail when the holder is created.
            return R.layout.item_home_page;
        }
    }

}
