/*
 * Lets the user pick one of three question text sizes, 19, 23 or 26, and previews the choice on a
 * sample question. Three radio buttons and a SetTextSizeView slider mirror each other: slider
 * index 0, 1 or 2 checks the matching button, and checking a button passes its size to the
 * presenter and moves the slider. The presenter drives the screen through initUI for the starting
 * size and showQuestion for the preview, and it saves when the header's right text is tapped. If
 * the preview fails, a reload message appears, and tapping it asks the presenter for an example
 * question.
 */
package com.xh.abrustu.englishword.mine.ui.impl;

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
import com.xh.abrustu.englishword.mine.presenter.impl.QuestionViewTextSizeSettingPresenter;
import com.xh.abrustu.englishword.mine.ui.IQuestionViewTextSizeSettingView;
import com.xh.abrustu.math.R;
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
  @BindView(R.id.vs_reload_view)
  ViewStub vsReloadView;

  /**
   * Inflated from vsReloadView on the first showReloadPage call and null until then; showQuestion
   * and showReloadPage both check for that.
   */
  View reloadView;

  @Override
  public int getLayoutResId() {
    return R.layout.activity_question_view_text_size_setting;
  }

  @Override
  public QuestionViewTextSizeSettingPresenter initPresenter() {
    AppMethodBeat.i(6229);
    QuestionViewTextSizeSettingPresenter presenter = new QuestionViewTextSizeSettingPresenter();
    AppMethodBeat.o(6229);
    return presenter;
  }

  @Override
  public void initView() {
    AppMethodBeat.i(6230);
    mHeadWidget.setTitleText("字体大小");
    mHeadWidget.setRightText("保存");
    mHeadWidget.setRightTextSize(22.0F);
    // The save tap casts the base presenter to this screen's type. The analytics call records the
    // click after the save is requested.
    mHeadWidget.setRightTextOnClickListener((v) -> {
      AppMethodBeat.i(6240);
      QuestionViewTextSizeSettingPresenter presenter = (QuestionViewTextSizeSettingPresenter) this.presenter;
      presenter.saveQuestionViewTextsize();
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
      AppMethodBeat.o(6240);
    });
    // Slider positions 0 to 2 map to the three buttons, and any other index changes nothing.
    // Checking a button goes through the bound onCheckedChanged, which informs the presenter. The
    // null check skips the update when no presenter is set.
    chooseTextSizeView.setOnPointResultListener((index) -> {
      AppMethodBeat.i(6239);
      if (presenter != null) {
        switch (index) {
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
    QuestionViewTextSizeSettingPresenter presenter = (QuestionViewTextSizeSettingPresenter) this.presenter;
    // Runs after both listeners are attached, so callbacks triggered while the presenter
    // initialises from the intent extras already find them in place.
    presenter.init(getIntent().getExtras());
    AppMethodBeat.o(6230);
  }

  @Override
  public void initUI(int textSize) {
    AppMethodBeat.i(6231);
    // Only the three known sizes are matched; any other value leaves the buttons and slider
    // untouched. Example: 23 checks rbBigSize, whose change listener (if the button was unchecked)
    // reports 23 to the presenter, and sets the slider to 1.
    switch (textSize) {
      case 19:
        rbNormalSize.setChecked(true);
        // setChecked(true) on an already checked button notifies no listener, so this direct call
        // makes sure the presenter still hears 19. The other two sizes rely on the listener alone.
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
  public void showQuestion(QTQuestion question) {
    AppMethodBeat.i(6232);
    // Any earlier reload message is hidden before the new question is tried.
    if (reloadView != null) {
      reloadView.setVisibility(View.INVISIBLE);
    }
    try {
      qtQuestionView.setQuestion(question);
    } catch (Exception e) {
      e.printStackTrace();
      showReloadPage();
    }
    AppMethodBeat.o(6232);
  }

  /**
   * Reached through the binding's listeners on both checking and unchecking; only the newly
   * checked button (b true) acts. Each button maps to a fixed pair: normal is 19 and slider 0, big
   * is 23 and slider 1, biggest is 26 and slider 2.
   */
  @OnCheckedChanged({R.id.rb_normal_size, R.id.rb_big_size, R.id.rb_biggest_size})
  public void onCheckedChanged(CompoundButton button, boolean b) {
    AppMethodBeat.i(6234);
    if (b) {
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

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    // Passes focus changes to the trace library after the normal handling.
    super.onWindowFocusChanged(hasFocus);
    AppMethodBeat.at(this, hasFocus);
  }

  public void showReloadPage() {
    AppMethodBeat.i(6236);
    if (reloadView == null) {
      // A ViewStub can be inflated only once, so later calls just make the existing view visible
      // again.
      reloadView = vsReloadView.inflate();
      TextView tvReload = reloadView.findViewById(R.id.tv_reload);
      tvReload.setOnClickListener(this);
      // The highlighted version needs a color resource; if that lookup fails, the same message is
      // shown as plain text.
      try {
        tvReload.setText(SpannableStringBuilderUtil.create(
            "点击切换",
            "题目加载异常，请点击切换示例题目进行设置",
            new ForegroundColorSpan(getResources().getColor(com.xh.abrutchrank.R.color.color_6c9fff))
        ));
      } catch (Resources.NotFoundException e) {
        e.printStackTrace();
        tvReload.setText("题目加载异常，请点击切换示例题目进行设置");
      }
    } else {
      reloadView.setVisibility(View.VISIBLE);
    }
    AppMethodBeat.o(6236);
  }

  /**
   * This activity is registered as a click listener only on the reload text, so any click here
   * requests a sample question from the presenter.
   */
  @Override
  public void onClick(View v) {
    AppMethodBeat.i(6237);
    ((QuestionViewTextSizeSettingPresenter) presenter).getQuestionExample();
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
    AppMethodBeat.o(6237);
  }
}
