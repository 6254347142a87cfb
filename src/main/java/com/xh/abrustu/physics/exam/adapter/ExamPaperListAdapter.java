/*
 * Renders one row per knowledge-point analysis entry of an exam: its name, the error rate as a
 * percentage, the student's mastery compared with the average, and a capture icon with a count.
 * The adapter creates a new ExamPaperListViewHolder per request, and the holder's views are
 * injected through @BindView. initListener attaches the name click; update fills the row and
 * attaches or removes the icon click, depending on finishCapture. Clicks reach the adapter through
 * onItemChildViewClick, with code 88 for the name and 66 for the icon, and are also passed to
 * Sensors Data click tracking.
 */
package com.xh.abrustu.physics.exam.adapter;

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
            // Set here rather than in update because the name click does not depend on the row's
            // data; code 88 lets the adapter's listener tell a name click from an icon click (66).
            nodeNameText.setOnClickListener(v -> {
                AppMethodBeat.i(3772);
                onItemChildViewClick(v, 88);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(3772);
            });
            AppMethodBeat.o(3765);
        }

        @Override
        protected void update(ExamInfoEntity.NodeAnalyzeDtoList data) {
            AppMethodBeat.i(3766);
            nodeNameText.setText(data.getNodeName());
            //错误率
            float err = data.getErrorRate().floatValue() * 100;
            String errString = String.format("%.1f", err) + "%";
            errorRateText.setText(errString);
            //知识点掌握度与平均掌握度
            String xyString;
            // Picks the sign placed between the student's mastery and "平均" (average), e.g. mastery
            // 80 against an average of 75 gives "80 > 平均".
            if (data.getExamMastery() > data.getExamAvgMastery()) {
                xyString = " > ";
            } else if (data.getExamMastery() < data.getExamAvgMastery()) {
                xyString = " < ";
            } else {
                xyString = " = ";
            }
            String avg = data.getExamMastery() + xyString + "平均";
            avgMasteryText.setText(avg);
            // Every branch sets the image, focusability, clickability and listener, so nothing
            // from an earlier update of this holder carries over. 0 shows a non-clickable guide
            // icon; 1 and 4 show the blue or grey icon with the same code-66 click; any other
            // value shows no image and no click.
            if (data.getFinishCapture() == 0) {
                gongKeIcon.setImageResource(R.mipmap.yindao_youhua);
                gongKeIcon.setFocusable(false);
                gongKeIcon.setClickable(false);
                gongKeIcon.setOnClickListener(null);
            } else if (data.getFinishCapture() == 1) { //可点击
                gongKeIcon.setImageResource(R.mipmap.gongke_blue);
                gongKeIcon.setFocusable(true);
                gongKeIcon.setClickable(true);
                gongKeIcon.setOnClickListener(v -> {
                    AppMethodBeat.i(3770);
                    onItemChildViewClick(v, 66);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    AppMethodBeat.o(3770);
                });
            } else if (data.getFinishCapture() == 4) { //可点击
                gongKeIcon.setImageResource(R.mipmap.gongke_grey);
                gongKeIcon.setFocusable(true);
                gongKeIcon.setClickable(true);
                gongKeIcon.setOnClickListener(v -> {
                    AppMethodBeat.i(3768);
                    onItemChildViewClick(v, 66);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    AppMethodBeat.o(3768);
                });
            } else {
                gongKeIcon.setImageDrawable(null);
                gongKeIcon.setFocusable(false);
                gongKeIcon.setClickable(false);
                gongKeIcon.setOnClickListener(null);
            }
            // A zero count hides the text; otherwise a count of 3, for example, shows " x 3"
            // beside the icon.
            if (data.getCaptureCount() != 0) {
                gongKeText.setText(" x " + data.getCaptureCount());
                gongKeText.setVisibility(View.VISIBLE);
            } else {
                gongKeText.setVisibility(View.GONE);
            }
            AppMethodBeat.o(3766);
        }

    }
}
