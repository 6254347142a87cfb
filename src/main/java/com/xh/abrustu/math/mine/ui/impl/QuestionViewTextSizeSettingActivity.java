/*
 * Runs a screen where the user picks one of three question text sizes (19, 23 or 26) and previews
 * it on a sample question before saving. A three-position slider and three radio buttons are kept
 * in step. Moving the slider checks a radio button, and checking a radio button reports the size
 * to the presenter and moves the slider back to the same position. The presenter is given the
 * intent extras during initView and drives the screen through initUI and showQuestion. If the
 * question cannot be shown, a reload page lets the user request an example question instead.
 */
package com.xh.abrustu.math.mine.ui.impl;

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
import com.xh.abrustu.math.R;
import com.xh.abrustu.math.mine.presenter.impl.QuestionViewTextSizeSettingPresenter;
import com.xh.abrustu.math.mine.ui.IQuestionViewTextSizeSettingView;
import com.xh.common.base.BaseActivity;
import com.xh.common.util.SpannableStringBuilderUtil;
import com.xh.common.widget.SetTextSizeView;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;

public class QuestionViewTextSizeSettingActivity extends BaseActivity implements IQuestionViewTextSizeSettingView, View.OnClickListener {
    /**
     * This id comes from a different R class than the rest of the fields.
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
     * Stays null until showReloadPage first inflates the stub. After that it is only shown or
     * hidden.
     */
    View reloadView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_question_view_text_size_setting;
    }

    @Override
    public QuestionViewTextSizeSettingPresenter initPresenter() {
        AppMethodBeat.i(6227);
        QuestionViewTextSizeSettingPresenter result = new QuestionViewTextSizeSettingPresenter();
        AppMethodBeat.o(6227);
        return result;
    }

    @Override
    public void initView() {
        AppMethodBeat.i(6228);
        // Header title "Font size", and a right-side "Save" action that asks the presenter to
        // persist the chosen size and then reports the click to analytics.
        mHeadWidget.setTitleText("字体大小");
        mHeadWidget.setRightText("保存");
        mHeadWidget.setRightTextSize(22.0F);
        mHeadWidget.setRightTextOnClickListener(v -> {
            AppMethodBeat.i(6238);
            ((QuestionViewTextSizeSettingPresenter) presenter).saveQuestionViewTextsize();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(6238);
        });

        // Maps slider positions 0/1/2 onto the three radio buttons. Any other position is ignored,
        // and so is a callback that arrives with no presenter yet.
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
                }
            }
            AppMethodBeat.o(6236);
        });
        ((QuestionViewTextSizeSettingPresenter) presenter).init(getIntent().getExtras());
        AppMethodBeat.o(6228);
    }

    @Override
    public void initUI(int textSize) {
        AppMethodBeat.i(6229);
        // Example: a stored size of 23 checks rbBigSize and moves the slider to 1. Any value other
        // than 19, 23 or 26 leaves both controls unchanged.
        switch (textSize) {
            case 19:
                rbNormalSize.setChecked(true);
                // setChecked fires no listener when the button is already checked, so this direct
                // call guarantees the presenter still hears 19.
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
        AppMethodBeat.o(6229);
    }

    @Override
    public void showQuestion(QTQuestion questionBean) {
        AppMethodBeat.i(6230);
        // Hides the reload page from an earlier failure before trying again.
        if (reloadView != null) reloadView.setVisibility(View.INVISIBLE);
        try {
            qtQuestionView.setQuestion(questionBean);
        } catch (Exception e) {
            e.printStackTrace();
            showReloadPage();
        }
        AppMethodBeat.o(6230);
    }

    @OnCheckedChanged({R.id.rb_normal_size, R.id.rb_big_size, R.id.rb_biggest_size})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppMethodBeat.i(6231);
        // A check in a radio group also unchecks the previous button. Calls with false are skipped
        // so only the newly chosen size is applied.
        if (isChecked) {
            // Example: dragging the slider to 2 checks rbBiggestSize. This sends 26 to the
            // presenter and sets the slider back to 2, which causes no further change because
            // rbBiggestSize is already checked.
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
        AppMethodBeat.o(6231);
    }

    public void showReloadPage() {
        AppMethodBeat.i(6232);
        // A ViewStub can be inflated only once, so later failures just make the existing view
        // visible again.
        if (reloadView == null) {
            reloadView = vsReloadView.inflate();
            final TextView textView = reloadView.findViewById(R.id.tv_reload);
            textView.setOnClickListener(this);
            try {
                // Message reads "Question failed to load, please tap 'switch' to set it with an
                // example question". Only the "tap to switch" part is coloured through the span.
                textView.setText(SpannableStringBuilderUtil.create("点击切换", "题目加载异常，请点击切换示例题目进行设置", new ForegroundColorSpan(getResources().getColor(R.color.color_6c9fff))));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
                // Used when the colour resource is not found, so the page still shows the same
                // message without highlighting.
                textView.setText("题目加载异常，请点击切换示例题目进行设置");
            }

        } else {
            reloadView.setVisibility(View.VISIBLE);
        }
        AppMethodBeat.o(6232);
    }

    @Override
    public void onClick(View v) {
        AppMethodBeat.i(6233);
        ((QuestionViewTextSizeSettingPresenter) presenter).getQuestionExample();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        AppMethodBeat.o(6233);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Forwards window focus changes to the method tracer after normal handling.
        AppMethodBeat.at(this, hasFocus);
    }
}
