/*
 * Turns a list of per-node exam analysis entries into rows. Each row shows the node name, its
 * error rate as a percentage, how the exam mastery compares with the average, and a capture badge
 * with a count. The adapter creates one ExamPaperListViewHolder per request, and the generated
 * binding fills its view fields. initListener wires the name click, and update sets every view
 * from one entry. Clicks are reported through onItemChildViewClick, with code 88 for the name and
 * 66 for the badge.
 */
package com.xh.abrustu.biology.exam.adapter;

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
            // This listener is set once per holder, so the name click stays active across rebinds.
            // The badge listener is different: update replaces it each time.
            nodeNameText.setOnClickListener(v -> {
                AppMethodBeat.i(3772);
                onItemChildViewClick(v, 88);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(3772);
            });
            AppMethodBeat.o(3765);
        }

        @Override
        protected int layoutId() {
            return R.layout.item_exam_paper_list;
        }

        @Override
        protected void update(ExamInfoEntity.NodeAnalyzeDtoList data) {
            AppMethodBeat.i(3768);
            nodeNameText.setText(data.getNodeName());
            // The rate is a fraction, so 0.125 becomes 12.5, formats as "12.5" and shows as
            // "12.5%". The boxed rate must not be null, since it is unboxed here.
            errorRateText.setText(String.format("%.1f", data.getErrorRate().floatValue() * 100.0F) + "%");

            String symbol;
            // The label prints the raw mastery value, not the average. For example, mastery 0.8
            // against an average of 0.6 gives "0.8 > 平均".
            if (data.getExamMastery().doubleValue() > data.getExamAvgMastery().doubleValue()) {
                symbol = " > ";
            } else if (data.getExamMastery().doubleValue() < data.getExamAvgMastery().doubleValue()) {
                symbol = " < ";
            } else {
                symbol = " = ";
            }
            avgMasteryText.setText(data.getExamMastery() + symbol + "平均");
            // Every branch sets the icon, focus, clickability and listener, because holders are
            // reused and must not keep a previous entry's badge or listener. Values 1 and 4 are
            // clickable, 0 shows a fixed icon that cannot be clicked, and any other value shows no
            // icon.
            if (data.getFinishCapture().intValue() == 0) {
                gongKeIcon.setImageResource(com.xh.abrutchrank.R.mipmap.yinpai);
                gongKeIcon.setFocusable(false);
                gongKeIcon.setClickable(false);
                gongKeIcon.setOnClickListener(null);
            } else if (data.getFinishCapture().intValue() == 1) {
                gongKeIcon.setImageResource(R.mipmap.gongke_blue);
                gongKeIcon.setFocusable(true);
                gongKeIcon.setClickable(true);
                gongKeIcon.setOnClickListener(v -> {
                    AppMethodBeat.i(3771);
                    onItemChildViewClick(v, 66);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    AppMethodBeat.o(3771);
                });
            } else if (data.getFinishCapture().intValue() == 4) {
                gongKeIcon.setImageResource(R.mipmap.gongke_grey);
                gongKeIcon.setFocusable(true);
                gongKeIcon.setClickable(true);
                gongKeIcon.setOnClickListener(v -> {
                    AppMethodBeat.i(3770);
                    onItemChildViewClick(v, 66);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    AppMethodBeat.o(3770);
                });
            } else {
                gongKeIcon.setImageDrawable(null);
                gongKeIcon.setFocusable(false);
                gongKeIcon.setClickable(false);
                gongKeIcon.setOnClickListener(null);
            }
            // A zero count hides the text, while a count of 3 shows " x 3".
            if (data.getCaptureCount().intValue() != 0) {
                gongKeText.setText(" x " + data.getCaptureCount());
                gongKeText.setVisibility(View.VISIBLE);
            } else {
                gongKeText.setVisibility(View.GONE);
            }
            AppMethodBeat.o(3768);
        }
    }
}
