/*
 * Binds the text-size settings activity's question view, radio buttons, slider and view stub, and
 * routes every radio button's check change to the activity's onCheckedChanged. A check change is
 * then reported to analytics. A reference to each radio button is kept so unbind can detach its
 * listener. unbind clears the activity's fields and listeners and, like any unbinder here, throws
 * if called twice.
 */
package com.xh.abrustu.math.mine.ui.impl;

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
  /**
   * Set by the constructor and cleared on the first unbind, where it doubles as the bound flag.
   */
  private QuestionViewTextSizeSettingActivity target;

  /**
   * Stored only so unbind can remove the check-change listeners.
   */
  private View normalSizeRef;
  private View bigSizeRef;
  private View biggestSizeRef;

  /**
   * Binds against the window's decor view, so setContentView must already have run, or the
   * required lookups fail.
   */
  public QuestionViewTextSizeSettingActivity_ViewBinding(QuestionViewTextSizeSettingActivity target) {
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(6234);
    AppMethodBeat.o(6234);
  }

  public QuestionViewTextSizeSettingActivity_ViewBinding(QuestionViewTextSizeSettingActivity target,
      View source) {
    AppMethodBeat.i(6239);
    this.target = target;

    // The question view's id is resolved through the imported R, while the other ids name the math
    // module's R class explicitly.
    target.qtQuestionView = Utils.findRequiredViewAsType(source, R.id.qt_question_view, "field 'qtQuestionView'", QTQuestionView.class);
    View view;
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.rb_normal_size, "field 'rbNormalSize' and method 'onCheckedChanged'");
    target.rbNormalSize = Utils.castView(view, com.xh.abrustu.math.R.id.rb_normal_size, "field 'rbNormalSize'", RadioButton.class);
    normalSizeRef = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppMethodBeat.i(6226);
        target.onCheckedChanged(buttonView, isChecked);
        // Analytics is reported after the activity's handler, for unchecks as well as checks.
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        AppMethodBeat.o(6226);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.rb_big_size, "field 'rbBigSize' and method 'onCheckedChanged'");
    target.rbBigSize = Utils.castView(view, com.xh.abrustu.math.R.id.rb_big_size, "field 'rbBigSize'", RadioButton.class);
    bigSizeRef = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppMethodBeat.i(6241);
        target.onCheckedChanged(buttonView, isChecked);
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        AppMethodBeat.o(6241);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.rb_biggest_size, "field 'rbBiggestSize' and method 'onCheckedChanged'");
    target.rbBiggestSize = Utils.castView(view, com.xh.abrustu.math.R.id.rb_biggest_size, "field 'rbBiggestSize'", RadioButton.class);
    biggestSizeRef = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppMethodBeat.i(6237);
        target.onCheckedChanged(buttonView, isChecked);
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        AppMethodBeat.o(6237);
      }
    });
    target.chooseTextSizeView = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.choose_text_size_view, "field 'chooseTextSizeView'", SetTextSizeView.class);
    // Bound as a ViewStub and inflated later by the activity on demand.
    target.vsReloadView = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.vs_reload_view, "field 'vsReloadView'", ViewStub.class);
    AppMethodBeat.o(6239);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(6240);
    QuestionViewTextSizeSettingActivity target = this.target;
    // A second unbind finds target null and throws, with the exit marker recorded first.
    if (target == null) {
      IllegalStateException error= new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(6240);
      throw error;
    }
    // Cleared before the fields, so an exception while clearing cannot leave the binding looking
    // still active.
    this.target = null;

    target.qtQuestionView = null;
    target.rbNormalSize = null;
    target.rbBigSize = null;
    target.rbBiggestSize = null;
    target.chooseTextSizeView = null;
    target.vsReloadView = null;

    ((CompoundButton) normalSizeRef).setOnCheckedChangeListener(null);
    normalSizeRef = null;
    ((CompoundButton) bigSizeRef).setOnCheckedChangeListener(null);
    bigSizeRef = null;
    ((CompoundButton) biggestSizeRef).setOnCheckedChangeListener(null);
    biggestSizeRef = null;
    AppMethodBeat.o(6240);
  }
}
