/*
 * Shows each book as a row with its cover, name, optional level, last-week rank text, progress and
 * an action button. Row clicks and button clicks do not navigate directly: they post an EventMsg
 * through EventBusUtil carrying the bound position and the BookBean, and a subscriber decides what
 * happens next. The button's label, background and event depend on the book's download status. An
 * optional listener set through setOnClickListener runs after the button's event is posted.
 */
package com.xh.abrustu.physics.homepage.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xh.abrustu.math.R;
import com.xh.common.db.tableBean.BookBean;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;
import com.xh.common.util.GlideUtils;
import com.xh.common.util.KotlinUtils;
import com.xh.common.util.Utils;
import com.xh.common.util.ViewUtils;
import com.xh.common.widget.DrawableStateTextView;

import java.util.Locale;

public class BookAdapter extends BaseRecycleViewAdapter<BookBean> {

    private View.OnClickListener mOnClickListener;

    /**
     * The method returns the adapter so calls can be chained. Set the listener before rows are
     * bound, because each holder receives it at bind time and keeps it until the row is rebound.
     */
    public BookAdapter setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_book, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // getItem may return null for a bad position; init handles that case.
        if (viewHolder instanceof ViewHolder) {
            ((ViewHolder) viewHolder).init(i, getItem(i), mOnClickListener);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_root)
        RelativeLayout mLayoutRoot;
        @BindView(R.id.img_book)
        ImageView mImgBook;
        @BindView(com.xh.abrutchrank.R.id.tv_book_name)
        TextView mTvBookName;
        @BindView(R.id.tv_grade)
        TextView mTvGrade;
        @BindView(R.id.tv_book_description)
        TextView mTvBookDescription;
        @BindView(R.id.tv_book_tag)
        TextView mTvBookTag;
        @BindView(R.id.tv_book_finish_schedule)
        TextView mTvBookFinishSchedule;
        @BindView(R.id.btn_do_problem)
        DrawableStateTextView mBtnDoProblem;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * position is the index at bind time and is copied into every event. The base refresh
         * methods call notifyDataSetChanged, which rebinds the rows so these positions stay
         * current.
         */
        public void init(int position, BookBean bean, View.OnClickListener listener) {
            ViewUtils.bindDelayContinuousClick((ViewGroup) itemView); //避免重复跳转的处理
            // Click throttling is applied before the null check, so a null bean still gets it but
            // leaves the row's views unchanged.
            if (bean == null) return;
            GlideUtils.loadImage(bean.getBookCoverUrl(), mImgBook);
            mLayoutRoot.setOnClickListener(view -> {
                EventMsg msg = new EventMsg("EVENT_ACTION_JUMP_TO_BOOK_DETAIL");
                msg.setTag(position);
                msg.setObject(bean);
                EventBusUtil.sendMsg(msg);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });

            mTvBookName.setText(bean.getBookName());
            // When getLevel is null the grade label is hidden; otherwise a level of 3 is shown as
            // "LV 3".
            if (bean.getLevel() == null) {
                mTvGrade.setVisibility(View.GONE);
            } else {
                mTvGrade.setVisibility(View.VISIBLE);
                mTvGrade.setText(String.format(Locale.getDefault(), "LV %d", bean.getLevel()));
            }

            int lastWeekClassNum = bean.getLastWeekClassRank();
            int lastWeekWrong = bean.getLastWeekQuestion();
            // Note the argument order: the last-week wrong count comes first and the class rank
            // second.
            mTvBookDescription.setText(KotlinUtils.getBookRankDesc(lastWeekWrong, lastWeekClassNum));

            String calculateAccuracy = Utils.calculateAccuracy(bean.getQuestionRate(), bean.getProgressMaxValue());
            mTvBookFinishSchedule.setText(calculateAccuracy);

            // Index 0 being true means no download is needed. Index 1 matters only when index 0 is
            // false, and it chooses the update label over the download label.
            boolean[] booleans = bean.getBookDownloadStatus();
            boolean isDownload = booleans[0];
            boolean isUpdate = booleans[1];

            Log.d("FileDownloadStatus", "notNeedDownload=" + isDownload + " isUpdate=" + isUpdate);

            // Example: {false, true} gives the update label, the blue filled background and a
            // GO_TO_DOWNLOAD event, while {true, either} gives the do-homework label, the white
            // inner background and a DO_EXERCISE event.
            mBtnDoProblem.setText(isDownload ? com.xh.common.R.string.do_home_work : (isUpdate ? com.xh.common.R.string.book_update : com.xh.common.R.string.go_to_download));
            mBtnDoProblem.setOnSelect(!isDownload);  //已经下载显示未选择状态 显示文字蓝色
            mBtnDoProblem.setBackgroundResource(isDownload ? com.xh.common.R.drawable.bg_corner_blue_inner_white : com.xh.common.R.drawable.bg_corner_inner_blue); //已经下载显示未选择状态 显示文字蓝色
            // The status and the bean are stored as view tags so the outside listener, which only
            // receives the View, can read them back.
            mBtnDoProblem.setTag(com.xh.abrutchrank.R.id.tag_first, isDownload);
            mBtnDoProblem.setTag(bean);
            mBtnDoProblem.setOnClickListener((View view) -> {

                String ACTION_STR = isDownload ? "EVENT_ACTION_DO_EXERCISE" : "EVENT_ACTION_GO_TO_DOWNLOAD";

                EventMsg msg = new EventMsg(ACTION_STR);
                msg.setTag(position);
                msg.setObject(bean);
                EventBusUtil.sendMsg(msg);

                // The event is posted first, and then the optional listener runs with the same
                // view.
                if (listener != null) {
                    listener.onClick(view);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }
}
