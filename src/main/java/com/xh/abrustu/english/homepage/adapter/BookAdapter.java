/*
 * Shows BookBean items as cards with cover, name, level, ranking text, progress and an action
 * button whose label follows the book's download state. Clicks are not handled here: the card and
 * the button each post an EventMsg through EventBusUtil carrying the bound position and bean, and
 * the button also calls an optional View.OnClickListener. Items come from BaseRecycleViewAdapter
 * and are read through getItem, so an out-of-range position binds a null bean.
 */
package com.xh.abrustu.english.homepage.adapter;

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
     * Extra listener run after the button's event is posted; null means events only. It is
     * captured at each bind, so a new listener reaches existing rows only once they are rebound.
     */
    private View.OnClickListener mOnClickListener;

    /**
     * Returns this so the call can be chained after construction.
     */
    public BookAdapter setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        return this;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppMethodBeat.i(4173);
        // attachToRoot is false because RecyclerView adds the item view itself; parent is still
        // passed so the XML layout params apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        AppMethodBeat.o(4173);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(4174);
        // The raw adapter type hands over a plain RecyclerView.ViewHolder, so the cast is guarded.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).init(position, getItem(position), mOnClickListener);
        }
        AppMethodBeat.o(4174);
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

        ViewHolder(View view) {
            super(view);
            AppMethodBeat.i(4167);
            ButterKnife.bind(this, view);
            AppMethodBeat.o(4167);
        }

        public void init(final int position, BookBean bean, View.OnClickListener listener) {
            AppMethodBeat.i(4168);
            // Runs before the null check, so the click throttling is set up even for rows without
            // a bean.
            ViewUtils.bindDelayContinuousClick((ViewGroup) itemView);
            // For a null bean nothing is bound and the views keep whatever they last showed.
            if (bean == null) {
                AppMethodBeat.o(4168);
                return;
            }

            //书封面
            GlideUtils.loadImage(bean.getBookCoverUrl(), mImgBook);

            //跳转书详情
            mLayoutRoot.setOnClickListener(view -> {
                AppMethodBeat.i(4170);
                EventMsg eventMsg = new EventMsg("EVENT_ACTION_JUMP_TO_BOOK_DETAIL");
                // The position is the value captured when this row was bound.
                eventMsg.setTag(position);
                eventMsg.setObject(bean);
                EventBusUtil.sendMsg(eventMsg);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                AppMethodBeat.o(4170);
            });

            //书名
            mTvBookName.setText(bean.getBookName());

            //书等级
            if (bean.getLevel() == null) {
                mTvGrade.setVisibility(View.GONE);
            } else {
                mTvGrade.setVisibility(View.VISIBLE);
                // Level 3 shows "LV 3"; a null level hides the label instead.
                mTvGrade.setText(String.format(Locale.getDefault(), "LV %d", bean.getLevel()));
            }

            //描述语
            int lastWeekClassRank = bean.getLastWeekClassRank();
            int lastWeekQuestion = bean.getLastWeekQuestion();
            // Argument order is question count first, class rank second.
            mTvBookDescription.setText(KotlinUtils.getBookRankDesc(lastWeekQuestion, lastWeekClassRank));

            //进度
            mTvBookFinishSchedule.setText(Utils.calculateAccuracy(bean.getQuestionRate(), bean.getProgressMaxValue()));

            //下载状态：[0]无需下载，[1]有更新
            boolean []fileDownloadStatus = bean.getBookDownloadStatus();
            boolean notNeedDownload=fileDownloadStatus[0];
            boolean isUpdate =  fileDownloadStatus[1];
            Log.d("FileDownloadStatus","notNeedDownload="+notNeedDownload+" isUpdate="+isUpdate);
            // {true, any} shows do_home_work with the white-inner background and selection off;
            // {false, true} shows book_update and {false, false} go_to_download, both selected
            // with the blue background.
            mBtnDoProblem.setText(notNeedDownload ? com.xh.common.R.string.do_home_work :  isUpdate? com.xh.common.R.string.book_update:  com.xh.common.R.string.go_to_download);
            mBtnDoProblem.setOnSelect(!notNeedDownload);
            mBtnDoProblem.setBackgroundResource(notNeedDownload ? com.xh.common.R.drawable.bg_corner_blue_inner_white : com.xh.common.R.drawable.bg_corner_inner_blue);

            //tag存一个状态，留作外部使用
            mBtnDoProblem.setTag(com.xh.abrutchrank.R.id.tag_first, notNeedDownload);
            // The keyed tag holds the download flag and the default tag the bean, so code handed
            // this view, such as the external listener, can read both through getTag.
            mBtnDoProblem.setTag(bean);
            mBtnDoProblem.setOnClickListener(view -> {
                AppMethodBeat.i(4169);
                // The key comes from the flag read at bind time, so a changed download state only
                // counts after the row is rebound.
                String msgKey = notNeedDownload ? "EVENT_ACTION_DO_EXERCISE" : "EVENT_ACTION_GO_TO_DOWNLOAD";
                EventMsg msg = new EventMsg(msgKey);
                msg.setTag(position);
                msg.setObject(bean);
                EventBusUtil.sendMsg(msg);

                // The external listener runs after the event is sent and receives the button view.
                if (listener != null) {
                    listener.onClick(view);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                AppMethodBeat.o(4169);
            });

            AppMethodBeat.o(4168);
        }
    }
}
