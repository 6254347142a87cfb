/*
 * Shows the uploaded exam capture history as a list, one row per ExamGameUploadedResponseBean.
 * getViewHolder builds a CaptureHistoryListViewHolder for each row. The holder keeps the bean it
 * was last updated with in mData. Its click listeners pass that bean to onItemChildViewClick: code
 * 1 for a tap on the row, code 2 for a tap on the upload indicator. update fills the row from the
 * bean. It sets indicator visibility, the striped background and index from position, a
 * reported/pending tag, a type label, a colour-coded accuracy, the time used and the submit time.
 */
package com.xh.abrustu.englishword.exam.adapter;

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
     * itemViewType is ignored, so every row gets the same holder type.
     */
    @Override
    protected BaseViewHolder<ExamGameUploadedResponseBean> getViewHolder(int itemViewType) {
        AppMethodBeat.i(3723);
        CaptureHistoryListViewHolder captureHistoryListViewHolder = new CaptureHistoryListViewHolder(context);
        AppMethodBeat.o(3723);
        return captureHistoryListViewHolder;
    }


    class CaptureHistoryListViewHolder extends BaseViewHolder<ExamGameUploadedResponseBean> {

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

        /**
         * Set on each update and read inside the click lambdas, so a click reports the bean the
         * row shows at that moment, not the one it showed when the listener was attached.
         */
        private ExamGameUploadedResponseBean mData;

        CaptureHistoryListViewHolder(Context context) {
            super(context);
        }

        @Override
        protected void initListener() {
            AppMethodBeat.i(3717);
            super.initListener();
            // The lambda reads mData when the click happens, not when the listener is set. A click
            // before the first update would pass null.
            rootView.setOnClickListener(v -> {
                AppMethodBeat.i(3724);
                onItemChildViewClick(rootView,1,mData);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(3724);
            });
            // The indicator is visible only when the game status is 3, so only such rows can send
            // code 2.
            mItemUploadIndicate.setOnClickListener(v -> {
                AppMethodBeat.i(3722);
                onItemChildViewClick(mItemUploadIndicate,2,mData);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(3722);
            });
            AppMethodBeat.o(3717);
        }

        @Override
        protected void update(ExamGameUploadedResponseBean data) {
            AppMethodBeat.i(3720);
            mData = data;
            // Any status other than 3 uses GONE rather than INVISIBLE, so the hidden indicator
            // takes up no space.
            if (data.getGameStatus() == 3) {
                mItemUploadIndicate.setVisibility(View.VISIBLE);
            } else {
                mItemUploadIndicate.setVisibility(View.GONE);
            }
            // num is the 1-based row number. For example, position 0 gives num 1, a white
            // background and the index "1", while position 1 gives num 2 and the f9f9fb tint, so
            // the rows alternate.
            int num=position+1;
            if(num%2==0){
                rootView.setBackgroundColor(Utils.getColor(context,com.xh.common.R.color.color_f9f9fb));
            }else {
                rootView.setBackgroundColor(Utils.getColor(context,com.xh.abrutchrank.R.color.color_ffffff));
            }
            itemGameIndex.setText(String.valueOf(num));
            // A non-null report count wins over pending questions: a reported row shows "被举报" even
            // if its pending count is above zero.
            if (data.getReportCount() != null){
                waitRefer.setVisibility(View.VISIBLE);
                waitRefer.setBackgroundColor(Utils.getColor(context,com.xh.common.R.color.color_f2e6e8));
                waitRefer.setTextColor(Utils.getColor(context,com.xh.common.R.color.color_c56f7a));
                waitRefer.setText("被举报");
            }else if(data.getPenddingQuestionCount()>0){
                waitRefer.setVisibility(View.VISIBLE);
                // Clears the tinted background the reported branch may have set while this holder
                // showed an earlier row.
                waitRefer.setBackground(null);
                waitRefer.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_f05b5b));
                waitRefer.setText(R.string.exam_wait_refer);
            }else{
                waitRefer.setVisibility(View.GONE);
            }
            // The label starts as "错题攻克". When isHomeWork is 4, it changes to "错题重答" only if the
            // book is a wrong repository and otherwise stays at the default. In every other case,
            // wrongCaptureType 2 gives "错题重答", and then examCaptureType 0 gives "错题攻克", 1 gives
            // "知识点攻克" and any other value gives an empty label.
            StudentGameBean studentGameBean = data.getStudentGameBean();
            String defineName = "错题攻克";
            if (studentGameBean != null && data.getStudentGameBean().getIsHomeWork() == 4) {//重答卷
                if(BookUtil.isWrongRepository(data.getStudentGameBean().getBookId())){

                    defineName = "错题重答";
                }
            } else {
                if(data.getWrongCaptureType()!=2){
                    if (data.getExamCaptureType() == 0) {
                        defineName = "错题攻克";
                    } else if (data.getExamCaptureType() == 1) {
                        defineName = "知识点攻克";
                    } else {
                        defineName = "";
                    }
                }else{
                    defineName = "错题重答";
                }
            }
            itemGameType.setText(defineName);
            String tmpAccuracy = data.getShowAccuracy();//分数
            itemGameAccuracy.setText(tmpAccuracy);
            // The colour follows the parsed value. 100 or more is green, and above 60 (61 to 99)
            // is dark grey. At 60 or below, the text "-" is light grey and anything else is red.
            // For example, 60 shows red. The "-" check is reached only when the parsed value is at
            // most 60.
            int tempVal = TopicUtil.getTmpAccuracy(tmpAccuracy);
            if (tempVal >= 100) {
                itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.brush.R.color.brush_color_4ABF50));
            } else if (tempVal > 60) {
                itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_333333));
            } else {
                if ("-".equals(tmpAccuracy)) {
                    itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.abrutchrank.R.color.color_999999));
                } else {
                    itemGameAccuracy.setText(tmpAccuracy);
                    itemGameAccuracy.setTextColor(Utils.getColor(context, com.xh.common.R.color.color_f05b5b));
                }
            }
            long timeConsuming = data.getTimeConsuming();//用时
            // The time used is first formatted as a length string, then built into a styled
            // sequence using the 时/分/秒 unit labels and the value 10.
            CharSequence spannableStringBuilder = SpannableStringBuilderUtil.create(
                    new String[]{"时", "分", "秒"}, TimeUtil.getFormatTimeLength(timeConsuming), 10);
            itemGameConsuming.setText(spannableStringBuilder);
            // The Date constructor takes createTime as milliseconds since the epoch.
            Date submitTime = new Date(data.getCreateTime());//提交时间
            itemGameSubmitTime.setText(TimeUtil.getMonthDayWeekTimeStr(submitTime));
            AppMethodBeat.o(3720);
        }

        /**
         * This layout supplies the view ids that the generated binding class looks up.
         */
        @Override
        protected int layoutId() {
            return R.layout.item_capture_history;
        }
    }
}
