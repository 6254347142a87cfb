/*
 * A screen for choosing the text size used to render a question. Three radio buttons and a
 * SetTextSizeView slider are kept in step, and each choice sends 19, 23 or 26 to the presenter;
 * the header's right-hand text calls saveQuestionViewTextsize. initView wires the header and the
 * slider, then passes the intent extras to presenter.init. initUI selects the controls matching a
 * stored size, and showQuestion renders a question. If rendering throws, a reload view is inflated
 * from a stub, and tapping it asks the presenter for an example question.
 */
package com.xh.abrustu.biology.mine.ui.impl;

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
import com.xh.abrustu.biology.mine.presenter.impl.QuestionViewTextSizeSettingPresenter;
import com.xh.abrustu.biology.mine.ui.IQuestionViewTextSizeSettingView;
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
     * Stays null until showReloadPage first inflates vsReloadView. A ViewStub can be inflated only
     * once, so later calls just toggle this view's visibility.
     */
    View reloadView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_question_view_text_size_setting;
    }

    @Override
    public QuestionViewTextSizeSettingPresenter initPresenter() {
        // Delegates to createPresenter, which builds a new presenter on every call.
        AppMethodBeat.i(6171);
        QuestionViewTextSizeSettingPresenter questionViewTextSizeSettingPresenter = createPresenter();
        AppMethodBeat.o(6171);
        return questionViewTextSizeSettingPresenter;
    }

    public QuestionViewTextSizeSettingPresenter createPresenter() {
        AppMethodBeat.i(6164);
        QuestionViewTextSizeSettingPresenter questionViewTextSizeSettingPresenter = new QuestionViewTextSizeSettingPresenter();
        AppMethodBeat.o(6164);
        return questionViewTextSizeSettingPresenter;
    }

    @Override
    public void initView() {
        AppMethodBeat.i(6165);
        mHeadWidget.setTitleText("字体大小");
        mHeadWidget.setRightText("保存");
        mHeadWidget.setRightTextSize(22.0F);
        // This listener passes no size. The only sizes the activity hands the presenter are the
        // values sent through onTextSizeChanged.
        mHeadWidget.setRightTextOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AppMethodBeat.i(6173);
                ((QuestionViewTextSizeSettingPresenter) presenter).saveQuestionViewTextsize();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                AppMethodBeat.o(6173);
            }
        });
        // Slider index 0, 1 and 2 maps to the normal, big and biggest buttons, and any other index
        // is ignored. Checking a button fires onCheckedChanged through the binding's listener,
        // which sends the size to the presenter and sets the slider to that same index.
        chooseTextSizeView.setOnPointResultListener(new SetTextSizeView.PointerResultListener() {
            public void pointedSize(int index) {
                AppMethodBeat.i(6172);
                if (presenter != null) {
                    switch (index) {
                        default:
                            break;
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
                AppMethodBeat.o(6172);
            }
        });
        ((QuestionViewTextSizeSettingPresenter) presenter).init(getIntent().getExtras());
        AppMethodBeat.o(6165);
    }

    @Override
    public void initUI(int textSize) {
        AppMethodBeat.i(6166);
        switch (textSize) {
            default:
                break;
            case 19:
                rbNormalSize.setChecked(true);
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

        AppMethodBeat.o(6166);

    }

    @Override
    public void showQuestion(QTQuestion question) {
        AppMethodBeat.i(6167);
        // Any reload view shown for an earlier failure is hidden before the new attempt.
        if (reloadView != null) {
            reloadView.setVisibility(View.INVISIBLE);
        }
        // If setQuestion throws, the exception is printed and the reload view is shown in place of
        // the question.
        try {
            qtQuestionView.setQuestion(question);
        } catch (Exception e) {
            e.printStackTrace();
            showReloadPage();
        }
        AppMethodBeat.o(6167);

    }

    @OnCheckedChanged({R.id.rb_normal_size, R.id.rb_big_size, R.id.rb_biggest_size})
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        AppMethodBeat.i(6168);
        if (checked)
            switch (compoundButton.getId()) {
                default:
                    break;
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
        AppMethodBeat.o(6168);
    }

    /**
     * The first call inflates the stub, registers this activity as the click listener of the
     * reload text, and colours part of the message through SpannableStringBuilderUtil. If the
     * colour resource lookup throws NotFoundException, the plain message is shown instead. Later
     * calls only make the existing view visible again.
     */
    public void showReloadPage() {
        AppMethodBeat.i(6169);
        if (reloadView == null) {
            reloadView = vsReloadView.inflate();
            TextView tvReload = (TextView) reloadView.findViewById(R.id.tv_reload);
            tvReload.setOnClickListener(this);
            try {
                tvReload.setText(SpannableStringBuilderUtil.create("点击切换", "题目加载异常，请点击切换示例题目进行设置", new ForegroundColorSpan(getResources().getColor(com.xh.abrutchrank.R.color.color_6c9fff))));
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
                tvReload.setText("题目加载异常，请点击切换示例题目进行设置");
            }

        } else reloadView.setVisibility(View.VISIBLE);

        AppMethodBeat.o(6169);

    }

    @Override
    public void onClick(View view) {
        AppMethodBeat.i(6170);
        ((QuestionViewTextSizeSettingPresenter) presenter).getQuestionExample();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        AppMethodBeat.o(6170);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
