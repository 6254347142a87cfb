/*
 * Renders one row per knowledge-node analysis of an exam paper: node name, error rate as a
 * percentage, the student's mastery compared with the average, a state icon and a count.
 * getViewHolder builds a new holder per call; the holder's update fills the five bound views from
 * one NodeAnalyzeDtoList. Taps are passed to onItemChildViewClick with a code: 88 for the node
 * name and 66 for the icon, and each tap is also reported to Sensors Data auto-tracking.
 */
package com.xh.abrustu.englishword.exam.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.entity.ExamInfoEntity;
import com.xh.brush.adapter.BaseListViewAdapter;
import com.xh.brush.adapter.viewholder.BaseViewHolder;

public class ExamPaperListAdapter extends BaseListViewAdapter<ExamInfoEntity.NodeAnalyzeDtoList> {

    public ExamPaperListAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder<ExamInfoEntity.NodeAnalyzeDtoList> getViewHolder(int viewType) {
        AppMethodBeat.i(3773);
        ExamPaperListViewHolder holder = new ExamPaperListViewHolder(context);
        AppMethodBeat.o(3773);
        return holder;
    }

    class ExamPaperListViewHolder extends BaseViewHolder<ExamInfoEntity.NodeAnalyzeDtoList> {
        @BindView(R.id.nodeNameText)
        TextView nodeNameText;
        @BindView(R.id.errorRateText)
        TextView errorRateText;
        @BindView(R.id.avgMasteryText)
        TextView avgMasteryText;
        @BindView(R.id.gongKeIcon)
        ImageView gongKeIcon;
        @BindView(R.id.gongKeText)
        TextView gongKeText;

        public ExamPaperListViewHolder(Context context) {
            super(context);
        }

        @Override
        protected int layoutId() {
            return R.layout.item_exam_paper_list;
        }

        @Override
        protected void initListener() {
            AppMethodBeat.i(3765);
            super.initListener();
            // Set once when listeners are set up, unlike the icon listener, which update sets or
            // removes on every call.
            nodeNameText.setOnClickListener(v -> {
                AppMethodBeat.i(3772);
                onItemChildViewClick(v,88);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(3772);
            });
            AppMethodBeat.o(3765);
        }

        @Override
        protected void update(ExamInfoEntity.NodeAnalyzeDtoList mData) {
            AppMethodBeat.i(3766);
            nodeNameText.setText(mData.getNodeName());
            // The rate is taken as a fraction and scaled by 100 to one decimal, e.g. 0.256 gives
            // "25.6%"; the decimal mark follows the default locale.
            errorRateText.setText(String.format("%.1f", mData.getErrorRate() * 100) + "%");
            String sysStr = "";
            // Only the comparison sign depends on the two values: mastery 80 against an average of
            // 75 gives "80 > 平均", and equal values give " = ".
            if (mData.getExamMastery() > mData.getExamAvgMastery()) {
                sysStr = " > ";
            } else if (mData.getExamMastery() < mData.getExamAvgMastery()) {
                sysStr = " < ";
            } else {
                sysStr = " = ";
            }
            avgMasteryText.setText(mData.getExamMastery() + sysStr + "平均");
            // Each branch sets the image, focusable, clickable and listener together, so nothing
            // from an earlier update of this holder carries over. Value 0 shows a non-tappable
            // yuan_s mark, 1 and 4 show the blue or grey icon that reports code 66 when tapped,
            // and any other value clears the icon.
            if (mData.getFinishCapture() == 0) {
                gongKeIcon.setImageResource(com.xh.common.R.mipmap.yuan_s);
                gongKeIcon.setFocusable(false);
                gongKeIcon.setClickable(false);
                gongKeIcon.setOnClickListener(null);
            } else if (mData.getFinishCapture() == 1) {
                gongKeIcon.setImageResource(R.mipmap.gongke_blue);
                gongKeIcon.setFocusable(true);
                gongKeIcon.setClickable(true);
                gongKeIcon.setOnClickListener(v -> {
                    AppMethodBeat.i(3770);
                    onItemChildViewClick(v,66);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    AppMethodBeat.o(3770);
                });
            } else if (mData.getFinishCapture() == 4) {
                gongKeIcon.setImageResource(R.mipmap.gongke_grey);
                gongKeIcon.setFocusable(true);
                gongKeIcon.setClickable(true);
                gongKeIcon.setOnClickListener(v -> {
                    AppMethodBeat.i(3769);
                    onItemChildViewClick(v,66);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    AppMethodBeat.o(3769);
                });
            } else {
                gongKeIcon.setImageDrawable(null);
                gongKeIcon.setFocusable(false);
                gongKeIcon.setClickable(false);
                gongKeIcon.setOnClickListener(null);
            }
            // A count of 3 shows " x 3"; zero removes the label from layout entirely rather than
            // leaving blank space.
            if (mData.getCaptureCount() != 0) {
                gongKeText.setText(" x " + mData.getCaptureCount());
                gongKeText.setVisibility(View.VISIBLE);
            } else {
                gongKeText.setVisibility(View.GONE);
            }
            AppMethodBeat.o(3766);
        }
    }
}
