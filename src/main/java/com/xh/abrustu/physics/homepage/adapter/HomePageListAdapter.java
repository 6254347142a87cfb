/*
 * Renders a list of BookBean books as home-page cards and turns taps into event-bus messages
 * instead of handling them here. The adapter only supplies HomePageViewHolder instances. Each
 * holder's update fills a card from one bean, setting the cover, name, level, ranking text,
 * progress, button state and badges. Clicks post an EventMsg with the action name, the holder's
 * current adapter position and the bean. subjectId is read during every update, so it should be
 * set before rows are bound.
 */
package com.xh.abrustu.physics.homepage.adapter;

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
     * Read by each holder's update through the outer instance to decide the ivXiaohao badge. It
     * stays 0 until setSubjectId is called.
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
        AppMethodBeat.i(4249);
        // viewType is ignored, so every row uses the same holder and layout.
        BaseRecyclerViewHolder<BookBean> baseRecyclerViewHolder = new HomePageViewHolder(context, parent);
        AppMethodBeat.o(4249);
        return baseRecyclerViewHolder;
    }

    /**
     * This class is non-static so that update can read the adapter's subjectId. Holders are
     * reused, so update explicitly sets the visibility of each view it toggles instead of relying
     * on layout defaults.
     */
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
            AppMethodBeat.i(4246);
            // This runs before the null check, so it applies even to rows without a bean.
            ViewUtils.bindDelayContinuousClick((ViewGroup) itemView);
            // A null bean returns early and leaves whatever the previous binding put in the views.
            if (null == bean) {
                AppMethodBeat.o(4246);
                return;
            }

            GlideUtils.loadImage(bean.getBookCoverUrl(), mImgBook);
            // The listener is set again on every bind so the lambda captures this row's bean. The
            // position is read at click time, so it reflects any moves after binding.
            OnClickHelper.setOnClickListener(mLayoutRoot, v -> {
                AppMethodBeat.i(4252);
                EventMsg eventMsg = new EventMsg("EVENT_ACTION_JUMP_TO_BOOK_DETAIL");
                eventMsg.setTag(getAdapterPosition());
                eventMsg.setObject(bean);
                EventBusUtil.sendMsg(eventMsg);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(4252);
            });

            mTvBookName.setText(bean.getBookName());
            // Level is compared with null, so it is an object value. A missing level hides the
            // grade view, and a level of 3 shows "LV 3".
            if (bean.getLevel() == null) {
                mTvGrade.setVisibility(View.GONE);
            } else {
                mTvGrade.setVisibility(View.VISIBLE);
                mTvGrade.setText(String.format(Locale.getDefault(), "LV %d", bean.getLevel()));
            }

            int lastWeekUserRank = bean.getLastWeekClassRank();
            int lastWeekAnswerCount = bean.getLastWeekQuestion();
            String bookRankDesc = KotlinUtils.getBookRankDesc(lastWeekAnswerCount, lastWeekUserRank);
            mTvBookDescription.setText(bookRankDesc);

            int answeredCount = bean.getQuestionRate();
            int totalCount = bean.getQuestionCount();
            int allWordCount = bean.getTotalWords();
            // For books that these BookUtil checks accept, progress is measured against the total
            // word count instead of the question count.
            if (BookUtil.isSpellWords(bean.getBookId()) ||
                    BookUtil.isChineseBasic(bean.getBookId())) {
                totalCount = allWordCount;
            }
            // Clamps progress so that answered never exceeds the total. For example, 120 answered
            // of 100 becomes 100 of 100 before calculateAccuracy runs.
            if (answeredCount > totalCount) {
                answeredCount = totalCount;
            }
            String schedule = Utils.calculateAccuracy(answeredCount, totalCount);
            mTvBookFinishSchedule.setText(schedule);
            boolean[] statusArr = bean.getBookDownloadStatus();
            // A missing status array counts as not downloaded and not updated, which selects the
            // go_to_download label.
            if (statusArr == null) {
                statusArr = new boolean[]{false, false};
            }
            boolean notNeedDownload = statusArr[0];
            boolean isUpdate = statusArr[1];
            // Type 7 books skip the download check and always get the exercise label and action.
            if (bean.getType() == 7) {
                notNeedDownload = true;
            }
            Log.d("FileDownloadStatus", "notNeedDownload=" + notNeedDownload + " isUpdate=" + isUpdate);
            // A downloaded book shows do_home_work. Otherwise the update flag picks book_update,
            // and go_to_download is the fallback.
            mBtnDoProblem.setText(notNeedDownload ? com.xh.common.R.string.do_home_work : (isUpdate ? com.xh.common.R.string.book_update : com.xh.common.R.string.go_to_download));
            mBtnDoProblem.setEnabled(true);
            mBtnDoProblem.setOnSelect(!notNeedDownload);
            mBtnDoProblem.setBackgroundResource(notNeedDownload ? com.xh.common.R.drawable.bg_corner_blue_inner_white : com.xh.common.R.drawable.bg_corner_inner_blue);
            // The keyed tag stores the download flag and the plain tag stores the bean, for code
            // that reads the button later.
            mBtnDoProblem.setTag(com.xh.abrutchrank.R.id.tag_first, notNeedDownload);
            mBtnDoProblem.setTag(bean);

            if (notNeedDownload) {
                mBtnDoProblem1.setVisibility(View.GONE);
                mBtnDoProblem.setVisibility(View.VISIBLE);
            } else {
                // When a download is needed and a batch result exists, a status label replaces the
                // main button. Status 0, -1 or 1 uses blue text and a failed status 2 uses red. A
                // successful status 2 restores the main button, as does having no result at all.
                BatchDownloadResult result = bean.getBatchDownloadResult();
                if (result != null) {
                    int downloadStatus = result.getStatus();
                    mBtnDoProblem.setVisibility(View.GONE);
                    mBtnDoProblem1.setVisibility(View.VISIBLE);
                    if (downloadStatus == 0 || downloadStatus == -1) {
                        mBtnDoProblem1.setText("等待下载");
                        mBtnDoProblem1.setTextColor(Color.parseColor("#84A4DB"));
                    } else if (downloadStatus == 1) {
                        mBtnDoProblem1.setText("正在更新");
                        mBtnDoProblem1.setTextColor(Color.parseColor("#84A4DB"));
                    } else if (downloadStatus == 2) {
                        if (!result.isDownloadSuccess()) {
                            mBtnDoProblem1.setText("下载失败");
                            mBtnDoProblem1.setTextColor(Color.parseColor("#E2757B"));
                        } else {
                            mBtnDoProblem1.setVisibility(View.GONE);
                            mBtnDoProblem.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    mBtnDoProblem1.setVisibility(View.GONE);
                    mBtnDoProblem.setVisibility(View.VISIBLE);
                }
            }

            // Copied into a new local because notNeedDownload is reassigned above, and a lambda
            // may only capture effectively final variables.
            boolean finalNotNeedDownload = notNeedDownload;
            OnClickHelper.setOnClickListener(mBtnDoProblem, v -> {
                AppMethodBeat.i(4250);
                final String action;
                // The action follows the same flag as the label, so the exercise label posts the
                // exercise action and both download labels post the download action.
                if (finalNotNeedDownload) {
                    action = "EVENT_ACTION_DO_EXERCISE";
                } else {
                    action = "EVENT_ACTION_GO_TO_DOWNLOAD";
                }
                EventMsg eventMsg = new EventMsg(action);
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

            // The badge is shown only when the referee module is open and BookUtil.isObject
            // rejects this subject and book type. For example, open and rejected gives isOpen
            // false and a visible badge; every other combination hides it.
            boolean isOpen = !(ModuleConfigManager.getInstance().isRefereeOpen() && !BookUtil.isObject(subjectId, bean.getType()));
            if (isOpen) {
                ivXiaohao.setVisibility(View.GONE);
            } else {
                ivXiaohao.setVisibility(View.VISIBLE);
            }
            AppMethodBeat.o(4246);
        }

        @Override
        protected int layoutId() {
            return R.layout.item_home_page;
        }
    }
}
