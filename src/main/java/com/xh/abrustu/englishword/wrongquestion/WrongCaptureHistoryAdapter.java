/*
 * List adapter for the wrong-question history screen, built on the shared list adapter base with a
 * single row holder type. The holder fills a row from a WrongCaptureListResponse: upload state
 * sets the dimming and the indicator, then it sets the index, the report or pending tag, the
 * attempt type, the accuracy with a color band, the time spent, the date and the subject. Taps on
 * the row and on the upload indicator go through onItemChildViewClick with view types 1 and 2,
 * which the activity switches on.
 */
package com.xh.abrustu.englishword.wrongquestion;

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
import com.xh.common.util.BookUtil;
import com.xh.common.util.SpannableStringBuilderUtil;
import com.xh.common.util.TimeUtil;
import com.xh.common.util.TopicUtil;
import com.xh.common.util.Utils;

import java.util.Date;

public class WrongCaptureHistoryAdapter extends BaseListViewAdapter<WrongCaptureListResponse> {


    /**
     * viewType is ignored; every row uses the same holder.
     */
    @Override
    protected BaseViewHolder<WrongCaptureListResponse> getViewHolder(int viewType) {
        AppMethodBeat.i(7632);
        CaptureHistoryListViewHolder listViewHolder = new CaptureHistoryListViewHolder(context);
        AppMethodBeat.o(7632);
        return listViewHolder;
    }


    public WrongCaptureHistoryAdapter(Context context) {
        super(context);
    }

    /**
     * Inner class so it can reach the adapter's context; its annotated fields are assigned by the
     * matching _ViewBinding class.
     */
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
        protected int layoutId() {
            return R.layout.item_wrong_capture_history;
        }

        @Override
        protected void initListener() {
            AppMethodBeat.i(7616);
            super.initListener();
            // Row taps send code 1 and indicator taps send code 2; the activity opens the report
            // for 1 and uploads for 2, so these numbers must stay in step with its switch.
            rootView.setOnClickListener(v -> {
                AppMethodBeat.i(7631);
                onItemChildViewClick(rootView, 1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(7631);
            });
            mItemUploadIndicate.setOnClickListener(v -> {
                AppMethodBeat.i(7630);
                onItemChildViewClick(mItemUploadIndicate, 2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(7630);
            });
            AppMethodBeat.o(7616);
        }

        @Override
        protected void update(WrongCaptureListResponse rawData) {
            AppMethodBeat.i(7623);
            // Status 3 marks a game saved only on the device, as set when local games are
            // converted; any other status is treated as uploaded.
            if (rawData.getGameStatus() == 3) {// 待上传
                updateUnUpload();
            } else {// 已上传
                updateUploaded();
            }
            // position is zero-based, so the first row shows 1; even numbers get the light grey
            // background and odd ones white, giving alternating stripes.
            int num = position + 1;//第几关
            if (num % 2 == 0) {
                rootView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f9f9fb));
            } else {
                rootView.setBackgroundColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_ffffff));
            }
            itemGameIndex.setText(String.valueOf(num));
            // A non-null report count wins over pending questions, so a reported row shows the
            // report tag even when questions are still waiting; with neither, the tag is hidden.
            if (rawData.getReportCount() != null) { // 被举报中
                waitRefer.setVisibility(View.VISIBLE);
                waitRefer.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f2e6e8));
                waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_c56f7a));
                waitRefer.setText("被举报");
            } else if (rawData.getPenddingQuestionCount() > 0) { // 待攻克
                waitRefer.setVisibility(View.VISIBLE);
                waitRefer.setBackground(null);
                waitRefer.setTextColor(Utils.getColor(context, R.color.color_f05b5b));
                waitRefer.setText(R.string.exam_wait_refer);
            } else {
                waitRefer.setVisibility(View.GONE);
            }
            // Local homework-type games (isHomeWork 4) are labeled by whether their book is the
            // wrong-question repository; otherwise wrongCaptureType 2 or 1 picks the label, and
            // any other value leaves it empty.
            String gameTypeStr = "";
            if (rawData.getStudentGameBean() != null && rawData.getStudentGameBean().getIsHomeWork() == 4) {
                if (BookUtil.isWrongRepository(rawData.getStudentGameBean().getBookId())) {
                    gameTypeStr = "错题重答";
                } else {
                    gameTypeStr = "错题攻克";
                }
            } else if (rawData.getWrongCaptureType() == 2) {
                gameTypeStr = "错题重答";
            } else if (rawData.getWrongCaptureType() == 1) {
                gameTypeStr = "错题攻克";
            }
            itemGameType.setText(gameTypeStr);
            String accuracy = rawData.getShowAccuracy();
            itemGameAccuracy.setText(accuracy);
            // Color bands on the number derived from the text: 100 or more is green, above 60 dark
            // grey, the placeholder "-" light grey, and everything else red, so a value of 77
            // shows dark and 50 shows red.
            int tmpAccuracy = TopicUtil.getTmpAccuracy(accuracy);
            if (tmpAccuracy >= 100) {
                itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.brush.R.color.brush_color_4ABF50));
            } else if (tmpAccuracy > 60) {
                itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_333333));
            } else if ("-".equals(accuracy)) {
                itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_999999));
            } else {
                itemGameAccuracy.setText(accuracy);
                itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_f05b5b));
            }
            long time = rawData.getTimeConsuming();
            String[] texts = {"时", "分", "秒"};
            // The time spent is split up by TimeUtil and labelled with hour, minute and second
            // units through the span helper.
            CharSequence spanText = SpannableStringBuilderUtil.create(texts, TimeUtil.getFormatTimeLength(time), 10);
            itemGameConsuming.setText(spanText);
            // createTime is treated as epoch milliseconds, the unit Date expects.
            Date gameDate = new Date(rawData.getCreateTime());
            itemGameSubmitTime.setText(TimeUtil.getMonthDayWeekTimeStr(gameDate));
            // A missing subject id clears the label instead of leaving the text the view held
            // before.
            if (rawData.getSubjectId() != null) {
                itemSubjectName.setText(QuestionTypeMap.getSubjectName(rawData.getSubjectId()));
            } else {
                itemSubjectName.setText("");
            }
            AppMethodBeat.o(7623);
        }

        /**
         * Dims every text to 20% opacity and shows the upload indicator; updateUploaded undoes
         * each of these, so both must touch the same views for a row to switch state cleanly.
         */
        private void updateUnUpload() {
            AppMethodBeat.i(7626);
            itemGameIndex.setAlpha(0.2f);
            itemGameType.setAlpha(0.2f);
            itemSubjectName.setAlpha(0.2f);
            itemGameSubmitTime.setAlpha(0.2f);
            itemGameAccuracy.setAlpha(0.2f);
            itemGameConsuming.setAlpha(0.2f);
            waitRefer.setAlpha(0.2f);
            mItemUploadIndicate.setVisibility(View.VISIBLE);
            AppMethodBeat.o(7626);
        }

        private void updateUploaded() {
            AppMethodBeat.i(7627);
            itemGameIndex.setAlpha(1.0f);
            itemGameType.setAlpha(1.0f);
            itemSubjectName.setAlpha(1.0f);
            itemGameSubmitTime.setAlpha(1.0f);
            itemGameAccuracy.setAlpha(1.0f);
            itemGameConsuming.setAlpha(1.0f);
            waitRefer.setAlpha(1.0f);
            mItemUploadIndicate.setVisibility(View.GONE);
            AppMethodBeat.o(7627);
        }
    }
}
