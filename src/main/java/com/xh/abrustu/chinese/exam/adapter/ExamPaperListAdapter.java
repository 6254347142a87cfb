/*
 * Shows one row per analysed exam node, with its name, error rate, a mastery comparison against
 * the average, a status icon and a count. getViewHolder gives every row the same holder type.
 * initListener wires the name tap, and update rebinds all views from a NodeAnalyzeDtoList and
 * rewires the icon tap. Both taps reach the adapter through onItemChildViewClick with a numeric
 * code, 88 for the name and 66 for the icon, so a receiver tells them apart by that code.
 */
package com.xh.abrustu.chinese.exam.adapter;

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
        AppMethodBeat.i(3759);
        ExamPaperListViewHolder examPaperListViewHolder = new ExamPaperListViewHolder(context);
        AppMethodBeat.o(3759);
        return examPaperListViewHolder;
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
        protected void initListener() {
            AppMethodBeat.i(3751);
            super.initListener();
            // This listener is set without item data: the callback passes only the view and code
            // 88, not the bound item.
            nodeNameText.setOnClickListener(view -> {
                AppMethodBeat.i(3758);
                onItemChildViewClick(view, 88);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                AppMethodBeat.o(3758);
            });
            AppMethodBeat.o(3751);
        }

        @Override
        protected void update(ExamInfoEntity.NodeAnalyzeDtoList data) {
            AppMethodBeat.i(3754);
            nodeNameText.setText(data.getNodeName());

            // Scales the fraction to a percent with one decimal, e.g. 0.256 becomes 25.6 and is
            // shown as 25.6%.
            errorRateText.setText(String.format("%.1f", data.getErrorRate().floatValue() * 100f) + "%");

            String format;
            // This is an exact double comparison, so only identical values reach the " = " branch.
            if (data.getExamMastery().doubleValue() > data.getExamAvgMastery().doubleValue()) {
                format = " > ";
            } else if (data.getExamMastery().doubleValue() < data.getExamAvgMastery().doubleValue()) {
                format = " < ";
            } else {
                format = " = ";
            }

            // For example, mastery 0.8 against an average of 0.6 picks " > ", and the text reads
            // 0.8 > 平均, with the mastery printed through its own string form.
            avgMasteryText.setText(data.getExamMastery() + format + "平均");


            // Each branch sets the image, focusability, clickability and listener together, so a
            // later update on the same holder cannot keep an earlier item's icon or tap.
            if (data.getFinishCapture() == 0) {
                gongKeIcon.setImageResource(com.xh.common.R.mipmap.yitongguo);
                gongKeIcon.setFocusable(false);
                gongKeIcon.setClickable(false);
                gongKeIcon.setOnClickListener(null);

            } else if (data.getFinishCapture() == 1) { //展示蓝色
                gongKeIcon.setImageResource(R.mipmap.gongke_blue);
                gongKeIcon.setFocusable(true);
                gongKeIcon.setClickable(true);
                // Values 1 and 4 differ only in their image; both forward a tap as code 66.
                gongKeIcon.setOnClickListener(view -> {
                    AppMethodBeat.i(3757);
                    onItemChildViewClick(view, 66);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    AppMethodBeat.o(3757);
                });

            } else if (data.getFinishCapture() == 4) { //展示灰色
                gongKeIcon.setImageResource(R.mipmap.gongke_grey);
                gongKeIcon.setFocusable(true);
                gongKeIcon.setClickable(true);
                gongKeIcon.setOnClickListener(view -> {
                    AppMethodBeat.i(3756);
                    onItemChildViewClick(view, 66);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    AppMethodBeat.o(3756);
                });
            } else {
                // Any other value clears the image and turns off the tap entirely.
                gongKeIcon.setImageDrawable(null);
                gongKeIcon.setFocusable(false);
                gongKeIcon.setClickable(false);
                gongKeIcon.setOnClickListener(null);
            }


            // A nonzero count shows as " x N", e.g. 3 gives " x 3"; zero hides the text with GONE
            // so it takes no space.
            if (data.getCaptureCount() != 0) {
                gongKeText.setText(" x " + data.getCaptureCount());
                gongKeText.setVisibility(View.VISIBLE);
            } else {
                gongKeText.setVisibility(View.GONE);
            }
            AppMethodBeat.o(3754);
        }

        @Override
        protected int layoutId() {
            return R.layout.item_exam_paper_list;
        }
    }
}
