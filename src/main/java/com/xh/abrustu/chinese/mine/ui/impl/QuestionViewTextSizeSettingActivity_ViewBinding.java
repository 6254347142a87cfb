/*
 * Binds the text-size activity's question view, three size radio buttons, slider and reload stub
 * from the inflated layout. Each radio button's checked-state changes are routed to the activity's
 * onCheckedChanged. The one-argument constructor searches from the window's decor view, so the
 * content view must already be set. The three radio views are also kept in private fields, so
 * unbind can remove their listeners after the activity fields are nulled. unbind may run only
 * once.
 */
package com.xh.abrustu.chinese.mine.ui.impl;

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

  private View view7f0a06de;

  private View view7f0a06dc;

  private View view7f0a06dd;

  public QuestionViewTextSizeSettingActivity_ViewBinding(
      QuestionViewTextSizeSettingActivity target) {
    // this(...) must be the first statement, so the tracing entry for this constructor is recorded
    // only after binding has already finished.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(6241);
    AppMethodBeat.o(6241);
  }

  public QuestionViewTextSizeSettingActivity_ViewBinding(final QuestionViewTextSizeSettingActivity target,
      View source) {
    AppMethodBeat.i(6242);
    this.target = target;

    View view;
    // This id comes from the R class imported here, while the other ids use the math module's R
    // class. That matches the activity's own annotations.
    target.qtQuestionView = Utils.findRequiredViewAsType(source, R.id.qt_question_view, "field 'qtQuestionView'", QTQuestionView.class);
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.rb_normal_size, "field 'rbNormalSize' and method 'onCheckedChanged'");
    target.rbNormalSize = Utils.castView(view, com.xh.abrustu.math.R.id.rb_normal_size, "field 'rbNormalSize'", RadioButton.class);
    view7f0a06de = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        AppMethodBeat.i(6236);
        target.onCheckedChanged(button, isChecked);
        // Runs after the handler returns, and reports unchecked events as clicks as well.
        SensorsDataAutoTrackHelper.trackViewOnClick(button);
        AppMethodBeat.o(6236);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.rb_big_size, "field 'rbBigSize' and method 'onCheckedChanged'");
    target.rbBigSize = Utils.castView(view, com.xh.abrustu.math.R.id.rb_big_size, "field 'rbBigSize'", RadioButton.class);
    view7f0a06dc = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        AppMethodBeat.i(6239);
        target.onCheckedChanged(button, isChecked);
        SensorsDataAutoTrackHelper.trackViewOnClick(button);
        AppMethodBeat.o(6239);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.rb_biggest_size, "field 'rbBiggestSize' and method 'onCheckedChanged'");
    target.rbBiggestSize = Utils.castView(view, com.xh.abrustu.math.R.id.rb_biggest_size, "field 'rbBiggestSize'", RadioButton.class);
    view7f0a06dd = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        AppMethodBeat.i(6240);
        target.onCheckedChanged(button, isChecked);
        SensorsDataAutoTrackHelper.trackViewOnClick(button);
        AppMethodBeat.o(6240);
      }
    });
    target.chooseTextSizeView = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.choose_text_size_view, "field 'chooseTextSizeView'", SetTextSizeView.class);
    target.vsReloadView = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.vs_reload_view, "field 'vsReloadView'", ViewStub.class);
    AppMethodBeat.o(6242);
  }

  /**
   * Throws IllegalStateException on a second call, closing the tracing bracket before the throw.
   */
  @Override
  public void unbind() {
    AppMethodBeat.i(6243);
    QuestionViewTextSizeSettingActivity target = this.target;
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(6243);
      throw e;
    }
    this.target = null;

    target.qtQuestionView = null;
    target.rbNormalSize = null;
    target.rbBigSize = null;
    target.rbBiggestSize = null;
    target.chooseTextSizeView = null;
    target.vsReloadView = null;

    ((CompoundButton) view7f0a06de).setOnCheckedChangeListener(null);
    view7f0a06de = null;
    ((CompoundButton) view7f0a06dc).setOnCheckedChangeListener(null);
    view7f0a06dc = null;
    ((CompoundButton) view7f0a06dd).setOnCheckedChangeListener(null);
    view7f0a06dd = null;
    AppMethodBeat.o(6243);
  }
}
