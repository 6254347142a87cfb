/*
 * Lets the user pick one of three question text sizes, preview the choice on a question, and save
 * it through the presenter. Three radio buttons and a SetTextSizeView slider mirror each other:
 * slider positions 0, 1 and 2 map to sizes 19, 23 and 26. A checked button reports its size to the
 * presenter and moves the slider. initView wires the header save action and the slider before
 * handing the intent extras to the presenter. initUI and showQuestion are the view callbacks that
 * apply a stored size and display a question. If display fails, a reload prompt inflated from a
 * ViewStub lets the user request an example question.
 */
package com.xh.abrustu.chinese.mine.ui.impl;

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
import com.xh.abrustu.chinese.mine.presenter.impl.QuestionViewTextSizeSettingPresenter;
import com.xh.abrustu.chinese.mine.ui.IQuestionViewTextSizeSettingView;
import com.xh.abrustu.math.R;
import com.xh.common.base.BaseActivity;
import com.xh.common.util.SpannableStringBuilderUtil;
import com.xh.common.widget.SetTextSizeView;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.xhcore.common.base.XhBasePresenter;

/**
 *  题目试题设置页面
 */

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
  @BindView(R.id.vs_reload_view)
  ViewStub vsReloadView;
  /**
   * Null until the first display failure inflates the stub. After that it is reused and switched
   * between visible and invisible.
   */
  View reloadView;

  /**
   * The other methods cast the base presenter field to QuestionViewTextSizeSettingPresenter, so
   * the object returned here must stay that type.
   */
  @Override
  public XhBasePresenter initPresenter() {
    AppMethodBeat.i(6235);
    QuestionViewTextSizeSettingPresenter presenter = createPresenter();
    AppMethodBeat.o(6235);
    return presenter;
  }

  public QuestionViewTextSizeSettingPresenter createPresenter() {
    AppMethodBeat.i(6228);
    QuestionViewTextSizeSettingPresenter presenter = new QuestionViewTextSizeSettingPresenter();
    AppMethodBeat.o(6228);
    return presenter;
  }

  @Override
  public void initView() {
    AppMethodBeat.i(6229);
    mHeadWidget.setTitleText("字体大小");
    mHeadWidget.setRightText("保存");
    mHeadWidget.setRightTextSize(22.0f);
    // Saving happens only here, from the header's right text. Size changes made before this only
    // go to onTextSizeChanged.
    mHeadWidget.setRightTextOnClickListener(v -> {
      AppMethodBeat.i(6238);
      ((QuestionViewTextSizeSettingPresenter) presenter).saveQuestionViewTextsize();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
      AppMethodBeat.o(6238);
    });

    // Checking a button fires its bound checked-change listener. For example, moving the slider to
    // 1 runs rbBigSize.setChecked(true), which reaches onCheckedChanged and reports 23. Progress
    // values outside 0 to 2, or a null presenter, change nothing.
    chooseTextSizeView.setOnPointResultListener(progress -> {
      AppMethodBeat.i(6237);
      if (presenter != null) {
        switch (progress) {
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
      AppMethodBeat.o(6237);
    });

    ((QuestionViewTextSizeSettingPresenter) presenter).init(getIntent().getExtras());
    AppMethodBeat.o(6229);
  }

  /**
   * Only 19, 23 and 26 are recognized. Any other size leaves the buttons and slider as they are.
   * For example, textSize 23 checks rbBigSize and moves the slider to 1.
   */
  @Override
  public void initUI(int textSize) {
    AppMethodBeat.i(6230);
    switch (textSize) {
      case 19:
        rbNormalSize.setChecked(true);
        // setChecked(true) on a button that is already checked fires no change. The direct call
        // makes sure 19 still reaches the presenter in that case.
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
    AppMethodBeat.o(6230);
  }

  @Override
  public void showQuestion(QTQuestion question) {
    AppMethodBeat.i(6231);
    // Hides a prompt left over from an earlier failure before trying again.
    if (null != reloadView) {
      reloadView.setVisibility(View.INVISIBLE);
    }
    // Any exception while setting the question switches to the reload prompt instead of
    // propagating.
    try {
      qtQuestionView.setQuestion(question);
    } catch (Exception e) {
      e.printStackTrace();
      showReloadPage();
    }
    AppMethodBeat.o(6231);
  }

  @OnCheckedChanged({R.id.rb_normal_size, R.id.rb_big_size, R.id.rb_biggest_size})
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    AppMethodBeat.i(6232);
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
    AppMethodBeat.o(6232);
  }

  /**
   * A ViewStub can be inflated only once, so the first call inflates it and makes its text the
   * click target for this activity. Later calls just show the existing view again.
   */
  public void showReloadPage() {
    AppMethodBeat.i(6233);
    if (null == reloadView) {
      reloadView = vsReloadView.inflate();
      TextView textView = reloadView.findViewById(R.id.tv_reload);
      textView.setOnClickListener(this);
      // If looking up the highlight colour throws Resources.NotFoundException, the same message is
      // shown without styling.
      try {
        textView.setText(SpannableStringBuilderUtil.create("点击切换", "题目加载异常，请点击切换示例题目进行设置",
            new ForegroundColorSpan(getResources().getColor(com.xh.abrutchrank.R.color.color_6c9fff))));
      } catch (Resources.NotFoundException e) {
        e.printStackTrace();
        textView.setText("题目加载异常，请点击切换示例题目进行设置");
      }
    } else {
      reloadView.setVisibility(View.VISIBLE);
    }
    AppMethodBeat.o(6233);
  }

  /**
   * Only the reload prompt's text registers this activity as its click listener, so every click
   * here requests an example question.
   */
  @Override
  public void onClick(View v) {
    AppMethodBeat.i(6234);
    ((QuestionViewTextSizeSettingPresenter) this.presenter).getQuestionExample();
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
    AppMethodBeat.o(6234);
  }

  @Override
  public int getLayoutResId() {
    return R.layout.activity_question_view_text_size_setting;
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    // Calls super first, then passes the focus change to the tracing library.
    super.onWindowFocusChanged(hasFocus);
    AppMethodBeat.at(this, hasFocus);
  }
}
