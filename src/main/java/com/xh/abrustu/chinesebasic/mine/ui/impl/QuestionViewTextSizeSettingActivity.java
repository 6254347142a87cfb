/*
 * Lets the user pick the text size of question views among three levels, 19, 23 and 26, shown both
 * as three radio buttons and as a SetTextSizeView with positions 0, 1 and 2, above a sample
 * question used as a preview. initView wires the header's save action and the slider, then hands
 * the intent extras to the presenter, which calls back initUI with the current size and
 * showQuestion with the question to preview. Checking a button reports the size to the presenter
 * and moves the slider. When the preview fails, a reload view inflated from a ViewStub lets the
 * user request an example question.
 */
package com.xh.abrustu.chinesebasic.mine.ui.impl;

import android.content.res.Resources;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinesebasic.mine.presenter.impl.QuestionViewTextSizeSettingPresenter;
import com.xh.abrustu.chinesebasic.mine.ui.IQuestionViewTextSizeSettingView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.util.SpannableStringBuilderUtil;
import com.xh.common.widget.SetTextSizeView;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;

public class QuestionViewTextSizeSettingActivity extends BaseActivity implements IQuestionViewTextSizeSettingView, View.OnClickListener {
    @BindView(com.xh.abrutchrank.R.id.qt_question_view)
    QTQuestionView qtQuestionView;
    @BindView(R.id.rb_normal_size)
    RadioButton rbNormalSize;
    @BindView(R.id.rb_big_size)
    RadioButton rbBigSize;
    @BindView(R.id.rb_biggest_size)
    RadioButton rbBiggestSize;
    @BindView(R.id.choose_text_size_view)
    SetTextSizeView chooseTextSizeView;
    @BindView(R.id.vs_reload_view)
    ViewStub vsReloadView;
    /**
     * Null until the first showReloadPage inflates the stub; later calls reuse it because a
     * ViewStub inflates only once.
     */
    View reloadView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_question_view_text_size_setting;
    }

    @Override
    public void initView() {
        AppMethodBeat.i(6171);
        mHeadWidget.setTitleText("字体大小");
        mHeadWidget.setRightText("保存");
        mHeadWidget.setRightTextSize(22f);
        // Tapping the right-hand header text asks the presenter to save the chosen size, then
        // reports the click to Sensors Data.
        mHeadWidget.setRightTextOnClickListener(v -> {
            AppMethodBeat.i(6185);
            ((QuestionViewTextSizeSettingPresenter) presenter).saveQuestionViewTextsize();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(6185);
        });

        // Maps a slider position to its radio button; checking it fires onCheckedChanged through
        // the binding listener, which reports the size, e.g. position 1 checks rbBigSize and
        // reports 23. Other positions, or a null presenter, change nothing.
        chooseTextSizeView.setOnPointResultListener(currentProgress -> {
            AppMethodBeat.i(6184);
            if (presenter != null) {
                switch (currentProgress) {
                    case 1:
                        rbBigSize.setChecked(true);
                        break;
                    case 2:
                        rbBiggestSize.setChecked(true);
                        break;
                    case 0:
                        rbNormalSize.setChecked(true);
                        break;
                }
            }
            AppMethodBeat.o(6184);
        });
        ((QuestionViewTextSizeSettingPresenter) presenter).init(getIntent().getExtras());
        AppMethodBeat.o(6171);
    }

    @Override
    public void initUI(int questionViewTextSize) {
        AppMethodBeat.i(6174);
        switch (questionViewTextSize) {
            case 19:
                rbNormalSize.setChecked(true);
                // setChecked does not notify listeners when the button is already checked, so this
                // direct call makes sure the presenter receives 19; when the button was not
                // checked, the handler runs twice with the same result.
                onCheckedChanged(rbNormalSize, true);
                chooseTextSizeView.setCurrentProgress(0);
                break;
            case 23:
                rbBigSize.setChecked(true);
                chooseTextSizeView.setCurrentProgress(1);
                break;
            case 26:
                rbBiggestSize.setChecked(true);
                chooseTextSizeView.setCurrentProgress(2);
                break;
        }
        AppMethodBeat.o(6174);
    }

    @Override
    public void showQuestion(QTQuestion qtQuestion) {
        AppMethodBeat.i(6176);
        // Hidden before each new question so a successful load replaces the error view.
        if (null != reloadView) {
            reloadView.setVisibility(View.INVISIBLE);
        }
        // Any exception while rendering the question is caught and shown as the reload page.
        try {
            qtQuestionView.setQuestion(qtQuestion);

        } catch (Exception e) {
            e.printStackTrace();
            showReloadPage();
        }
        AppMethodBeat.o(6176);
    }

    @OnCheckedChanged({R.id.rb_normal_size, R.id.rb_big_size, R.id.rb_biggest_size})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppMethodBeat.i(6177);
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.rb_normal_size:
                    ((QuestionViewTextSizeSettingPresenter) presenter).onTextSizeChanged(19);
                    chooseTextSizeView.setCurrentProgress(0);
                    break;
                case R.id.rb_big_size:
                    ((QuestionViewTextSizeSettingPresenter) presenter).onTextSizeChanged(23);
                    chooseTextSizeView.setCurrentProgress(1);
                    break;
                case R.id.rb_biggest_size:
                    ((QuestionViewTextSizeSettingPresenter) presenter).onTextSizeChanged(26);
                    chooseTextSizeView.setCurrentProgress(2);
                    break;
            }

        }
        AppMethodBeat.o(6177);
    }

    public void showReloadPage() {
        AppMethodBeat.i(6178);
        if (null != reloadView) {
            reloadView.setVisibility(View.VISIBLE);
        } else {
            reloadView = vsReloadView.inflate();
            TextView tvReload = reloadView.findViewById(R.id.tv_reload);
            tvReload.setOnClickListener(this);
            try {
                // Passes the phrase, the full message and a color span built from a resource; if
                // that color resource is missing, the message is shown without styling.
                tvReload.setText(SpannableStringBuilderUtil.create("点击切换", "题目加载异常，请点击切换示例题目进行设置", new ForegroundColorSpan(getResources().getColor(com.xh.abrutchrank.R.color.color_6c9fff))));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
                tvReload.setText("题目加载异常，请点击切换示例题目进行设置");
            }
        }
        AppMethodBeat.o(6178);
    }

    @Override
    public QuestionViewTextSizeSettingPresenter initPresenter() {
        AppMethodBeat.i(6170);
        QuestionViewTextSizeSettingPresenter presenter = new QuestionViewTextSizeSettingPresenter();
        AppMethodBeat.o(6170);
        return presenter;
    }

    @Override
    public void onClick(View v) {
        AppMethodBeat.i(6180);
        ((QuestionViewTextSizeSettingPresenter) presenter).getQuestionExample();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        AppMethodBeat.o(6180);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
