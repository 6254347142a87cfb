/*
 * Renders capture-history rows for the list controller. Each row holder binds its views through
 * ButterKnife and forwards row taps as child-click type 1 and upload-icon taps as type 2 to the
 * listener set by the activity. update fills the index, type label, accuracy, time taken, submit
 * time, subject name and a reported or pending badge. Rows with game status 3 are dimmed and show
 * the upload icon.
 */
package com.xh.abrustu.chinesebasic.wrongquestion;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.entity.WrongCaptureListResponse;
import com.xh.brush.adapter.BaseListViewAdapter;
import com.xh.brush.adapter.viewholder.BaseViewHolder;
import com.xh.common.constants.QuestionTypeMap;
import com.xh.common.db.tableBean.StudentGameBean;
import com.xh.common.util.BookUtil;
import com.xh.common.util.SpannableStringBuilderUtil;
import com.xh.common.util.TimeUtil;
import com.xh.common.util.TopicUtil;
import com.xh.common.util.Utils;

import java.util.Date;

public class WrongCaptureHistoryAdapter extends BaseListViewAdapter<WrongCaptureListResponse> {

    public WrongCaptureHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder<WrongCaptureListResponse> getViewHolder(int viewType) {
        AppMethodBeat.i(7594);
        // A new holder is built on each call; viewType is not used, so all rows share one layout.
        CaptureHistoryListViewHolder captureHistoryListViewHolder = new CaptureHistoryListViewHolder(context);
        AppMethodBeat.o(7594);
        return captureHistoryListViewHolder;
    }

    class CaptureHistoryListViewHolder extends BaseViewHolder<WrongCaptureListResponse> {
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
        @BindView(R.id.item_subject_name)
        TextView itemSubjectName;
        CaptureHistoryListViewHolder(Context context) {
            super(context);
        }

        @Override
        protected void initListener() {
            AppMethodBeat.i(7575);
            super.initListener();
            rootView.setOnClickListener(v -> {
                AppMethodBeat.i(7588);
                // These type codes must match the switch in the activity's child-click listener.
                onItemChildViewClick(rootView, 1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(7588);
            });
            mItemUploadIndicate.setOnClickListener(v -> {
                AppMethodBeat.i(7586);
                onItemChildViewClick(mItemUploadIndicate, 2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(7586);
            });
            AppMethodBeat.o(7575);
        }

        @Override
        protected int layoutId() {
            return R.layout.item_wrong_capture_history;
        }

        @Override
        protected void update(WrongCaptureListResponse data) {
            AppMethodBeat.i(7579);
            if (data.getGameStatus() == 3) {
                updateUnUpload();
            } else {
                updateUploaded();
            }
            // position is zero-based and tempPos one-based; e.g. position 0 shows "1" on white,
            // and position 1 shows "2" on the f9f9fb shade.
            int tempPos = position + 1;
            if (tempPos % 2 == 0) {
                rootView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f9f9fb));
            } else {
                rootView.setBackgroundColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_ffffff));
            }
            itemGameIndex.setText(String.valueOf(tempPos));
            // The reported badge takes precedence over the pending badge, and each branch sets
            // visibility itself, so the badge depends only on this row's data.
            if(data.getReportCount() != null){
                //被举报
                waitRefer.setVisibility(View.VISIBLE);
                waitRefer.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f2e6e8));
                waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_c56f7a));
                waitRefer.setText("被举报");
            }else {
                //待指导
                if(data.getPenddingQuestionCount() <= 0){
                    waitRefer.setVisibility(View.GONE);
                }else {
                    waitRefer.setVisibility(View.VISIBLE);
                    // Clears the tinted background that the reported branch sets, so a pending
                    // badge shows no background.
                    waitRefer.setBackground(null);
                    waitRefer.setTextColor(Utils.getColor(context, R.color.color_f05b5b));
                    waitRefer.setText(R.string.exam_wait_refer);
                }
            }
            String strType ="";
            // Homework games (isHomeWork 4) are labelled by whether their book is a wrong-question
            // repository; other rows use wrongCaptureType 1 or 2, and any other value leaves the
            // label empty.
            if (data.getStudentGameBean() != null && data.getStudentGameBean().getIsHomeWork() == 4) {
                //作业
                if (BookUtil.isWrongRepository(data.getStudentGameBean().getBookId())) {
                    strType = "错题重答";
                } else {
                    strType = "错题攻克";
                }
            }else {
                if (data.getWrongCaptureType() == 1) {
                    strType = "错题攻克";
                } else if (data.getWrongCaptureType() == 2) {
                    strType = "错题重答";
                }
            }
            itemGameType.setText(strType);
            String showAccuracy = data.getShowAccuracy();
            itemGameAccuracy.setText(showAccuracy);
            // The colour follows the parsed accuracy: 100 or more is green, above 60 is dark, "-"
            // is grey, and anything else is red. For example "77%" is dark and "60%" is red. The
            // "-" test runs only when the parsed value is 60 or less.
            int tmpAccuracy = TopicUtil.getTmpAccuracy(showAccuracy);
            if (tmpAccuracy >= 100) {
                itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.brush.R.color.brush_color_4ABF50));
            } else if (tmpAccuracy > 60) {
                itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_333333));
            } else if ("-".equals(showAccuracy)) {
                itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_999999));
            } else {
                itemGameAccuracy.setText(showAccuracy);
                itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_f05b5b));
            }
            long timeConsuming = data.getTimeConsuming();
            // The duration is split into parts with hour, minute and second unit labels (时, 分, 秒)
            // and shown as styled text.
            CharSequence stringBuilder = SpannableStringBuilderUtil.create(new String[]{"时", "分", "秒"}, TimeUtil.getFormatTimeLength(timeConsuming), 10);
            itemGameConsuming.setText(stringBuilder);
            // createTime is read as epoch milliseconds, the unit Date expects.
            Date date = new Date(data.getCreateTime());
            itemGameSubmitTime.setText(TimeUtil.getMonthDayWeekTimeStr(date));
            // A missing subject id blanks the name rather than leaving the previous text.
            if(data.getSubjectId() != null){
                itemSubjectName.setText(QuestionTypeMap.getSubjectName(data.getSubjectId().intValue()));
            }else {
                itemSubjectName.setText("");
            }
            AppMethodBeat.o(7579);
        }

        /**
         * Dims every text view to 0.2 alpha and shows the upload icon, marking a record that still
         * needs uploading.
         */
        private void updateUnUpload() {
            AppMethodBeat.i(7581);
            itemGameIndex.setAlpha(0.2f);
            itemGameType.setAlpha(0.2f);
            itemSubjectName.setAlpha(0.2f);
            itemGameSubmitTime.setAlpha(0.2f);
            itemGameAccuracy.setAlpha(0.2f);
            itemGameConsuming.setAlpha(0.2f);
            waitRefer.setAlpha(0.2f);
            mItemUploadIndicate.setVisibility(View.VISIBLE);
            AppMethodBeat.o(7581);
        }

        /**
         * Restores the same seven views to full opacity and hides the icon, so switching a row
         * between states leaves nothing dimmed.
         */
        private void updateUploaded() {
            AppMethodBeat.i(7583);
            itemGameIndex.setAlpha(1.0f);
            itemGameType.setAlpha(1.0f);
            itemSubjectName.setAlpha(1.0f);
            itemGameSubmitTime.setAlpha(1.0f);
            itemGameAccuracy.setAlpha(1.0f);
            itemGameConsuming.setAlpha(1.0f);
            waitRefer.setAlpha(1.0f);
            mItemUploadIndicate.setVisibility(View.GONE);
            AppMethodBeat.o(7583);
        }
    }
}
