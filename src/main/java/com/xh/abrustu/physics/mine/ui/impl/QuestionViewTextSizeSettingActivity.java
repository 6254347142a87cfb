/*
 * Lets the user pick one of three question text sizes (19, 23 or 26) and preview it on a sample
 * question, then saves the choice through the presenter when the header's right text is tapped.
 * Three radio buttons and a three-position slider show the same choice. Slider positions 0, 1 and
 * 2 check the matching button, and a checked button reports its size to the presenter and moves
 * the slider. The presenter drives the screen through initUI and showQuestion. If rendering the
 * question throws, a reload prompt is inflated, and tapping it asks the presenter for an example
 * question.
 */
package com.xh.abrustu.physics.mine.ui.impl;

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
import com.xh.abrustu.physics.mine.presenter.impl.QuestionViewTextSizeSettingPresenter;
import com.xh.abrustu.physics.mine.ui.IQuestionViewTextSizeSettingView;
import com.xh.common.base.BaseActivity;
import com.xh.common.util.SpannableStringBuilderUtil;
import com.xh.common.widget.SetTextSizeView;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;

public class QuestionViewTextSizeSettingActivity extends BaseActivity implements IQuestionViewTextSizeSettingView,
        View.OnClickListener {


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

    /**
     * Null until showReloadPage first inflates vsReloadView; showQuestion relies on that null to
     * know whether there is a prompt to hide.
     */
    View reloadView;

    @BindView(R.id.vs_reload_view)
    ViewStub vsReloadView;

    @Override
    public QuestionViewTextSizeSettingPresenter initPresenter() {
        AppMethodBeat.i(6229);
        QuestionViewTextSizeSettingPresenter result =  new QuestionViewTextSizeSettingPresenter();
        AppMethodBeat.o(6229);
        return result;
    }

    @Override
    public void initView() {
        AppMethodBeat.i(6230);
        mHeadWidget.setTitleText("字体大小");
        mHeadWidget.setRightText("保存");
        mHeadWidget.setRightTextSize(22.0f);
        // Tapping the header's right text asks the presenter to save the chosen size, then reports
        // the click to SensorsData.
        mHeadWidget.setRightTextOnClickListener(v -> {
            AppMethodBeat.i(6240);
            ((QuestionViewTextSizeSettingPresenter) presenter).saveQuestionViewTextsize();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            AppMethodBeat.o(6240);
        });
        // The slider result is only mirrored onto a radio button, and the size change itself
        // happens in onCheckedChanged, which that check fires. Values outside 0 to 2 are ignored.
        // Example: result 1 checks rbBigSize, which leads to onTextSizeChanged(23) and
        // setCurrentProgress(1).
        chooseTextSizeView.setOnPointResultListener(result -> {
            AppMethodBeat.i(6239);
            if(presenter != null) {
                switch (result) {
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
            AppMethodBeat.o(6239);
        });
        ((QuestionViewTextSizeSettingPresenter) presenter).init(getIntent().getExtras());
        AppMethodBeat.o(6230);
    }

    @Override
    public void initUI(int textsize) {
        AppMethodBeat.i(6231);
        // Maps a stored size back to the controls: 19 goes to position 0, 23 to 1, and 26 to 2.
        // Any other value leaves both controls unchanged.
        switch (textsize) {
            case 19:
                rbNormalSize.setChecked(true);
                // 初始化时手动触发一次选中回调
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
        AppMethodBeat.o(6231);
    }

    @Override
    public void showQuestion(QTQuestion qtQuestion) {
        AppMethodBeat.i(6232);
        // Hides a prompt left from an earlier failure before the next render attempt.
        if (reloadView != null) {
            reloadView.setVisibility(View.INVISIBLE);
        }

        // Any exception from rendering switches the screen to the reload prompt instead of
        // propagating out of showQuestion.
        try {
            qtQuestionView.setQuestion(qtQuestion);
        } catch (Exception e) {
            e.printStackTrace();
            showReloadPage();
        }
        AppMethodBeat.o(6232);
    }

    @OnCheckedChanged({R.id.rb_normal_size, R.id.rb_big_size, R.id.rb_biggest_size})
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        AppMethodBeat.i(6234);
        // Calls with isChecked false are ignored, so only the newly checked button updates the
        // presenter and the slider.
        if (isChecked) {
            switch (button.getId()) {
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
        AppMethodBeat.o(6234);
    }

    public void showReloadPage() {
        AppMethodBeat.i(6235);
        // A ViewStub can be inflated only once because it removes itself from the layout, so later
        // calls just make the existing prompt visible again.
        if (reloadView == null) {
             reloadView = vsReloadView.inflate();
            TextView textView = reloadView.findViewById(R.id.tv_reload);
            textView.setOnClickListener(this);
            try {
                // Highlights the phrase 点击切换 inside the message with a color resource. If that
                // resource cannot be found, the same message is shown without styling.
                CharSequence build = SpannableStringBuilderUtil.create("点击切换",
                        "题目加载异常，请点击切换示例题目进行设置",
                        new ForegroundColorSpan(getResources().getColor(com.xh.abrutchrank.R.color.color_6c9fff)));
                textView.setText(build);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
                textView.setText("题目加载异常，请点击切换示例题目进行设置");
            }
        } else {
            reloadView.setVisibility(View.VISIBLE);
        }
        AppMethodBeat.o(6235);
    }

    /**
     * Registered only on the reload prompt's text view in showReloadPage. A tap asks the presenter
     * for an example question and is reported to SensorsData.
     */
    @Override
    public void onClick(View v) {
        AppMethodBeat.i(6236);
        ((QuestionViewTextSizeSettingPresenter) presenter).getQuestionExample();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        AppMethodBeat.o(6236);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_question_view_text_size_setting;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }

}
