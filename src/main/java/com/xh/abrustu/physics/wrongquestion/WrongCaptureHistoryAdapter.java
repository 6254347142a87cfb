/*
 * Renders the session history rows shown by WrongCaptureHistoryActivity. Every view type uses one
 * CaptureHistoryListViewHolder whose views are filled by its _ViewBinding class. Each time, update
 * restyles the row from the bound WrongCaptureListResponse, dimming it and showing the upload icon
 * when gameStatus is 3. Taps on the row and on the upload icon are forwarded through
 * onItemChildViewClick with codes 1 and 2, which the activity maps to opening the report and
 * uploading.
 */
package com.xh.abrustu.physics.wrongquestion;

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
        AppMethodBeat.i(7619);
        CaptureHistoryListViewHolder viewHolder = new CaptureHistoryListViewHolder(context);
        AppMethodBeat.o(7619);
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
            AppMethodBeat.i(7615);
            super.initListener();
            // Code 1 stands for the whole row; the activity opens the school report for it.
            rootView.setOnClickListener(v -> {
                AppMethodBeat.i(7630);
                onItemChildViewClick(rootView, 1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(7630);
            });
            // Code 2 comes only from the upload icon, which update shows just for status 3 rows.
            mItemUploadIndicate.setOnClickListener(v -> {
                AppMethodBeat.i(7628);
                onItemChildViewClick(mItemUploadIndicate, 2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(7628);
            });
            AppMethodBeat.o(7615);
        }

        @Override
        protected void update(WrongCaptureListResponse wrongCaptureListResponse) {
            AppMethodBeat.i(7621);
            // Both branches set the alpha of every text view and the icon's visibility, so a
            // recycled row never keeps another row's look.
            if (wrongCaptureListResponse.getGameStatus() == 3) {
                updateUnUpload();
            } else {
                updateUploaded();
            }
            // position is zero-based, so the first row shows 1; even shown numbers get the f9f9fb
            // tint and odd ones white.
            int indexNo = position + 1;
            if (indexNo % 2 == 0) {
                rootView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f9f9fb));
            } else {
                rootView.setBackgroundColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_ffffff));
            }

            itemGameIndex.setText(String.valueOf(indexNo));//显示序号
            // A non-null report count wins over pending questions and shows 被举报 on a tinted badge.
            // Otherwise the wait-refer text shows only for a pending count above 0, and a count of
            // 0 or less hides the badge.
            if (wrongCaptureListResponse.getReportCount() != null) {
                waitRefer.setVisibility(View.VISIBLE);
                waitRefer.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f2e6e8));
                waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_c56f7a));
                waitRefer.setText("被举报");
            } else {
                int futureCount = wrongCaptureListResponse.getPenddingQuestionCount();
                if (futureCount <= 0) {
                    waitRefer.setVisibility(View.GONE);
                } else {
                    waitRefer.setVisibility(View.VISIBLE);
                    // Removes the badge tint left by the reported branch when this view is reused.
                    waitRefer.setBackground(null);
                    waitRefer.setTextColor(Utils.getColor(context, R.color.color_f05b5b));
                    waitRefer.setText(R.string.exam_wait_refer);
                }
            }
            StudentGameBean studentGameBean = wrongCaptureListResponse.getStudentGameBean();
            // With an attached bean whose isHomeWork is 4, the label is 错题重答 for a
            // wrong-repository book and stays 错题攻克 otherwise. With no bean or another isHomeWork,
            // wrongCaptureType 2 gives 错题重答, 1 gives 错题攻克 and any other value an empty label.
            String gameTypeName = "错题攻克";
            if (studentGameBean != null && wrongCaptureListResponse.getStudentGameBean().getIsHomeWork() == 4) {
                if (BookUtil.isWrongRepository(wrongCaptureListResponse.getStudentGameBean().getBookId())) {
                    gameTypeName = "错题重答";
                }
            } else {
                if (wrongCaptureListResponse.getWrongCaptureType() == 2) {
                    gameTypeName = "错题重答";
                } else if (wrongCaptureListResponse.getWrongCaptureType() == 1) {
                    gameTypeName = "错题攻克";
                } else {
                    gameTypeName = "";
                }
            }

            itemGameType.setText(gameTypeName);

            String accuracy = wrongCaptureListResponse.getShowAccuracy();
            itemGameAccuracy.setText(accuracy);//显示正确率
            // Colours are tested in order: a parsed value of 100 or more is green, above 60 dark
            // grey, then the text "-" light grey, and anything else red. So a value of 60 is red,
            // and "-" is grey only if it parses to 60 or less.
            int realAccuracy = TopicUtil.getTmpAccuracy(accuracy);//获取准确率数值
            if (realAccuracy >= 100) {//满分
                itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.brush.R.color.brush_color_4ABF50));
            } else if (realAccuracy > 60) {
                itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_333333));
            } else if ("-".equals(accuracy)) {
                itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_999999));
            } else {
                itemGameAccuracy.setText(accuracy);
                itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_f05b5b));
            }

            long seconds = wrongCaptureListResponse.getTimeConsuming();
            // The formatted duration is split into spans with the 时, 分 and 秒 unit labels.
            CharSequence charSequence = SpannableStringBuilderUtil.create(
                    new String[]{"时", "分", "秒"},
                    TimeUtil.getFormatTimeLength(seconds), 10);
            itemGameConsuming.setText(charSequence);//显示用时
            // createTime is read as milliseconds since the epoch, as Date(long) expects.
            Date date = new Date(wrongCaptureListResponse.getCreateTime());
            itemGameSubmitTime.setText(TimeUtil.getMonthDayWeekTimeStr(date));//显示时间

            // Without a subject id the text is cleared so a reused row does not show an old
            // subject.
            if (wrongCaptureListResponse.getSubjectId() != null) {
                itemSubjectName.setText(QuestionTypeMap.getSubjectName(wrongCaptureListResponse.getSubjectId()));//显示科目名字
            } else {
                itemSubjectName.setText("");
            }
            AppMethodBeat.o(7621);
        }

        /**
         * Fades every text to 20% opacity and shows the upload icon, marking the row as a local
         * game not yet uploaded.
         */
        private void updateUnUpload() {
            AppMethodBeat.i(7623);
            itemGameIndex.setAlpha(0.2f);
            itemGameType.setAlpha(0.2f);
            itemSubjectName.setAlpha(0.2f);
            itemGameSubmitTime.setAlpha(0.2f);
            itemGameAccuracy.setAlpha(0.2f);
            itemGameConsuming.setAlpha(0.2f);
            waitRefer.setAlpha(0.2f);
            mItemUploadIndicate.setVisibility(View.VISIBLE);
            AppMethodBeat.o(7623);
        }

        /**
         * Restores full opacity and hides the upload icon for every row whose status is not 3.
         */
        private void updateUploaded() {
            AppMethodBeat.i(7624);
            itemGameIndex.setAlpha(1.0f);
            itemGameType.setAlpha(1.0f);
            itemSubjectName.setAlpha(1.0f);
            itemGameSubmitTime.setAlpha(1.0f);
            itemGameAccuracy.setAlpha(1.0f);
            itemGameConsuming.setAlpha(1.0f);
            waitRefer.setAlpha(1.0f);
            mItemUploadIndicate.setVisibility(View.GONE);
            AppMethodBeat.o(7624);
        }

        @Override
        protected int layoutId() {
            return R.layout.item_wrong_capture_history;
        }

    }
}
