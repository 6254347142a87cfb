/*
 * Shows each BookBean as a row of item_book. onCreateViewHolder inflates the layout and
 * ButterKnife binds its views, then onBindViewHolder passes the row's position, item and optional
 * click listener to ViewHolder.init, which fills the texts and the download button. Clicks are
 * reported as EventMsg posts through EventBusUtil, with the position as tag and the bean as
 * object, so the actions reach only subscribed handlers; the listener set here is an extra hook on
 * the button alone.
 */
package com.xh.abrustu.chinese.homepage.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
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

    /**
     * Read at each bind, so a listener set after rows are bound reaches them only once they are
     * bound again.
     */
    private View.OnClickListener mOnClickListener;


    /**
     * Returns this so the call can be chained after construction.
     */
    public BookAdapter setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
        return this;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppMethodBeat.i(4160);
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book, parent, false);
        ViewHolder viewHolder = new ViewHolder(rootView);
        AppMethodBeat.o(4160);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(4161);
        // getItem yields null for a position outside the data; init then only applies the click
        // setup and leaves the row's views unchanged.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).init(position, getItem(position), mOnClickListener);
        }
        AppMethodBeat.o(4161);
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

        ViewHolder(@NonNull View rootView) {
            super(rootView);
            AppMethodBeat.i(4154);
            ButterKnife.bind(this, rootView);
            AppMethodBeat.o(4154);
        }

        public void init(int position, BookBean bookBean, View.OnClickListener onClickListener) {
            AppMethodBeat.i(4155);
            // Called before the null check, so it runs for every bound row.
            ViewUtils.bindDelayContinuousClick((ViewGroup) this.itemView);
            if (bookBean == null) {
                AppMethodBeat.o(4155);
                return;
            }
            GlideUtils.loadImage(bookBean.getBookCoverUrl(), mImgBook);
            // The captured position is the one at bind time; the event carries it with the bean so
            // the receiver of EVENT_ACTION_JUMP_TO_BOOK_DETAIL knows which row was tapped.
            mLayoutRoot.setOnClickListener(v -> {
                AppMethodBeat.i(4157);
                EventMsg eventMsg = new EventMsg("EVENT_ACTION_JUMP_TO_BOOK_DETAIL");
                eventMsg.setTag(position);
                eventMsg.setObject(bookBean);
                EventBusUtil.sendMsg(eventMsg);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(4157);
            });
            mTvBookName.setText(bookBean.getBookName());
            // A null level hides the grade; level 3 shows as "LV 3", formatted with the default
            // locale.
            if (bookBean.getLevel() == null) {
                mTvGrade.setVisibility(View.GONE);
            } else {
                mTvGrade.setVisibility(View.VISIBLE);
                mTvGrade.setText(String.format(Locale.getDefault(), "LV %d", bookBean.getLevel()));
            }
            int lastWeekClassRank = bookBean.getLastWeekClassRank();
            int lastWeekQuestion = bookBean.getLastWeekQuestion();
            // The rank description takes last week's question count first and class rank second.
            mTvBookDescription.setText(KotlinUtils.getBookRankDesc(lastWeekQuestion, lastWeekClassRank));
            mTvBookFinishSchedule.setText(Utils.calculateAccuracy(Integer.valueOf(bookBean.getQuestionRate()), Integer.valueOf(bookBean.getProgressMaxValue())));
            // The status array must hold at least two entries: index 0 means no download is
            // needed, and index 1 means an update is pending.
            boolean[] downloads = bookBean.getBookDownloadStatus();
            boolean notNeedDownLoad = downloads[0];
            boolean isBookUpdate = downloads[1];
            Log.d("FileDownloadStatus", "notNeedDownload=" + notNeedDownLoad + " isUpdate=" + isBookUpdate);
            // For example, {false, true} gives book_update, {false, false} gives go_to_download
            // and {true, any} gives do_home_work. Any state that needs a download also turns on
            // the selected look and the inner-blue background.
            mBtnDoProblem.setText(notNeedDownLoad ? com.xh.common.R.string.do_home_work : (isBookUpdate ? com.xh.common.R.string.book_update : com.xh.common.R.string.go_to_download));
            mBtnDoProblem.setOnSelect(!notNeedDownLoad);
            mBtnDoProblem.setBackgroundResource(notNeedDownLoad ? com.xh.common.R.drawable.bg_corner_blue_inner_white : com.xh.common.R.drawable.bg_corner_inner_blue);
            // The download flag is stored under tag_first and the bean as the plain tag, for code
            // that reads the button later.
            mBtnDoProblem.setTag(com.xh.abrutchrank.R.id.tag_first, notNeedDownLoad);
            mBtnDoProblem.setTag(bookBean);
            mBtnDoProblem.setOnClickListener(v -> {
                AppMethodBeat.i(4156);
                // The event is sent before the external listener runs. With no download needed it
                // is EVENT_ACTION_DO_EXERCISE; otherwise it is EVENT_ACTION_GO_TO_DOWNLOAD, even
                // when the label says update.
                String type = notNeedDownLoad ? "EVENT_ACTION_DO_EXERCISE" : "EVENT_ACTION_GO_TO_DOWNLOAD";
                EventMsg eventMsg = new EventMsg(type);
                eventMsg.setTag(position);
                eventMsg.setObject(bookBean);
                EventBusUtil.sendMsg(eventMsg);
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(4156);
            });
            AppMethodBeat.o(4155);
        }

    }
}
