/*
 * Binds the fields of QuestionViewTextSizeSettingActivity to its layout. It routes check changes
 * on the three size radio buttons to the activity's onCheckedChanged and logs each one as a click
 * through the Sensors analytics helper. The constructor fills every field or throws on a missing
 * or mistyped view. unbind reverses this once, nulling the activity's fields and detaching the
 * listeners from the buttons it kept. The question view id comes from com.xh.abrutchrank.R and the
 * rest from com.xh.abrustu.math.R.
 */
package com.xh.abrustu.englishword.mine.ui.impl;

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
   * Null once unbind has run; a second unbind detects this and throws.
   */
  private QuestionViewTextSizeSettingActivity target;

  /**
   * The radio buttons are held here as plain Views so that unbind can remove their listeners after
   * the activity's fields are cleared.
   */
  private View rbNormalSizeView;
  private View rbBigSizeView;
  private View rbBiggestSizeView;

  /**
   * Uses the window's decor view as the search root. The views are looked up at once, so the
   * activity's content must already be set.
   */
  public QuestionViewTextSizeSettingActivity_ViewBinding(QuestionViewTextSizeSettingActivity target) {
    this(target, target.getWindow().getDecorView());
    // These trace marks follow this() because a call to this must be a constructor's first
    // statement, so the lookups fall outside this bracket.
    AppMethodBeat.i(6241);
    AppMethodBeat.o(6241);
  }

  public QuestionViewTextSizeSettingActivity_ViewBinding(final QuestionViewTextSizeSettingActivity target, View source) {
    AppMethodBeat.i(6242);
    this.target = target;

    View view;
    target.qtQuestionView = Utils.findRequiredViewAsType(source, R.id.qt_question_view, "field 'qtQuestionView'", QTQuestionView.class);
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.rb_normal_size, "field 'rbNormalSize' and method 'onCheckedChanged'");
    target.rbNormalSize = Utils.castView(view, com.xh.abrustu.math.R.id.rb_normal_size, "field 'rbNormalSize'", RadioButton.class);
    rbNormalSizeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        AppMethodBeat.i(6228);
        target.onCheckedChanged(button, checked);

        SensorsDataAutoTrackHelper.trackViewOnClick(button);
        AppMethodBeat.o(6228);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.rb_big_size, "field 'rbBigSize' and method 'onCheckedChanged'");
    target.rbBigSize = Utils.castView(view, com.xh.abrustu.math.R.id.rb_big_size, "field 'rbBigSize'", RadioButton.class);
    rbBigSizeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        AppMethodBeat.i(6233);
        target.onCheckedChanged(button, checked);

        SensorsDataAutoTrackHelper.trackViewOnClick(button);
        AppMethodBeat.o(6233);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.rb_biggest_size, "field 'rbBiggestSize' and method 'onCheckedChanged'");
    target.rbBiggestSize = Utils.castView(view, com.xh.abrustu.math.R.id.rb_biggest_size, "field 'rbBiggestSize'", RadioButton.class);
    rbBiggestSizeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        AppMethodBeat.i(6235);
        target.onCheckedChanged(button, checked);

        SensorsDataAutoTrackHelper.trackViewOnClick(button);
        AppMethodBeat.o(6235);
      }
    });
    // The slider and the stub are plain lookups with no listener, so unbind only nulls them.
    target.chooseTextSizeView = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.choose_text_size_view, "field 'chooseTextSizeView'", SetTextSizeView.class);
    target.vsReloadView = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.vs_reload_view, "field 'vsReloadView'", ViewStub.class);
    AppMethodBeat.o(6242);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(6243);
    QuestionViewTextSizeSettingActivity target = this.target;
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(6243);
      throw e;}
    // Cleared before the fields, so any later unbind is rejected even if a step below throws.
    this.target = null;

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
    AppMethodBeat.o(6243);
  }
}
