/*
 * Renders one row for each WrongCaptureListResponse in the capture history list. getViewHolder
 * builds a CaptureHistoryListViewHolder for every view type. The holder reports row taps as child
 * id 1 and upload-indicator taps as id 2, and fills its views in update. Rows with game status 3
 * are dimmed and show the upload indicator, and all other rows are drawn at full opacity.
 */
package com.xh.abrustu.chinese.wrongquestion;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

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

    public WrongCaptureHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder<WrongCaptureListResponse> getViewHolder(int viewType) {
        CaptureHistoryListViewHolder viewHolder = new CaptureHistoryListViewHolder(context);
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
        protected int layoutId() {
            return R.layout.item_wrong_capture_history;
        }

        @Override
        protected void initListener() {
            super.initListener();
            // Both clicks go through onItemChildViewClick, and the activity switches on these ids.
            rootView.setOnClickListener(v -> {
                onItemChildViewClick(rootView, 1);
            });

            mItemUploadIndicate.setOnClickListener(v -> {
                onItemChildViewClick(mItemUploadIndicate, 2);
            });
        }

        @Override
        protected void update(WrongCaptureListResponse bean) {
            // Status 3 marks a local game that has not been uploaded.
            if (bean.getGameStatus() == 3) {
                updateUnUpload();
            } else {
                updateUploaded();
            }
            // position is zero-based. Position 0 shows "1" on white, and position 1 shows "2" on
            // the f9f9fb stripe.
            int indexPos = position + 1;
            if (indexPos % 2 == 0) {
                rootView.setBackgroundColor(Utils.getColor(context, R.color.color_f9f9fb));
            } else {
                rootView.setBackgroundColor(Utils.getColor(context, R.color.color_ffffff));
            }
            itemGameIndex.setText(String.valueOf(indexPos));

            // A non-null report count takes priority over pending questions, and with neither the
            // label is hidden. The pending case clears any background the reported case may have
            // set.
            if (bean.getReportCount() != null) {
                waitRefer.setVisibility(View.VISIBLE);
                waitRefer.setBackgroundColor(Utils.getColor(context, R.color.color_f2e6e8));
                waitRefer.setTextColor(Utils.getColor(context, R.color.color_c56f7a));
                waitRefer.setText("被举报");
            } else if (bean.getPenddingQuestionCount() > 0) {
                waitRefer.setVisibility(View.VISIBLE);
                waitRefer.setBackground(null);
                waitRefer.setTextColor(Utils.getColor(context, R.color.color_f05b5b));
                waitRefer.setText(R.string.exam_wait_refer);
            } else {
                waitRefer.setVisibility(View.GONE);
            }

            // Rows carrying a StudentGameBean with isHomeWork 4 are labeled by book:
            // wrong-repository books read 错题重答 and all others keep 错题攻克. Otherwise
            // wrongCaptureType 2 or 1 picks the label, and any other value leaves it blank.
            String captureType = "错题攻克";
            if (bean.getStudentGameBean() != null && bean.getStudentGameBean().getIsHomeWork() == 4) {
                if (BookUtil.isWrongRepository(bean.getStudentGameBean().getBookId())) {
                    captureType = "错题重答";
                }
            } else if (bean.getWrongCaptureType() == 2) {
                captureType = "错题重答";
            } else if (bean.getWrongCaptureType() == 1) {
                captureType = "错题攻克";
            } else {
                captureType = "";
            }
            itemGameType.setText(captureType);

            String showAccuracy = bean.getShowAccuracy();
            itemGameAccuracy.setText(showAccuracy);
            // The parsed percentage picks a color: 100 or more is green, above 60 is dark grey,
            // and anything lower is red, except the "-" placeholder, which is light grey. For
            // example, "77%" gives 77, so the text is dark grey.
            int correct = TopicUtil.getTmpAccuracy(showAccuracy);
            if (correct >= 100) {
                itemGameAccuracy.setTextColor(Utils.getColor(context, R.color.brush_color_4ABF50));
            } else if (correct > 60) {
                itemGameAccuracy.setTextColor(Utils.getColor(context, R.color.color_333333));
            } else {//不高于60%
                if ("-".equals(showAccuracy)) {
                    itemGameAccuracy.setTextColor(Utils.getColor(context, R.color.color_999999));
                } else {
                    itemGameAccuracy.setText(showAccuracy);
                    itemGameAccuracy.setTextColor(Utils.getColor(context, R.color.color_f05b5b));
                }
            }

            // The elapsed time is formatted by TimeUtil and split into hour, minute and second
            // parts by SpannableStringBuilderUtil.
            long gameConsuming = bean.getTimeConsuming();
            CharSequence builder = SpannableStringBuilderUtil.create(new String[]{"时", "分", "秒"}, TimeUtil.getFormatTimeLength(gameConsuming), 10);
            itemGameConsuming.setText(builder);

            // createTime is passed to Date as epoch milliseconds.
            Date date = new Date(bean.getCreateTime());
            itemGameSubmitTime.setText(TimeUtil.getMonthDayWeekTimeStr(date));

            // A missing subject id clears the text.
            if (bean.getSubjectId() != null) {
                String subjectName = QuestionTypeMap.getSubjectName(bean.getSubjectId().intValue());
                itemSubjectName.setText(subjectName);
            } else {
                itemSubjectName.setText("");
            }

        }

        /**
         * 还未上传
         */
        private void updateUnUpload() {
            // This method and updateUploaded set the same seven text views and the indicator, so
            // each update fully decides their look, whatever the row showed before.
            itemGameIndex.setAlpha(0.2f);
            itemGameType.setAlpha(0.2f);
            itemSubjectName.setAlpha(0.2f);
            itemGameSubmitTime.setAlpha(0.2f);
            itemGameAccuracy.setAlpha(0.2f);
            itemGameConsuming.setAlpha(0.2f);
            waitRefer.setAlpha(0.2f);

            mItemUploadIndicate.setVisibility(View.VISIBLE);
        }

        private void updateUploaded() {
            itemGameIndex.setAlpha(1.0f);
            itemGameType.setAlpha(1.0f);
            itemSubjectName.setAlpha(1.0f);
            itemGameSubmitTime.setAlpha(1.0f);
            itemGameAccuracy.setAlpha(1.0f);
            itemGameConsuming.setAlpha(1.0f);
            waitRefer.setAlpha(1.0f);

            mItemUploadIndicate.setVisibility(View.GONE);
        }
    }
}
