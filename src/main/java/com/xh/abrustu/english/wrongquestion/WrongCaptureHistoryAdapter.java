/*
 * Renders the rows of the capture history list, each bound by one CaptureHistoryListViewHolder.
 * The holder marks rows with gameStatus 3 as not uploaded, numbers and stripes rows by position,
 * and picks a report or pending label and a title. It also colours the accuracy and formats the
 * duration, submit date and subject name. Taps on the row and on the upload icon go out through
 * onItemChildViewClick as view types 1 and 2, which WrongCaptureHistoryActivity handles.
 */
package com.xh.abrustu.english.wrongquestion;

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
        AppMethodBeat.i(7631);
        // The same holder type serves every viewType.
        CaptureHistoryListViewHolder viewHolder = new CaptureHistoryListViewHolder(context);
        AppMethodBeat.o(7631);
        return viewHolder;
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
            AppMethodBeat.i(7614);
            super.initListener();
            // A row tap sends code 1 and an icon tap sends code 2; the activity opens the report
            // for 1 and uploads for 2.
            rootView.setOnClickListener((view) -> {
                AppMethodBeat.i(7629);
                onItemChildViewClick(rootView, 1);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                AppMethodBeat.o(7629);
            });
            mItemUploadIndicate.setOnClickListener((view) -> {
                AppMethodBeat.i(7627);
                onItemChildViewClick(mItemUploadIndicate, 2);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                AppMethodBeat.o(7627);
            });
            AppMethodBeat.o(7614);
        }

        @Override
        protected int layoutId() {
            return R.layout.item_wrong_capture_history;
        }

        @Override
        protected void update(WrongCaptureListResponse responseBean) {
            AppMethodBeat.i(7620);
            // Each update sets alpha and icon visibility in both branches, so a recycled holder
            // never keeps the previous row's look.
            if (responseBean.getGameStatus() == 3) {
                updateUnUpload(); //未上传
            } else {
                updateUploaded(); //已上传
            }
            // Numbering is 1-based: position 0 shows "1" on color_ffffff, position 1 shows "2" on
            // color_f9f9fb, and the colours keep alternating.
            int pos = position + 1;
            if (pos % 2 == 0) {
                rootView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f9f9fb));
            } else {
                rootView.setBackgroundColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_ffffff));
            }

            itemGameIndex.setText(String.valueOf(pos));
            // A non-null report count takes priority over pending questions; otherwise the pending
            // label appears only when the count is above 0.
            if (responseBean.getReportCount() != null) { //被举报
                waitRefer.setVisibility(View.VISIBLE);
                waitRefer.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f2e6e8));
                waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_c56f7a));
                waitRefer.setText("被举报");
            } else {
                if (responseBean.getPenddingQuestionCount() <= 0) {
                    waitRefer.setVisibility(View.GONE);
                } else {
                    waitRefer.setVisibility(View.VISIBLE);
                    // Clears the background the report branch may have set on a recycled view.
                    waitRefer.setBackground(null);
                    waitRefer.setTextColor(Utils.getColor(context, R.color.color_f05b5b));
                    waitRefer.setText(R.string.exam_wait_refer);
                }
            }
            String title = "";
            // Rows with a local game whose isHomeWork is 4 take their title from the book id.
            // Other rows use wrongCaptureType: 2 gives 错题重答 and 1 gives 错题攻克, and any other value
            // leaves the title empty.
            if (responseBean.getStudentGameBean() != null
                    && responseBean.getStudentGameBean().getIsHomeWork() == 4) {
                //直接使用qb和原文题库判断不需要服务器救
                if (BookUtil.isWrongRepository(responseBean.getStudentGameBean().getBookId())) {
                    title = "错题重答";
                } else {
                    title = "错题攻克";
                }
            } else {
                if (responseBean.getWrongCaptureType() == 2) {
                    title = "错题重答";
                } else if (responseBean.getWrongCaptureType() == 1) {
                    title = "错题攻克";
                }
            }
            itemGameType.setText(title);
            String accuracy = responseBean.getShowAccuracy();
            itemGameAccuracy.setText(accuracy);
            // Colours by the number TopicUtil reads from the text: 100 or more uses
            // brush_color_4ABF50, above 60 uses color_333333, and a "-" text uses color_999999.
            // Everything else uses color_f05b5b, including exactly 60, since that test is strictly
            // greater.
            int accuracyNum = TopicUtil.getTmpAccuracy(accuracy);
            if (accuracyNum >= 100) {
                itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.brush.R.color.brush_color_4ABF50));
            } else {
                if (accuracyNum > 60) {
                    itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_333333));
                } else {
                    if ("-".equals(accuracy)) {
                        itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_999999));
                    } else {
                        itemGameAccuracy.setText(accuracy);
                        itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_f05b5b));
                    }
                }
            }

            long timeConsuming = responseBean.getTimeConsuming();
            String formatTime = TimeUtil.getFormatTimeLength(timeConsuming);
            CharSequence result = SpannableStringBuilderUtil.create(new String[]{"时", "分", "秒"}, formatTime, 10);
            itemGameConsuming.setText(result);

            // Date treats createTime as epoch milliseconds.
            Date date = new Date(responseBean.getCreateTime());
            itemGameSubmitTime.setText(TimeUtil.getMonthDayWeekTimeStr(date));

            // A null subject id clears the text, so a recycled view doesn't keep an old name.
            if (responseBean.getSubjectId() != null) {
                itemSubjectName.setText(QuestionTypeMap.getSubjectName(responseBean.getSubjectId()));
            } else {
                itemSubjectName.setText("");
            }
            AppMethodBeat.o(7620);
        }

        /**
         * Dims every text to 0.2 alpha and makes the upload icon visible, which is the only state
         * where its code 2 tap can happen.
         */
        private void updateUnUpload() {
            AppMethodBeat.i(7622);
            itemGameIndex.setAlpha(0.2f);
            itemGameType.setAlpha(0.2f);
            itemSubjectName.setAlpha(0.2f);
            itemGameSubmitTime.setAlpha(0.2f);
            itemGameAccuracy.setAlpha(0.2f);
            itemGameConsuming.setAlpha(0.2f);
            waitRefer.setAlpha(0.2f);
            mItemUploadIndicate.setVisibility(View.VISIBLE);
            AppMethodBeat.o(7622);
        }

        /**
         * Restores full alpha and hides the upload icon for server rows.
         */
        private void updateUploaded() {
            AppMethodBeat.i(7623);
            itemGameIndex.setAlpha(1f);
            itemGameType.setAlpha(1f);
            itemSubjectName.setAlpha(1f);
            itemGameSubmitTime.setAlpha(1f);
            itemGameAccuracy.setAlpha(1f);
            itemGameConsuming.setAlpha(1f);
            waitRefer.setAlpha(1f);
            mItemUploadIndicate.setVisibility(View.GONE);
            AppMethodBeat.o(7623);
        }


    }
}
