/*
 * Shows a list of BookBean items as home page rows: cover, name, level, last-week rank text,
 * progress and an action button that depends on the book's download state. Clicks are not handled
 * here; the row and the main button each post an EventMsg through EventBusUtil, carrying the row's
 * adapter position and the bean. When a batch download result is present and the book still needs
 * downloading, a second label replaces the main button and shows the batch status. The inner
 * holder reads the adapter's subjectId, so setSubjectId should be called before rows are bound.
 * View fields are filled by the generated HomePageViewHolder_ViewBinding.
 */
package com.xh.abrustu.chinesebasic.homepage.adapter;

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
     * Used only in update to decide ivXiaohao's visibility; stays 0 if setSubjectId is never
     * called.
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
        AppMethodBeat.i(4242);
        // context and parent are fields of the base adapter; viewType is ignored, so every row
        // uses the same holder and layout.
        HomePageViewHolder holder = new HomePageViewHolder(context, parent);
        AppMethodBeat.o(4242);
        return holder;
    }

    /**
     * Non-static inner class so update can read the enclosing adapter's subjectId.
     */
    class HomePageViewHolder extends BaseRecyclerViewHolder<BookBean> {
        @BindView(R.id.layout_root)
        RelativeLayout mLayoutRoot;
        @BindView(R.id.tv_grade)
        TextView mTvGrade;
        @BindView(R.id.img_book)
        ImageView mImgBook;
        @BindView(com.xh.abrutchrank.R.id.tv_book_name)
        FontTextView mTvBookName;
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

        /**
         * 初始化事件
         */
        @Override
        protected void initListener() {
            AppMethodBeat.i(4236);
            super.initListener();
            AppMethodBeat.o(4236);
        }


        /**
         * 刷新布局
         */
        @Override
        protected void update(final BookBean bean) {
            AppMethodBeat.i(4238);
            // Runs before the null check, so it is applied even to rows whose bean is null.
            ViewUtils.bindDelayContinuousClick((ViewGroup) itemView);
            // A null bean returns without resetting views, so a reused row keeps the content of
            // the item it showed before.
            if (bean == null) {
                AppMethodBeat.o(4238);
                return;
            }
            GlideUtils.loadImage(bean.getBookCoverUrl(), mImgBook);

            // A new listener is set on every bind and captures this bean; getAdapterPosition is
            // read at click time, so the tag is the row's current position.
            OnClickHelper.setOnClickListener(mLayoutRoot, v -> {
                AppMethodBeat.i(4241);
                EventMsg msg = new EventMsg("EVENT_ACTION_JUMP_TO_BOOK_DETAIL");
                msg.setTag(getAdapterPosition());
                msg.setObject(bean);
                EventBusUtil.sendMsg(msg);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(4241);
            });


            mTvBookName.setText(bean.getBookName());

            // Null level hides the grade label; otherwise level 3 shows as "LV 3".
            if (bean.getLevel() == null) {
                mTvGrade.setVisibility(View.GONE);
            } else {
                mTvGrade.setVisibility(View.VISIBLE);
                mTvGrade.setText(String.format(Locale.getDefault(), "LV %d", bean.getLevel()));
            }

            int lastRank = bean.getLastWeekClassRank();
            int lastCorrect = bean.getLastWeekQuestion();

            // Correct count is passed first and class rank second, the reverse of the order they
            // were read in.
            mTvBookDescription.setText(KotlinUtils.getBookRankDesc(lastCorrect, lastRank));

            int finishSchedule = bean.getQuestionRate();
            int totalAmount = bean.getQuestionCount();

            // For these books progress is measured against total words instead of question count.
            if (BookUtil.isSpellWords(bean.getBookId()) || BookUtil.isChineseBasic(bean.getBookId())) {
                totalAmount = bean.getTotalWords();
            }
            // Clamps progress to the total: a rate of 120 against 100 words becomes 100 before
            // calculateAccuracy.
            if (finishSchedule > totalAmount) {
                finishSchedule = totalAmount;
            }
            mTvBookFinishSchedule.setText(Utils.calculateAccuracy(finishSchedule, totalAmount));

            // Index 0 is the no-download-needed flag and index 1 the update flag; a null array
            // counts as both false, which gives the download label.
            boolean[] fileStatus = bean.getBookDownloadStatus();
            if (fileStatus == null) {
                fileStatus = new boolean[]{false, false};
            }
            boolean notNeedDown = fileStatus[0];
            boolean isUpdate = fileStatus[1];

            // Type 7 books always count as ready, whatever the stored download status says.
            if (bean.getType() == 7) {
                notNeedDown = true;
            }
            Log.d("FileDownloadStatus", "notNeedDownload=" + notNeedDown + " " + "isUpdate=" + isUpdate);
            // Ready gives the homework label; otherwise an update flag gives the update label, and
            // neither gives the download label.
            mBtnDoProblem.setText(notNeedDown ? com.xh.common.R.string.do_home_work : (isUpdate ? com.xh.common.R.string.book_update : com.xh.common.R.string.go_to_download));
            mBtnDoProblem.setEnabled(true);
            mBtnDoProblem.setOnSelect(!notNeedDown);

            mBtnDoProblem.setBackgroundResource(notNeedDown ? com.xh.common.R.drawable.bg_corner_blue_inner_white : com.xh.common.R.drawable.bg_corner_inner_blue);
            // The ready flag goes under tag_first and the bean as the plain tag, so other code can
            // read both from the button.
            mBtnDoProblem.setTag(com.xh.abrutchrank.R.id.tag_first, notNeedDown);
            mBtnDoProblem.setTag(bean);
            // The batch result is only looked at when the book is not ready; a ready book always
            // shows the main button.
            if (!notNeedDown) {
                BatchDownloadResult batchDownloadResult = bean.getBatchDownloadResult();
                if (batchDownloadResult != null) {
                    // Status 0 or -1 shows the waiting label, 1 the updating label, and 2 failure
                    // or the main button again, both in blue unless it failed.
                    int status = batchDownloadResult.getStatus();
                    mBtnDoProblem.setVisibility(View.GONE);
                    mBtnDoProblem1.setVisibility(View.VISIBLE);
                    //批量下载的处理：
                    if (status == 0 || status == -1) {
                        mBtnDoProblem1.setText("等待下载");
                        mBtnDoProblem1.setTextColor(Color.parseColor("#84A4DB"));
                    } else if (status == 1) {
                        mBtnDoProblem1.setText("正在更新");
                        mBtnDoProblem1.setTextColor(Color.parseColor("#84A4DB"));
                    } else if (status == 2) {
                        // Status 2 with a successful download shows the main button again. Any
                        // status not handled here leaves the label's earlier text and color.
                        if (!batchDownloadResult.isDownloadSuccess()) {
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
            } else {
                mBtnDoProblem1.setVisibility(View.GONE);
                mBtnDoProblem.setVisibility(View.VISIBLE);
            }
            // Copied into a final local so the lambda can use it; the event sent is fixed when the
            // row is bound, not when it is clicked.
            final boolean canExercise = notNeedDown;
            OnClickHelper.setOnClickListener(mBtnDoProblem, v -> {
                AppMethodBeat.i(4240);
                String event = canExercise ? "EVENT_ACTION_DO_EXERCISE" : "EVENT_ACTION_GO_TO_DOWNLOAD";
                EventMsg msg = new EventMsg(event);
                msg.setTag(getAdapterPosition());
                msg.setObject(bean);
                EventBusUtil.sendMsg(msg);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(4240);
            });
            // The recommend badge follows the bean's flag on every bind, so reused rows do not
            // keep a stale badge.
            if (bean.isRecommend()) {
                recImage.setVisibility(View.VISIBLE);
            } else {
                recImage.setVisibility(View.GONE);
            }

            // ivXiaohao is shown only when the referee module is open and BookUtil.isObject is
            // false for this subjectId and book type; either condition failing hides it.
            boolean isHide = !(ModuleConfigManager.getInstance().isRefereeOpen() && !BookUtil.isObject(subjectId, bean.getType()));
            if (isHide) {
                ivXiaohao.setVisibility(View.GONE);
            } else {
                ivXiaohao.setVisibility(View.VISIBLE);
            }
            AppMethodBeat.o(4238);
        }

        /**
         * 返回对应的layout
         */
        @Override
        protected int layoutId() {
            // Layout inflated for every row, since getViewHolder ignores the view type.
            return R.layout.item_home_page;
        }
    }
}
