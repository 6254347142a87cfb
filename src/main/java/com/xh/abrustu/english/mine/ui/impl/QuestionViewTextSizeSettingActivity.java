/*
 * Lets the user choose one of three question text sizes (19, 23 or 26) and preview it on a
 * question view before saving through the presenter. initView sets up the header's save action and
 * the size selector, then hands the intent extras to the presenter, which is expected to call back
 * initUI and showQuestion. Checking a radio button goes through onCheckedChanged, which reports
 * the size to the presenter and moves the selector. Moving the selector checks the matching radio
 * button, so both controls end up on the same path. If the question fails to display, a reload
 * message is shown, and tapping it asks the presenter for an example question.
 */
package com.xh.abrustu.english.mine.ui.impl;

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
import com.xh.abrustu.english.mine.presenter.impl.QuestionViewTextSizeSettingPresenter;
import com.xh.abrustu.english.mine.ui.IQuestionViewTextSizeSettingView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.util.SpannableStringBuilderUtil;
import com.xh.common.widget.SetTextSizeView;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;

public class QuestionViewTextSizeSettingActivity extends BaseActivity implements IQuestionViewTextSizeSettingView, View.OnClickListener {

    /**
     * This id comes from a different R class than the other bound views.
     */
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
     * Stays null until showReloadPage first inflates the stub. A ViewStub inflates only once, so
     * later calls just toggle this view's visibility.
     */
    View reloadView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_question_view_text_size_setting;
    }

    @Override
    public QuestionViewTextSizeSettingPresenter initPresenter() {
        AppMethodBeat.i(6226);
        QuestionViewTextSizeSettingPresenter questionPresenter = new QuestionViewTextSizeSettingPresenter();
        AppMethodBeat.o(6226);
        return questionPresenter;
    }

    @Override
    public void initView() {
        AppMethodBeat.i(6227);
        mHeadWidget.setTitleText("字体大小");
        // The right header text acts as the save action: its click asks the presenter to persist
        // the size.
        mHeadWidget.setRightText("保存");
        mHeadWidget.setRightTextSize(22.0F);
        mHeadWidget.setRightTextOnClickListener(v -> {
            AppMethodBeat.i(6237);
            (( QuestionViewTextSizeSettingPresenter) presenter).saveQuestionViewTextsize();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(6237);
        });

        // Selector positions 0, 1 and 2 map to the normal, big and biggest radio buttons, and any
        // other position is ignored. Checking a button fires the bound checked-change listener,
        // which runs onCheckedChanged and reports the size to the presenter.
        chooseTextSizeView.setOnPointResultListener(position -> {
            AppMethodBeat.i(6236);
            if (presenter != null) {
                switch (position) {
                    case 0:
                        rbNormalSize.setChecked(true);
                        break;
                    case 1:
                        rbBigSize.setChecked(true);
                        break;
                    case 2:
                        rbBiggestSize.setChecked(true);
                        break;
                    default:
                }
            }
            AppMethodBeat.o(6236);
        });

        (( QuestionViewTextSizeSettingPresenter) presenter).init(getIntent().getExtras());
        AppMethodBeat.o(6227);
    }

    @Override
    public void initUI(int textSize) {
        AppMethodBeat.i(6228);
        switch (textSize) {
            case 26:
                rbBiggestSize.setChecked(true);
                chooseTextSizeView.setCurrentProgress(2);
                break;
            case 23:
                rbBigSize.setChecked(true);
                chooseTextSizeView.setCurrentProgress(1);
                break;
            case 19:
                rbNormalSize.setChecked(true);
                // setChecked fires the listener only when the state actually changes. If
                // rbNormalSize was already checked, this direct call is what reports size 19 to
                // the presenter.
                onCheckedChanged(rbNormalSize, true);
                chooseTextSizeView.setCurrentProgress(0);
                break;
            default:
                break;
        }
        AppMethodBeat.o(6228);
    }

    @Override
    public void showQuestion(QTQuestion question) {
        AppMethodBeat.i(6229);
        // Hides any reload message from an earlier failure before trying the new question.
        if (reloadView != null){
            reloadView.setVisibility(View.INVISIBLE);
        }
        // Any exception thrown while rendering the question falls back to the reload message
        // instead of propagating.
        try {
            qtQuestionView.setQuestion(question);
        } catch (Exception e) {
            e.printStackTrace();
            showReloadPage();
        }
        AppMethodBeat.o(6229);
    }

    @OnCheckedChanged({R.id.rb_normal_size, R.id.rb_big_size, R.id.rb_biggest_size})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppMethodBeat.i(6231);
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.rb_normal_size:
                    (( QuestionViewTextSizeSettingPresenter) presenter).onTextSizeChanged(19);
                    chooseTextSizeView.setCurrentProgress(0);
                    break;
                case R.id.rb_big_size:
                    (( QuestionViewTextSizeSettingPresenter) presenter).onTextSizeChanged(23);
                    chooseTextSizeView.setCurrentProgress(1);
                    break;
                case R.id.rb_biggest_size:
                    (( QuestionViewTextSizeSettingPresenter) presenter).onTextSizeChanged(26);
                    chooseTextSizeView.setCurrentProgress(2);
                    break;
                default:
            }
        }
        AppMethodBeat.o(6231);
    }

    public void showReloadPage() {
        AppMethodBeat.i(6232);
        if (reloadView == null) {
            reloadView = vsReloadView.inflate();
            TextView tvReload = reloadView.findViewById(R.id.tv_reload);
            tvReload.setOnClickListener(this);
            // Builds styled text that colours part of the message. If the colour resource cannot
            // be found, the same message is shown without styling.
            try {
                tvReload.setText(SpannableStringBuilderUtil.create("点击切换", "题目加载异常，请点击切换示例题目进行设置", new ForegroundColorSpan(getResources().getColor(com.xh.abrutchrank.R.color.color_6c9fff))));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
                tvReload.setText("题目加载异常，请点击切换示例题目进行设置");
            }
        } else
            reloadView.setVisibility(View.VISIBLE);
        AppMethodBeat.o(6232);
    }

    @Override
    public void onClick(View v) {
        AppMethodBeat.i(6233);
        (( QuestionViewTextSizeSettingPresenter) presenter).getQuestionExample();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        AppMethodBeat.o(6233);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports the window focus change to the trace library after the normal handling.
        AppMethodBeat.at(this, hasFocus);
    }
}
