/*
 * Fills one row per NodeAnalyzeDtoList entry with the node name, the error rate as a percentage,
 * the item's mastery compared with the exam average, a capture icon whose image and listener
 * follow the finish-capture value, and a capture count. Clicks are not handled here: the holder
 * forwards them through onItemChildViewClick, with code 88 for the node name and 66 for the
 * capture icon, and the adapter's owner tells them apart by that code.
 */
package com.xh.abrustu.english.exam.adapter;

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
        ExamPaperListViewHolder examPaperListViewHolder = new ExamPaperListViewHolder(context);
        AppMethodBeat.o(3773);
        return examPaperListViewHolder;
    }

    /**
     * Its five annotated fields must keep the names and types that
     * ExamPaperListAdapter$ExamPaperListViewHolder_ViewBinding assigns.
     */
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
        protected void initListener() {
            AppMethodBeat.i(3765);
            super.initListener();
            // Set once here rather than in update because it needs no item data; each click
            // reports code 88 and is then passed to Sensors Data click tracking.
            nodeNameText.setOnClickListener(view -> {
                AppMethodBeat.i(3772);
                onItemChildViewClick(view, 88);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                AppMethodBeat.o(3772);
            });
            AppMethodBeat.o(3765);
        }

        @Override
        protected void update(ExamInfoEntity.NodeAnalyzeDtoList data) {
            AppMethodBeat.i(3767);
            nodeNameText.setText(data.getNodeName());
            // Scales the fraction to a percentage with one decimal, so 0.125 gives "12.5%"; a null
            // error rate throws NullPointerException here.
            errorRateText.setText(String.format("%.1f", (data.getErrorRate().floatValue() * 100.0F))+"%");
            String compareResult;
            // Mastery 80 against an average of 75 shows "80 > 平均"; equal values fall through to "
            // = ".
            if (data.getExamMastery() > data.getExamAvgMastery()) {
                compareResult = " > ";
            } else if (data.getExamMastery() < data.getExamAvgMastery()) {
                compareResult = " < ";
            } else {
                compareResult = " = ";
            }
            avgMasteryText.setText(data.getExamMastery() + compareResult + "平均");

            // Each branch sets image, focusable, clickable and listener together so a row keeps
            // none of the state of an earlier item. Values 1 and 4 differ only in icon colour and
            // both report code 66. Value 0 shows the yuanhu image and any other value shows no
            // image, and both remove the listener.
            if (data.getFinishCapture() == 0) {
                gongKeIcon.setImageResource(com.xh.common.R.mipmap.yuanhu);
                gongKeIcon.setFocusable(false);
                gongKeIcon.setClickable(false);
                gongKeIcon.setOnClickListener(null);
            } else if (data.getFinishCapture() == 1) {
                gongKeIcon.setImageResource(R.mipmap.gongke_blue);
                gongKeIcon.setFocusable(true);
                gongKeIcon.setClickable(true);
                gongKeIcon.setOnClickListener(view -> {
                    AppMethodBeat.i(3771);
                    onItemChildViewClick(view, 66);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    AppMethodBeat.o(3771);
                });
            } else if (data.getFinishCapture() == 4) {
                gongKeIcon.setImageResource(R.mipmap.gongke_grey);
                gongKeIcon.setFocusable(true);
                gongKeIcon.setClickable(true);
                gongKeIcon.setOnClickListener(view -> {
                    AppMethodBeat.i(3770);
                    onItemChildViewClick(view, 66);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    AppMethodBeat.o(3770);
                });
            } else {
                gongKeIcon.setImageDrawable(null);
                gongKeIcon.setFocusable(false);
                gongKeIcon.setClickable(false);
                gongKeIcon.setOnClickListener(null);
            }

            // A count of 3 shows " x 3"; zero hides the text with GONE so it takes no space.
            if (data.getCaptureCount() != 0) {
                gongKeText.setText(" x " + data.getCaptureCount());
                gongKeText.setVisibility(View.VISIBLE);
            } else {
                gongKeText.setVisibility(View.GONE);
            }
            AppMethodBeat.o(3767);
        }

        @Override
        protected int layoutId() {
            return R.layout.item_exam_paper_list;
        }
    }
}
