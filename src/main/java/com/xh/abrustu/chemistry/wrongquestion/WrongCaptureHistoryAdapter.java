/*
 * Renders one row per wrong-question practice record, and its holders report taps back to the
 * activity through onItemChildViewClick. getViewHolder returns a CaptureHistoryListViewHolder for
 * every view type. The holder's initListener maps a tap on the row to GO_GAME_REPORT and a tap on
 * the upload icon to UPLOAD_ONE_GAME. update redraws the row on each bind: status-3 rows are
 * dimmed and show the upload icon, backgrounds alternate by position, and the tag, type, accuracy,
 * time taken, submit time and subject are filled in.
 */
package com.xh.abrustu.chemistry.wrongquestion;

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
        AppMethodBeat.i(7628);
        CaptureHistoryListViewHolder gameListViewHolder = new CaptureHistoryListViewHolder(context);
        AppMethodBeat.o(7628);
        return gameListViewHolder;
    }

    class CaptureHistoryListViewHolder extends BaseViewHolder<WrongCaptureListResponse> {

        /**
         * These are the childId values the activity switches on, so changing one here means
         * changing the activity to match.
         */
        public static final int GO_GAME_REPORT = 1;
        public static final int UPLOAD_ONE_GAME = 2;

        /**
         * ViewBinding assigns these fields directly, so they must stay non-private.
         */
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
            AppMethodBeat.i(7608);
            super.initListener();
            rootView.setOnClickListener(view -> {
                AppMethodBeat.i(7621);
                onItemChildViewClick(rootView, GO_GAME_REPORT);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                AppMethodBeat.o(7621);
            });
            mItemUploadIndicate.setOnClickListener(view -> {
                AppMethodBeat.i(7619);
                onItemChildViewClick(mItemUploadIndicate, UPLOAD_ONE_GAME);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                AppMethodBeat.o(7619);
            });
            AppMethodBeat.o(7608);
        }

        @Override
        protected void update(WrongCaptureListResponse historyGame) {
            AppMethodBeat.i(7611);
            //未上传
            if (historyGame.getGameStatus() == 3) {
                updateUnUpload();
            } else {
                updateUploaded();
            }

            // position is 0-based and the shown index is 1-based. For example, position 1 shows 2
            // and gets color_f9f9fb, while position 0 shows 1 and gets color_ffffff.
            int index = position + 1;
            if (index % 2 == 0) {
                rootView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f9f9fb));
            } else {
                rootView.setBackgroundColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_ffffff));
            }
            itemGameIndex.setText(String.valueOf(index));

            // Any non-null report count, zero included, shows the reported tag. The
            // pending-question tag is checked only when the count is null.
            if (historyGame.getReportCount() != null) {//显示被举报试卷标记
                waitRefer.setVisibility(View.VISIBLE);
                waitRefer.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f2e6e8));
                waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_c56f7a));
                waitRefer.setText("被举报");
            } else {//显示未纠错试卷标记
                //是否有已批改但未纠错的题目，true：显示，false：隐藏
                boolean isShow = historyGame.getPenddingQuestionCount() > 0;
                if (!isShow) {
                    waitRefer.setVisibility(View.GONE);
                } else {
                    waitRefer.setVisibility(View.VISIBLE);
                    // The background is cleared because the same view may have carried the
                    // reported-tag background on an earlier bind.
                    waitRefer.setBackground(null);
                    waitRefer.setTextColor(Utils.getColor(context, R.color.color_f05b5b));
                    waitRefer.setText(R.string.exam_wait_refer);
                }
            }
            //要显示的卷子类型
            String subjectStr = "";
            // A StudentGameBean with isHomeWork 4 picks the label from its book: a wrong-question
            // repository book gives 错题重答. Otherwise wrongCaptureType 2 or 1 picks the label, and
            // any other value leaves it empty.
            if (historyGame.getStudentGameBean() != null && historyGame.getStudentGameBean().getIsHomeWork() == 4) {
                if (BookUtil.isWrongRepository(historyGame.getStudentGameBean().getBookId())) {
                    subjectStr = "错题重答";
                } else {
                    subjectStr = "错题攻克";
                }
            } else if (historyGame.getWrongCaptureType() == 2) {
                subjectStr = "错题重答";
            } else if (historyGame.getWrongCaptureType() == 1) {
                subjectStr = "错题攻克";
            }
            itemGameType.setText(subjectStr);

            String showAccuracy = historyGame.getShowAccuracy();
            itemGameAccuracy.setText(showAccuracy);
            // The colour follows the parsed value: 100 or more uses brush_color_4ABF50, above 60
            // uses color_333333, and 60 or less uses color_999999 for the text "-" or color_f05b5b
            // otherwise. "-" gets color_999999 only if the parser yields 60 or less for it.
            int tmpAccuracy = TopicUtil.getTmpAccuracy(showAccuracy);
            if (tmpAccuracy >= 100) {
                itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.brush.R.color.brush_color_4ABF50));
            } else if (tmpAccuracy > 60) {
                itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_333333));
            } else {
                if ("-".equals(showAccuracy)) {
                    itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_999999));
                } else {
                    itemGameAccuracy.setText(showAccuracy);
                    itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_f05b5b));
                }
            }
            long timeConsuming = historyGame.getTimeConsuming();
            // The duration from TimeUtil.getFormatTimeLength is laid out with the 时, 分 and 秒 unit
            // suffixes by SpannableStringBuilderUtil.
            CharSequence charSequence = SpannableStringBuilderUtil.create(new String[]{"时", "分", "秒"}, TimeUtil.getFormatTimeLength(timeConsuming), 10);
            itemGameConsuming.setText(charSequence);
            // createTime is read as epoch milliseconds through Date(long).
            Date date = new Date(historyGame.getCreateTime());
            itemGameSubmitTime.setText(TimeUtil.getMonthDayWeekTimeStr(date));
            // A null subjectId clears the text, so a reused holder does not keep the previous
            // row's subject.
            if (historyGame.getSubjectId() != null) {
                itemSubjectName.setText(QuestionTypeMap.getSubjectName(historyGame.getSubjectId()));
            } else {
                itemSubjectName.setText("");
            }
            AppMethodBeat.o(7611);
        }

        /**
         * Dims every text field to 0.2 alpha and shows the upload icon, which marks a record that
         * exists only on the device.
         */
        private void updateUnUpload() {
            AppMethodBeat.i(7614);
            itemGameIndex.setAlpha(0.2f);
            itemGameType.setAlpha(0.2f);
            itemSubjectName.setAlpha(0.2f);
            itemGameSubmitTime.setAlpha(0.2f);
            itemGameAccuracy.setAlpha(0.2f);
            itemGameConsuming.setAlpha(0.2f);
            waitRefer.setAlpha(0.2f);
            mItemUploadIndicate.setVisibility(View.VISIBLE);
            AppMethodBeat.o(7614);
        }

        /**
         * Restores full opacity and hides the upload icon, undoing updateUnUpload for a reused
         * holder.
         */
        private void updateUploaded() {
            AppMethodBeat.i(7616);
            itemGameIndex.setAlpha(1f);
            itemGameType.setAlpha(1f);
            itemSubjectName.setAlpha(1f);
            itemGameSubmitTime.setAlpha(1f);
            itemGameAccuracy.setAlpha(1f);
            itemGameConsuming.setAlpha(1f);
            waitRefer.setAlpha(1f);
            mItemUploadIndicate.setVisibility(View.GONE);
            AppMethodBeat.o(7616);
        }

        @Override
        protected int layoutId() {
            return R.layout.item_wrong_capture_history;
        }
    }

}
