/*
 * Binds one row per knowledge node of an exam-paper analysis list, and getViewHolder always
 * returns the same holder type. The holder's update fills in the node name, the error rate as a
 * percentage, a comparison of the node's mastery with the average, a capture icon chosen by
 * finishCapture and a capture count. Taps on the node name and on a clickable icon go out through
 * onItemChildViewClick with codes 88 and 66, and each tap is also recorded with the Sensors Data
 * click tracker.
 */
package com.xh.abrustu.chinesebasic.exam.adapter;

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

/**
 * 通关试卷分析页面的数据 adapter
 */
public class ExamPaperListAdapter extends BaseListViewAdapter<ExamInfoEntity.NodeAnalyzeDtoList> {

    public ExamPaperListAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder<ExamInfoEntity.NodeAnalyzeDtoList> getViewHolder(int viewType) {
        AppMethodBeat.i(3771);
        BaseViewHolder<ExamInfoEntity.NodeAnalyzeDtoList> holder = new ExamPaperListViewHolder(context);
        AppMethodBeat.o(3771);
        return holder;
    }

    class ExamPaperListViewHolder extends BaseViewHolder<ExamInfoEntity.NodeAnalyzeDtoList> {
        /**
         * Filled by ExamPaperListAdapter$ExamPaperListViewHolder_ViewBinding and set to null when
         * it unbinds.
         */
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
            AppMethodBeat.i(3762);
            super.initListener();
            // Set once per holder, so every item shown by this holder reports code 88 for a tap on
            // the name.
            nodeNameText.setOnClickListener(v -> {
                AppMethodBeat.i(3768);
                onItemChildViewClick(v, 88);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(3768);
            });
            AppMethodBeat.o(3762);
        }

        @Override
        protected void update(ExamInfoEntity.NodeAnalyzeDtoList data) {
            AppMethodBeat.i(3764);
            nodeNameText.setText(data.getNodeName());
            /* 错误率 */
            String errorRateString = String.format("%.1f", data.getErrorRate().floatValue() * 100.0F) + "%";
            // The error rate fraction is scaled to a percent with one decimal: 0.1234 becomes
            // 12.34, formatted as "12.3%".
            errorRateText.setText(errorRateString);
            /* 平均掌握率 */
            String symbol = "";
            // Compares the node's own mastery with the exam average, so a mastery above the
            // average reads as the mastery value, then " > ", then 平均.
            if (data.getExamMastery() > data.getExamAvgMastery()) symbol = " > ";
            else if (data.getExamMastery() < data.getExamAvgMastery()) symbol = " < ";
            else symbol = " = ";
            avgMasteryText.setText(data.getExamMastery() + symbol + "平均");

            // Every branch sets the image, focusability, clickability and listener, so nothing
            // from the view's earlier content carries over. A value of 0 shows yuan_l with no tap,
            // 1 and 4 show blue or grey icons that both report code 66, and any other value shows
            // no icon.
            if (data.getFinishCapture() == 0) {
                gongKeIcon.setImageResource(com.xh.common.R.mipmap.yuan_l);
                gongKeIcon.setFocusable(false);
                gongKeIcon.setClickable(false);
                gongKeIcon.setOnClickListener(null);
            } else if (data.getFinishCapture() == 1) {
                gongKeIcon.setImageResource(R.mipmap.gongke_blue);
                gongKeIcon.setFocusable(true);
                gongKeIcon.setClickable(true);
                gongKeIcon.setOnClickListener(v -> {
                    AppMethodBeat.i(3767);
                    onItemChildViewClick(v, 66);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    AppMethodBeat.o(3767);
                });
            } else if (data.getFinishCapture() == 4) {
                gongKeIcon.setImageResource(R.mipmap.gongke_grey);
                gongKeIcon.setFocusable(true);
                gongKeIcon.setClickable(true);
                gongKeIcon.setOnClickListener(v -> {
                    AppMethodBeat.i(3766);
                    onItemChildViewClick(v, 66);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    AppMethodBeat.o(3766);
                });
            } else {
                gongKeIcon.setImageDrawable(null);
                gongKeIcon.setFocusable(false);
                gongKeIcon.setClickable(false);
                gongKeIcon.setOnClickListener(null);
            }

            // A count of 3 shows " x 3"; zero removes the text with GONE so it takes no space.
            if (data.getCaptureCount() != 0) {
                gongKeText.setText(" x " + data.getCaptureCount());
                gongKeText.setVisibility(View.VISIBLE);
            } else {
                gongKeText.setVisibility(View.GONE);
            }
            AppMethodBeat.o(3764);
        }

    }
}
