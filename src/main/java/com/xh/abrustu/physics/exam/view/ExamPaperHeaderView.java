/*
 * Fills the header of an exam report from an ExamInfoEntity. It shows the exam name and time, the
 * consolidation badge and the ranks, the error counts, and a score drawn as a row of digit images.
 * initView must run before update, because it fills the two character-to-image maps that
 * updateScore reads. Clicks on the detail text, the bat image and the error-count area are
 * forwarded to the host as codes 88, 99 and 110.
 */
package com.xh.abrustu.physics.exam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.abrustu.networkapi.entity.ExamInfoEntity;
import com.xh.brush.view.base.BaseDataFrameLayout;
import com.xh.common.util.TimeUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ExamPaperHeaderView extends BaseDataFrameLayout<ExamInfoEntity> {
    @BindView(R.id.scoreImages)
    ViewGroup scoreImages;
    @BindView(R.id.examNameText)
    TextView examNameText;
    @BindView(R.id.timeText)
    TextView timeText;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(com.R.id.text2)
    TextView text2;
    @BindView(R.id.text3)
    TextView text3;
    @BindView(R.id.text4)
    TextView text4;
    @BindView(R.id.tv_error_count_name)
    TextView tv_error_count_name;
    @BindView(R.id.iv_error_count_name)
    ImageView iv_error_count_name;
    @BindView(R.id.text5)
    TextView text5;
    @BindView(R.id.text6)
    TextView text6;
    @BindView(R.id.gongGuIcon)
    ImageView gongGuIcon;
    @BindView(com.xh.common.R.id.titleText)
    TextView titleText;
    @BindView(R.id.batImage)
    ImageView batImage;
    @BindView(R.id.titleLayout)
    View titleLayout;
    /**
     * Character-to-drawable tables for the score: the big set is used only for the first character
     * and the small set for the rest.
     */
    private Map<String, Integer> scoreMap;
    private Map<String, Integer> scoreBigMap;


    public ExamPaperHeaderView(Context context) {
        super(context);
    }

    public ExamPaperHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int layoutId() {
        return R.layout.view_exam_paper_header;
    }

    @Override
    protected void initView() {
        AppMethodBeat.i(4086);
        super.initView();

        // The maps hold exactly the ten digits and '.', both sizes use the same dot image, and
        // updateScore relies on this.
        scoreMap = new HashMap<>();
        scoreBigMap = new HashMap<>();
        scoreMap.put("0", R.mipmap.s_zero);
        scoreBigMap.put("0", R.mipmap.b_zero);
        scoreMap.put("1", R.mipmap.s_one);
        scoreBigMap.put("1", R.mipmap.b_one);
        scoreMap.put("2", R.mipmap.s_two);
        scoreBigMap.put("2", R.mipmap.b_two);
        scoreMap.put("3", R.mipmap.s_three);
        scoreBigMap.put("3", R.mipmap.b_three);
        scoreMap.put("4", R.mipmap.s_four);
        scoreBigMap.put("4", R.mipmap.b_four);
        scoreMap.put("5", R.mipmap.s_five);
        scoreBigMap.put("5", R.mipmap.b_five);
        scoreMap.put("6", R.mipmap.s_six);
        scoreBigMap.put("6", R.mipmap.b_six);
        scoreMap.put("7", R.mipmap.s_seven);
        scoreBigMap.put("7", R.mipmap.b_seven);
        scoreMap.put("8", R.mipmap.s_eight);
        scoreBigMap.put("8", R.mipmap.b_eight);
        scoreMap.put("9", R.mipmap.s_nine);
        scoreBigMap.put("9", R.mipmap.b_nine);
        scoreMap.put(".", com.xh.common.R.mipmap.point_blue);
        scoreBigMap.put(".", com.xh.common.R.mipmap.point_blue);
        AppMethodBeat.o(4086);
    }

    @Override
    public void update(ExamInfoEntity data) {
        AppMethodBeat.i(4089);
        if (data != null) {
            String examName = data.getExamName();
            examNameText.setText(examName);
            // The exam time is read as epoch milliseconds by the Date constructor.
            Date parse = new Date(data.getExamTime());
            timeText.setText(TimeUtil.getMonthDayWeekTimeStr(parse));
            // Status 0 and 1 show different badges, and 2 clears the badge. Any other value leaves
            // whatever badge was shown before.
            if (data.getConsolidateStatus() == 0) {
                gongGuIcon.setImageResource(com.xh.common.R.mipmap.big_yitongguo);
            } else if (data.getConsolidateStatus() == 1) {
                gongGuIcon.setImageResource(com.xh.common.R.mipmap.big_weitongguo);
            } else if (data.getConsolidateStatus() == 2) {
                gongGuIcon.setImageDrawable(null);
            }
            // The score goes through its string form, so a whole-number double such as 95.0
            // becomes "95.0" and updateScore then trims it.
            updateScore(String.valueOf(data.getScore()));
            text1.setText(data.getClassRank() + "");
            text2.setText(data.getSchoolRank() + "");
            text3.setText(data.getWeaknessNodeCount() + "");
            // With at least one wrong question, the counts and the success ratio are shown, e.g. 2
            // successes of 5 give "2/5". Otherwise all three read "-", are greyed, and the
            // error-count label and icon are disabled.
            if (data.getWrongQuestionCount() > 0) {
                text4.setText(data.getWrongQuestionCount() + "");
                text5.setText(data.getCaptureCountWrongQuestion() + "");
                text6.setText(data.getCaptureSuccessCount() + "/" + data.getWrongQuestionCount());
                changeTextColor(com.xh.abrutchrank.R.color.color_333333, text5, text6);
                changeTextColor(R.color.color_6C9FFF, text4);
                tv_error_count_name.setEnabled(true);
                iv_error_count_name.setEnabled(true);
            } else {
                text4.setText("-");
                text5.setText("-");
                text6.setText("-");
                changeTextColor(com.xh.common.R.color.color_4D333333, text4, text5, text6);
                tv_error_count_name.setEnabled(false);
                iv_error_count_name.setEnabled(false);
            }
        }
        AppMethodBeat.o(4089);
    }

    private void changeTextColor(int color, TextView... textViews) {
        AppMethodBeat.i(4090);
        for (TextView textView : textViews) {
            textView.setTextColor(getResources().getColor(color));
        }
        AppMethodBeat.o(4090);
    }

    @OnClick({R.id.examDetailText, R.id.batImage, R.id.v_tv_error_count})
    protected void onClick(View view) {
        AppMethodBeat.i(4091);
        int id = view.getId();
        if (id == R.id.examDetailText) {
            // Codes tell the host which control was tapped: 88 for details, 99 for the bat image,
            // 110 for the error count.
            onChildViewClick(view, 88);
        } else if (id == R.id.batImage) {
            onChildViewClick(view, 99);
        } else if (id == R.id.v_tv_error_count) {
            onChildViewClick(view, 110);
        }
        AppMethodBeat.o(4091);
    }

    public void updateScore(String score) {
        AppMethodBeat.i(4092);
        final int length = score.length();
        // drop a trailing ".0" so whole scores show without decimals
        if (length > 2 && score.endsWith(".0")) {
            score = score.substring(0, score.length() - 2);
        }
        // Old digit images are removed so each call redraws the score from scratch.
        scoreImages.removeAllViews();
        char[] chars = score.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            ImageView imageView = new ImageView(context);
            scoreImages.addView(imageView);
            String key = String.valueOf(chars[i]);
            // Every character must be a digit or '.', since each one is looked up in the maps. For
            // example, "87.5" gives a big 8, then a small 7, the dot and a small 5.
            imageView.setImageResource(i == 0 ? scoreBigMap.get(key) : scoreMap.get(key));
        }
        AppMethodBeat.o(4092);
    }

    /**
     * Hides the title text, the bat image and the title layout, and touches none of the score or
     * count views.
     */
    public void setEmptyList() {
        AppMethodBeat.i(4093);
        titleText.setVisibility(View.GONE);
        batImage.setVisibility(View.GONE);
        titleLayout.setVisibility(View.GONE);
        AppMethodBeat.o(4093);
    }
}
