/*
 * Renders one row per wrong-question capture record, using a single view holder class whatever the
 * view type. The holder passes row taps to onItemChildViewClick as child type 1 and taps on the
 * upload indicator as child type 2, and WrongCaptureHistoryActivity handles both. update styles
 * each row from its record: dimmed with the upload indicator for game status 3, alternating
 * backgrounds by position, a reported or pending badge, a capture type label, an accuracy colour
 * band, the duration, the submit date and the subject name.
 */
package com.xh.abrustu.biology.wrongquestion;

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
        AppMethodBeat.i(7577);
        CaptureHistoryListViewHolder captureHistoryListViewHolder = new CaptureHistoryListViewHolder(context);
        AppMethodBeat.o(7577);
        return captureHistoryListViewHolder;
    }

    class CaptureHistoryListViewHolder extends BaseViewHolder<WrongCaptureListResponse> {
        /**
         * These fields are assigned by id from item_wrong_capture_history in
         * WrongCaptureHistoryAdapter$CaptureHistoryListViewHolder_ViewBinding.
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
            AppMethodBeat.i(7557);
            super.initListener();
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(7570);
                    onItemChildViewClick(rootView, 1);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    AppMethodBeat.o(7570);
                }
            });
            mItemUploadIndicate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(7568);
                    onItemChildViewClick(mItemUploadIndicate, 2);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    AppMethodBeat.o(7568);
                }
            });
            AppMethodBeat.o(7557);
        }

        @Override
        protected int layoutId() {
            return R.layout.item_wrong_capture_history;
        }

        @Override
        protected void update(WrongCaptureListResponse bean) {
            AppMethodBeat.i(7561);
            // Both branches set the alpha of every text view and the visibility of the indicator,
            // so a row's look never depends on the record it showed before.
            int gameStatus = bean.getGameStatus();
            // 3: not uploaded yet
            if (gameStatus == 3) {
                updateUnUpload();
            } else {
                updateUploaded();
            }

            // position starts at zero, so index is the 1-based number shown in the row. Even
            // numbers get color_f9f9fb and odd numbers get white, so row 1 is white and row 2 is
            // tinted.
            int index = position + 1;
            if (index % 2 == 0) {
                rootView.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f9f9fb));
            } else {
                rootView.setBackgroundColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_ffffff));
            }
            itemGameIndex.setText(String.valueOf(index));
            // A non-null report count takes precedence and shows the reported badge on a tinted
            // background. Otherwise the pending text shows with no background when the pending
            // question count is above zero, and the badge is hidden at zero or below.
            if (bean.getReportCount() != null) {
                waitRefer.setVisibility(View.VISIBLE);
                waitRefer.setBackgroundColor(Utils.getColor(context, com.xh.common.R.color.color_f2e6e8));
                waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_c56f7a));
                waitRefer.setText("被举报");
            } else {
                if (bean.getPenddingQuestionCount()<=0){
                    waitRefer.setVisibility(View.GONE);
                }else {
                    waitRefer.setVisibility(View.VISIBLE);
                    waitRefer.setBackground(null);
                    waitRefer.setTextColor(Utils.getColor(context, R.color.color_f05b5b));
                    waitRefer.setText(R.string.exam_wait_refer);
                }
            }
            // The label stays empty unless one of the cases below matches.
            String typeStr = "";
            StudentGameBean studentGameBean = bean.getStudentGameBean();
            // When the record carries its game and isHomeWork is 4, the book decides the label: a
            // wrong-question repository book gives 错题重答 and any other book gives 错题攻克. Otherwise
            // wrongCaptureType 2 gives 错题重答, 1 gives 错题攻克, and any other value leaves the label
            // empty.
            if (studentGameBean != null && bean.getStudentGameBean().getIsHomeWork() == 4) {
                if (BookUtil.isWrongRepository(bean.getStudentGameBean().getBookId())) {
                    typeStr = "错题重答";
                } else {
                    typeStr = "错题攻克";
                }
            } else {
                if (bean.getWrongCaptureType() == 2) {
                    typeStr = "错题重答";
                } else if (bean.getWrongCaptureType() == 1) {
                    typeStr = "错题攻克";
                }
            }
            itemGameType.setText(typeStr);
            String showAccuracy = bean.getShowAccuracy();
            itemGameAccuracy.setText(showAccuracy);
            // The colour follows the parsed value: 100 or more is brush_color_4ABF50, 61 to 99 is
            // color_333333, and 60 or less is color_f05b5b, except that the text "-" is shown in
            // color_999999. For example, 60 is shown in the f05b5b colour and 61 in the 333333
            // colour.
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

            long timeConsuming = bean.getTimeConsuming();
            // The duration is formatted by TimeUtil.getFormatTimeLength and laid out with the
            // hour, minute and second unit labels.
            CharSequence consuming = SpannableStringBuilderUtil.create(new String[]{"时", "分", "秒"}, TimeUtil.getFormatTimeLength(timeConsuming), 10);
            itemGameConsuming.setText(consuming);

            // createTime is read as milliseconds since the epoch, which is what Date(long)
            // expects.
            Date date = new Date(bean.getCreateTime());
            itemGameSubmitTime.setText(TimeUtil.getMonthDayWeekTimeStr(date));
            Integer subjectId = bean.getSubjectId();
            // A null subject id sets the subject label to empty text.
            if (subjectId != null) {
                String subjectName = QuestionTypeMap.getSubjectName(subjectId);
                itemSubjectName.setText(subjectName);
            } else {
                itemSubjectName.setText("");
            }
            AppMethodBeat.o(7561);
        }

        /**
         * Dims every text view to 20% opacity and shows the upload indicator, whose tap starts an
         * upload in the activity.
         */
        private void updateUnUpload() {
            AppMethodBeat.i(7563);
            itemGameIndex.setAlpha(0.2f);
            itemGameType.setAlpha(0.2f);
            itemSubjectName.setAlpha(0.2f);
            itemGameSubmitTime.setAlpha(0.2f);
            itemGameAccuracy.setAlpha(0.2f);
            itemGameConsuming.setAlpha(0.2f);
            waitRefer.setAlpha(0.2f);
            mItemUploadIndicate.setVisibility(View.VISIBLE);
            AppMethodBeat.o(7563);
        }

        /**
         * Restores full opacity and hides the upload indicator, so an uploaded row offers no
         * upload tap.
         */
        private void updateUploaded() {
            AppMethodBeat.i(7565);
            itemGameIndex.setAlpha(1);
            itemGameType.setAlpha(1);
            itemSubjectName.setAlpha(1);
            itemGameSubmitTime.setAlpha(1);
            itemGameAccuracy.setAlpha(1);
            itemGameConsuming.setAlpha(1);
            waitRefer.setAlpha(1);
            mItemUploadIndicate.setVisibility(View.GONE);
            AppMethodBeat.o(7565);
        }
    }
}
