/*
 * Shows an exam's summary: name, date, a status icon, the score drawn as digit images, ranks and
 * error-related counts. initView fills two maps from score characters to image resources;
 * updateScore needs them, so update must not run before initView. update reads an ExamInfoEntity
 * and fills the bound views, and updateScore can also be called alone. Taps on three controls are
 * passed to onChildViewClick with codes 88, 99 and 110.
 */
package com.xh.abrustu.chemistry.exam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
     * Keys are single characters "0" to "9" and "."; scoreBigMap holds the larger images, and "."
     * uses the same image in both maps.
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
        super.initView();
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
        scoreMap.put(".", com.xh.abrutchrank.R.mipmap.prefect_five);
        scoreBigMap.put(".", com.xh.abrutchrank.R.mipmap.prefect_five);
    }

    @Override
    public void update(ExamInfoEntity entity) {
        // A null entity leaves whatever the views showed before.
        if (entity == null) {
            return;
        }
        String examTitle = entity.getExamName();
        examNameText.setText(examTitle);

        // The exam time is passed to Date(long), which reads it as milliseconds since the epoch.
        Date examDate = new Date(entity.getExamTime());

        timeText.setText(TimeUtil.getMonthDayWeekTimeStr(examDate));
        // Status 0 and 1 pick an icon and 2 clears it; any other value keeps the previous icon.
        if (entity.getConsolidateStatus() == 0) {
            gongGuIcon.setImageResource(com.xh.common.R.mipmap.big_yitongguo);
        } else if (entity.getConsolidateStatus() == 1) {
            gongGuIcon.setImageResource(com.xh.common.R.mipmap.big_weitongguo);
        }else if(entity.getConsolidateStatus() == 2){
            gongGuIcon.setImageDrawable(null);
        }

        // If the score turns into text like "95.0", updateScore trims it to "95"; "87.5" stays as
        // it is.
        updateScore(String.valueOf(entity.getScore()));

        text1.setText(entity.getClassRank() + "");
        text2.setText(entity.getSchoolRank() + "");
        text3.setText(entity.getWeaknessNodeCount() + "");
        // When the count is zero or negative, the three error fields show "-" in a dimmed colour
        // and the error label and icon are disabled.
        if (entity.getWrongQuestionCount() > 0) {
            text4.setText(entity.getWrongQuestionCount() + "");
            text5.setText(entity.getCaptureCountWrongQuestion() + "");
            // Shows successes over total, e.g. 3 of 5 wrong questions gives "3/5".
            text6.setText(entity.getCaptureSuccessCount() + "/" + entity.getWrongQuestionCount());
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

    private void changeTextColor(int colorId, TextView... textViews) {
        for (TextView textView : textViews) {
            // The colour resource is read again for each view; an empty array does nothing.
            textView.setTextColor(getResources().getColor(colorId));
        }
    }

    @OnClick({R.id.examDetailText, R.id.batImage,R.id.v_tv_error_count})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.examDetailText:
                onChildViewClick(view, 88);
                break;
            case R.id.batImage:
                onChildViewClick(view, 99);
                break;
            case R.id.v_tv_error_count:
                onChildViewClick(view, 110);
                break;
        }
    }

    public void updateScore(String score) {
        // The length check keeps a value like "0" unchanged, while "5.0" becomes "5" and "0.0"
        // becomes "0".
        if (score.length() > 2 && score.endsWith(".0")) {
            score = score.substring(0, score.length() - 2);
        }
        // Old digit images are cleared so repeated calls replace the score instead of appending.
        scoreImages.removeAllViews();
        char[] chars = score.toCharArray();
        // One ImageView per character, e.g. "87.5" gives a big 8 followed by small 7, "." and 5. A
        // character with no map entry, such as "-", makes get return null, and unboxing it into
        // resId throws NullPointerException.
        for (int i = 0; i < chars.length; i++) {
            ImageView imageView = new ImageView(context);
            scoreImages.addView(imageView);
            String oneScore = String.valueOf(chars[i]);
            // the first character uses the large image set
            int resId;
            if (i == 0) {
                resId = scoreBigMap.get(oneScore);
            } else {
                resId = scoreMap.get(oneScore);
            }
            imageView.setImageResource(resId);
        }
    }

    /**
     * Nothing in this class makes these three views visible again.
     */
    public void setEmptyList() {
        titleText.setVisibility(View.GONE);
        batImage.setVisibility(View.GONE);
        titleLayout.setVisibility(View.GONE);
    }
}
