/*
 * Fills the rows of a list of uploaded exam game results. The adapter creates one row holder per
 * request, and each holder's update call writes one result bean into the row's views. Update also
 * stores the bean in mData, which the two click listeners from initListener pass on through
 * onItemChildViewClick: action 1 for the whole row and 2 for the upload indicator. A row shows its
 * number with alternating background, a status label, a game type label, a colored accuracy text,
 * the time spent and the submit time.
 */
package com.xh.abrustu.chinese.exam.adapter;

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
import com.xh.common.util.BookUtil;
import com.xh.common.util.SpannableStringBuilderUtil;
import com.xh.common.util.TimeUtil;
import com.xh.common.util.TopicUtil;
import com.xh.common.util.Utils;

import java.util.Date;

/**
 * 比赛历史记录的适配器
 */
public class CaptureHistoryListAdapter extends BaseListViewAdapter<ExamGameUploadedResponseBean> {

    public CaptureHistoryListAdapter(Context context) {
        super(context);
    }

    /**
     * viewType is ignored; every call builds a fresh holder of the single row type.
     */
    @Override
    protected BaseViewHolder<ExamGameUploadedResponseBean> getViewHolder(int viewType) {
        AppMethodBeat.i(3655);

        CaptureHistoryListViewHolder packetListViewHolder = new CaptureHistoryListViewHolder(context);

        AppMethodBeat.o(3655);
        return packetListViewHolder;
    }

    class CaptureHistoryListViewHolder extends BaseViewHolder<ExamGameUploadedResponseBean> {

        @BindView(R.id.item_game_index)
        TextView itemGameIndex;

        @BindView(R.id.item_game_type)
        TextView itemGameType;

        @BindView(R.id.item_upload_indicate)
        ImageView mItemUploadIndicate;

        @BindView(R.id.tv_wait_refer)
        TextView waitRefer;

        @BindView(R.id.item_game_submit_time)
        TextView itemGameSubmitTime;

        @BindView(R.id.item_game_accuracy)
        TextView itemGameAccuracy;

        @BindView(R.id.item_game_consuming)
        TextView itemGameConsuming;

        /**
         * 当前 holder 所对应的数据
         */
        private ExamGameUploadedResponseBean mData;

        /**
         * @param context 上下文
         */
        CaptureHistoryListViewHolder(Context context) {
            super(context);
        }

        @Override
        protected void initListener() {
            AppMethodBeat.i(3648);
            super.initListener();

            // The listeners read mData when clicked, not when set, so a click reports whatever
            // bean update stored last; a click before any update passes null.
            rootView.setOnClickListener(v -> {
                AppMethodBeat.i(3654);

                onItemChildViewClick(rootView, 1, mData);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

                AppMethodBeat.o(3654);
            });

            mItemUploadIndicate.setOnClickListener(v -> {
                AppMethodBeat.i(3653);

                onItemChildViewClick(mItemUploadIndicate, 2, mData);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

                AppMethodBeat.o(3653);
            });
            AppMethodBeat.o(3648);
        }

        @Override
        protected void update(ExamGameUploadedResponseBean data) {
            AppMethodBeat.i(3651);

            mData = data;

            // Only a game status of 3 shows the upload indicator, which is also the view that
            // fires action 2.
            if (data.getGameStatus() == 3) {
                mItemUploadIndicate.setVisibility(View.VISIBLE);
            } else {
                mItemUploadIndicate.setVisibility(View.GONE);
            }

            // The shown number is position plus one. Position 1 gives 2, which is even, so that
            // row gets the f9f9fb background, while rows numbered 1, 3 and 5 stay white.
            int mPosition = position + 1;

            if (mPosition % 2 == 0) {
                rootView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f9f9fb));

            } else {
                rootView.setBackgroundColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_ffffff));
            }

            itemGameIndex.setText(String.valueOf(mPosition));

            // A non-null report count takes priority over pending questions and shows the reported
            // label on a tinted background. Otherwise the label appears only when the pending
            // count is above zero.
            if (data.getReportCount() != null) {
                waitRefer.setVisibility(View.VISIBLE);
                waitRefer.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f2e6e8));
                waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_c56f7a));
                waitRefer.setText("被举报");

            } else {
                if (data.getPenddingQuestionCount() <= 0) {
                    waitRefer.setVisibility(View.GONE);

                } else {
                    waitRefer.setVisibility(View.VISIBLE);
                    // Removes the tinted background that the reported branch may have left on this
                    // label from an earlier bean.
                    waitRefer.setBackground(null);
                    waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_f05b5b));
                    waitRefer.setText(R.string.exam_wait_refer);
                }
            }

            // This default label stays unless a branch below replaces it. Homework type 4 gives
            // the retry label only when the book is a wrong-question repository. Otherwise wrong
            // capture type 2 gives the retry label, exam capture type 1 gives the knowledge-point
            // label, 0 keeps the default, and any other value clears the label.
            String gameType = "错题攻克";

            if (data.getStudentGameBean() != null && data.getStudentGameBean().getIsHomeWork() == 4) {
                if (BookUtil.isWrongRepository(data.getStudentGameBean().getBookId())) {
                    gameType = "错题重答";
                }

            } else if (data.getWrongCaptureType() == 2) {
                gameType = "错题重答";

            } else {
                if (data.getExamCaptureType() == 1) {
                    gameType = "知识点攻克";

                } else if (data.getExamCaptureType() != 0) {
                    gameType = "";
                }
            }

            itemGameType.setText(gameType);

            final String showAccuracy = data.getShowAccuracy();
            itemGameAccuracy.setText(showAccuracy);
            // The raw text is shown as is, and only its parsed value picks the color. 100 or more
            // is green, 61 to 99 is dark grey, and 60 or less is red, unless the text is the dash
            // placeholder, which is light grey.
            int tempAccuracy = TopicUtil.getTmpAccuracy(showAccuracy);

            if (tempAccuracy >= 100) {
                itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.brush.R.color.brush_color_4ABF50));

            } else if (tempAccuracy > 60) {
                itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_333333));

            } else {
                if ("-".equals(showAccuracy)) {
                    itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_999999));

                } else {
                    itemGameAccuracy.setText(showAccuracy);
                    itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_f05b5b));
                }
            }

            long timeConsuming = data.getTimeConsuming();

            String[] str = {"时", "分", "秒"};
            // The unit strings for hour, minute and second are handed with the formatted length to
            // the span builder, which produces the displayed text.
            CharSequence timeConsumingStr = SpannableStringBuilderUtil.create(str, TimeUtil.getFormatTimeLength(timeConsuming), 10);
            itemGameConsuming.setText(timeConsumingStr);

            // Date(long) reads createTime as milliseconds since the epoch.
            Date date = new Date(data.getCreateTime());
            itemGameSubmitTime.setText(TimeUtil.getMonthDayWeekTimeStr(date));

            AppMethodBeat.o(3651);
        }

        @Override
        protected int layoutId() {
            return R.layout.item_capture_history;
        }

    }

}
