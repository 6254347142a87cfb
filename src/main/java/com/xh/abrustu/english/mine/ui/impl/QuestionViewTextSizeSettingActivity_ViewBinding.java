/*
 * Connects the text-size activity's fields to its views and routes each of the three radio
 * buttons' checked-state changes to the activity's onCheckedChanged, adding an analytics click
 * event for each one. Listeners are kept by reference so unbind can detach them. After unbind has
 * cleared the fields and listeners, a second unbind throws.
 */
package com.xh.abrustu.english.mine.ui.impl;

import android.view.View;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;
import com.xh.common.widget.SetTextSizeView;
import com.xh.questiontype.QTQuestionView;

public class QuestionViewTextSizeSettingActivity_ViewBinding implements Unbinder {
  private QuestionViewTextSizeSettingActivity target;

  private View rbNormalSizeView;

  private View rbBigSizeView;

  private View rbBiggestSizeView;

  public QuestionViewTextSizeSettingActivity_ViewBinding(QuestionViewTextSizeSettingActivity target) {
    // The one-argument form uses the activity window's decor view as the lookup root, so the
    // content view must already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(6238);
    AppMethodBeat.o(6238);
  }

  public QuestionViewTextSizeSettingActivity_ViewBinding(final QuestionViewTextSizeSettingActivity target,
      View source) {
    AppMethodBeat.i(6239);
    this.target = target;

    // This id is resolved from the abrutchrank R class, while the rest below use the math R class.
    target.qtQuestionView = Utils.findRequiredViewAsType(source, R.id.qt_question_view, "field 'qtQuestionView'", QTQuestionView.class);
    View view;
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.rb_normal_size, "field 'rbNormalSize' and method 'onCheckedChanged'");
    target.rbNormalSize = Utils.castView(view, com.xh.abrustu.math.R.id.rb_normal_size, "field 'rbNormalSize'", RadioButton.class);
    rbNormalSizeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        AppMethodBeat.i(6225);
        target.onCheckedChanged(button, isChecked);
        SensorsDataAutoTrackHelper.trackViewOnClick(button);
        AppMethodBeat.o(6225);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.rb_big_size, "field 'rbBigSize' and method 'onCheckedChanged'");
    target.rbBigSize = Utils.castView(view, com.xh.abrustu.math.R.id.rb_big_size, "field 'rbBigSize'", RadioButton.class);
    rbBigSizeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        AppMethodBeat.i(6230);
        target.onCheckedChanged(button, isChecked);
        SensorsDataAutoTrackHelper.trackViewOnClick(button);
        AppMethodBeat.o(6230);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.rb_biggest_size, "field 'rbBiggestSize' and method 'onCheckedChanged'");
    target.rbBiggestSize = Utils.castView(view, com.xh.abrustu.math.R.id.rb_biggest_size, "field 'rbBiggestSize'", RadioButton.class);
    rbBiggestSizeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        AppMethodBeat.i(6234);
        target.onCheckedChanged(button, isChecked);
        SensorsDataAutoTrackHelper.trackViewOnClick(button);
        AppMethodBeat.o(6234);
      }
    });
    target.chooseTextSizeView = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.choose_text_size_view, "field 'chooseTextSizeView'", SetTextSizeView.class);
    target.vsReloadView = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.vs_reload_view, "field 'vsReloadView'", ViewStub.class);
    AppMethodBeat.o(6239);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(6240);
    QuestionViewTextSizeSettingActivity target = this.target;
    // A repeated unbind throws. The trace exit is logged first so entry and exit stay paired.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(6240);
      throw e;
    }
        // Nulling the target first ensures that any later unbind fails at the check above.
        this.target = null;

    // Nulling these fields drops the activity's references to the bound views.
    target.qtQuestionView = null;
    target.rbNormalSize = null;
    target.rbBigSize = null;
    target.rbBiggestSize = null;
    target.chooseTextSizeView = null;
    target.vsReloadView = null;

    ((CompoundButton) rbNormalSizeView).setOnCheckedChangeListener(null);
    rbNormalSizeView = null;
    ((CompoundButton) rbBigSizeView).setOnCheckedChangeListener(null);
    rbBigSizeView = null;
    ((CompoundButton) rbBiggestSizeView).setOnCheckedChangeListener(null);
    rbBiggestSizeView = null;
    AppMethodBeat.o(6240);
  }
}
