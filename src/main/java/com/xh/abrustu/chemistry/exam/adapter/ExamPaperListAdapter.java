/*
 * Shows one row for each node analysis of an exam: the node name, the error rate, the exam mastery
 * compared with the average, and a capture icon with its count. The holder's update copies each
 * NodeAnalyzeDtoList onto those views. A click on the node name goes to onItemChildViewClick with
 * code 88, and a click on an active icon goes there with code 66, for the adapter's listener to
 * handle.
 */
package com.xh.abrustu.chemistry.exam.adapter;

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
        AppMethodBeat.i(3771);
        ExamPaperListViewHolder holder = new ExamPaperListViewHolder(context);
        AppMethodBeat.o(3771);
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
            AppMethodBeat.i(3766);
            super.initListener();
            // The name listener is set once here rather than in update because it does not depend
            // on the row's data. It reports code 88 with no item attached.
            nodeNameText.setOnClickListener(view -> {
                AppMethodBeat.i(3773);
                onItemChildViewClick(view, 88);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                AppMethodBeat.o(3773);
            });
            AppMethodBeat.o(3766);
        }

        @Override
        protected void update(ExamInfoEntity.NodeAnalyzeDtoList data) {
            AppMethodBeat.i(3768);
            nodeNameText.setText(data.getNodeName());
            // The rate is multiplied by 100 and printed with one decimal, so 0.253 becomes
            // "25.3%".
            errorRateText.setText(String.format("%.1f", data.getErrorRate().floatValue() * 100.0F) + "%");
            String moveOn;
            // The two values are compared by doubleValue. The text then uses the mastery's own
            // string form, so a Double 0.8 against an average of 0.75 reads "0.8 > 平均".
            if (data.getExamMastery().doubleValue() > data.getExamAvgMastery().doubleValue()) {
                moveOn = " > ";
            } else if (data.getExamMastery().doubleValue() < data.getExamAvgMastery().doubleValue()) {
                moveOn = " < ";
            } else {
                moveOn = " = ";
            }
            avgMasteryText.setText(data.getExamMastery() + moveOn + "平均");
            // Each branch sets the image, focusability, clickability and listener together, so
            // whatever an earlier item left on the icon is overwritten. A value of 0 shows a fixed
            // image that cannot be clicked. Values 1 and 4 show blue or grey icons that both
            // report code 66. Any other value shows no image and disables clicks.
            if (data.getFinishCapture() == 0) {
                gongKeIcon.setImageResource(R.mipmap.yindao_zuohua);
                gongKeIcon.setFocusable(false);
                gongKeIcon.setClickable(false);
                gongKeIcon.setOnClickListener(null);
            } else if (data.getFinishCapture() == 1) {
                gongKeIcon.setImageResource(R.mipmap.gongke_blue);
                gongKeIcon.setFocusable(true);
                gongKeIcon.setClickable(true);
                gongKeIcon.setOnClickListener(view -> {
                    AppMethodBeat.i(3772);
                    onItemChildViewClick(view, 66);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    AppMethodBeat.o(3772);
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
            // A count of zero hides the label; any other count, such as 3, shows " x 3".
            if (data.getCaptureCount() != 0) {
                gongKeText.setText(" x " + data.getCaptureCount());
                gongKeText.setVisibility(View.VISIBLE);
            } else {
                gongKeText.setVisibility(View.GONE);
            }
            AppMethodBeat.o(3768);
        }
    }
}
