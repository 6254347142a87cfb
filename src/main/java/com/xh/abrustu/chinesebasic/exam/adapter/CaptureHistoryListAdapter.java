/*
 * Shows one row per uploaded exam-game result in a list and reports taps back through the base
 * adapter's child-click callback. getViewHolder creates the same holder for every view type. The
 * holder wires its two click listeners once in initListener and fills its views in update, which
 * stores the bound bean in mData so those listeners report the row currently shown. Each update
 * sets the visibility, text or colour of the bound views so that a recycled row is restyled for
 * its new item.
 */
package com.xh.abrustu.chinesebasic.exam.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.main.beans.ExamGameUploadedResponseBean;
import com.xh.abrustu.math.R;
import com.xh.brush.adapter.BaseListViewAdapter;
import com.xh.brush.adapter.viewholder.BaseViewHolder;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.util.BookUtil;
import com.xh.common.util.SpannableStringBuilderUtil;
import com.xh.common.util.TimeUtil;
import com.xh.common.util.TopicUtil;
import com.xh.common.util.Utils;

import java.util.Date;

public class CaptureHistoryListAdapter extends BaseListViewAdapter<ExamGameUploadedResponseBean> {
    public CaptureHistoryListAdapter(Context context) {
        super(context);
    }

    /**
     * The view type is ignored, so every row uses the same holder class and layout.
     */
    @Override
    protected BaseViewHolder<ExamGameUploadedResponseBean> getViewHolder(int viewType) {
        AppMethodBeat.i(3722);
        CaptureHistoryListViewHolder holder = new CaptureHistoryListViewHolder(context);
        AppMethodBeat.o(3722);
        return holder;
    }

    class CaptureHistoryListViewHolder extends BaseViewHolder<ExamGameUploadedResponseBean> {
        /**
         * The bean last passed to update. The click listeners read it at click time, so it must be
         * set before any click can arrive.
         */
        private ExamGameUploadedResponseBean mData;
        @BindView(R.id.item_game_index)
        TextView itemGameIndex;
        @BindView(R.id.item_game_type)
        TextView itemGameType;
        @BindView(R.id.item_upload_indicate)
        ImageView mItemUploadIndicate;
        @BindView(R.id.item_game_submit_time)
        TextView itemGameSubmitTime;
        @BindView(R.id.item_game_accuracy)
        TextView itemGameAccuracy;
        @BindView(R.id.item_game_consuming)
        TextView itemGameConsuming;
        @BindView(R.id.tv_wait_refer)
        TextView waitRefer;

        CaptureHistoryListViewHolder(Context context) {
            super(context);
        }

        @Override
        protected void initListener() {
            AppMethodBeat.i(3717);
            super.initListener();
            // A tap on the whole row reports code 1 with the current bean; a tap on the upload
            // icon below reports code 2.
            rootView.setOnClickListener(v -> {
                AppMethodBeat.i(3721);
                onItemChildViewClick(rootView, 1, mData);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(3721);
            });
            mItemUploadIndicate.setOnClickListener(v -> {
                AppMethodBeat.i(3720);
                onItemChildViewClick(mItemUploadIndicate, 2, mData);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(3720);
            });
            AppMethodBeat.o(3717);
        }

        @Override
        protected void update(ExamGameUploadedResponseBean data) {
            AppMethodBeat.i(3718);
            mData = data;
            // The upload icon shows only for game status 3. Every other status hides it with GONE,
            // so it takes no space.
            if (data.getGameStatus() == 3) {
                mItemUploadIndicate.setVisibility(View.VISIBLE);
            } else {
                mItemUploadIndicate.setVisibility(View.GONE);
            }
            // position is zero-based, so the shown number starts at 1. Even numbers get the f9f9fb
            // stripe and odd ones white: position 0 gives index 1 and white, position 1 gives
            // index 2 and the stripe.
            int index = position + 1;
            if (index % 2 == 0) {
                rootView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f9f9fb));
            } else {
                rootView.setBackgroundColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_ffffff));
            }
            itemGameIndex.setText(String.valueOf(index));
            // A non-null report count takes priority over pending questions: the tag shows the
            // reported label on a tinted background even when questions are pending.
            if (data.getReportCount() != null) {
                waitRefer.setVisibility(View.VISIBLE);
                waitRefer.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f2e6e8));
                waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_c56f7a));
                waitRefer.setText("被举报");
            } else if (data.getPenddingQuestionCount() <= 0) {
                waitRefer.setVisibility(View.GONE);
            } else {
                waitRefer.setVisibility(View.VISIBLE);
                // The background is removed because a recycled row may still carry the tint from
                // the reported branch.
                waitRefer.setBackground(null);
                waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_f05b5b));
                waitRefer.setText(R.string.exam_wait_refer);
            }

            // Label choice: for homework type 4 only the book test decides. Otherwise,
            // wrong-capture type 2 gives the re-answer label, and exam capture types 0 and 1 pick
            // their own labels. Any other combination leaves the label empty.
            String gameType = "";
            StudentGameBean studentGameBean = data.getStudentGameBean();
            if (studentGameBean != null && data.getStudentGameBean().getIsHomeWork() == 4) {
                if (BookUtil.isWrongRepository(data.getStudentGameBean().getBookId())) {
                    gameType = "错题重答";
                } else {
                    gameType = "错题攻克";
                }
            } else {
                if (data.getWrongCaptureType() != 2) {
                    if (data.getExamCaptureType() == 0) {
                        gameType = "错题攻克";
                    } else if (data.getExamCaptureType() == 1) {
                        gameType = "知识点攻克";
                    }
                } else {
                    gameType = "错题重答";
                }
            }
            itemGameType.setText(gameType);
            // The raw accuracy string is shown as it is; only its colour depends on the parsed
            // value.
            String accuracy = data.getShowAccuracy();
            itemGameAccuracy.setText(accuracy);
            // acr is the integer that TopicUtil.getTmpAccuracy derives from the text. The branches
            // are tested from the top: 100 or more is green, 61 to 99 is dark grey, and at 60 or
            // below the "-" placeholder gets light grey while anything else is red.
            int acr = TopicUtil.getTmpAccuracy(accuracy);
            if (acr >= 100) {
                itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.brush.R.color.brush_color_4ABF50));
            } else if (acr > 60) {
                itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_333333));
            } else if ("-".equals(accuracy)) {
                itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_999999));
            } else {
                // This repeats the text already set above; only the red colour is new.
                itemGameAccuracy.setText(accuracy);
                itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_f05b5b));
            }
            // The consumed time is formatted by TimeUtil and combined with the hour, minute and
            // second unit characters by SpannableStringBuilderUtil. The local named mData on the
            // next line shadows the field, so the field keeps the bean for the click listeners.
            long timeConsuming = data.getTimeConsuming();
            CharSequence mData = SpannableStringBuilderUtil.create(new String[]{"时", "分", "秒"}, TimeUtil.getFormatTimeLength(timeConsuming), 10);
            itemGameConsuming.setText(mData);
            // createTime goes to Date(long), which reads it as milliseconds since the epoch.
            Date date = new Date(data.getCreateTime());
            itemGameSubmitTime.setText(TimeUtil.getMonthDayWeekTimeStr(date));
            AppMethodBeat.o(3718);
        }

        /**
         * Row layout; its ids must match the ones the binding class looks up.
         */
        @Override
        protected int layoutId() {
            return R.layout.item_capture_history;
        }
    }
}
