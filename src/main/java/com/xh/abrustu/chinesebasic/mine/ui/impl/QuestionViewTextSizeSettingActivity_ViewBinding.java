/*
 * Fills QuestionViewTextSizeSettingActivity's fields from a root view, by default the window's
 * decor view, and attaches checked-change listeners to the three size radio buttons. Each listener
 * forwards to the activity's onCheckedChanged and then reports the button to Sensors Data
 * tracking. The button views are kept in private fields so unbind can remove the listeners; unbind
 * nulls the target first, so a second call throws IllegalStateException.
 */
package com.xh.abrustu.chinesebasic.mine.ui.impl;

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
    // this() must come first, so the trace pair here runs after the whole binding is done, and the
    // binding itself is traced by the two-argument constructor.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(6172);
    AppMethodBeat.o(6172);
  }

  public QuestionViewTextSizeSettingActivity_ViewBinding(final QuestionViewTextSizeSettingActivity target, View source) {
    AppMethodBeat.i(6173);
    this.target = target;

    // R here is com.xh.abrutchrank.R while the other ids are qualified with com.xh.abrustu.math.R,
    // so each id must exist in the inflated layout or the lookup throws.
    target.qtQuestionView = Utils.findRequiredViewAsType(source, R.id.qt_question_view, "field 'qtQuestionView'", QTQuestionView.class);
    View view;
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.rb_normal_size, "field 'rbNormalSize' and method 'onCheckedChanged'");
    target.rbNormalSize = Utils.castView(view, com.xh.abrustu.math.R.id.rb_normal_size, "field 'rbNormalSize'", RadioButton.class);
    rbNormalSizeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppMethodBeat.i(6167);
        // Forwards both checking and unchecking, and the activity ignores the unchecked case;
        // tracking runs after the handler.
        target.onCheckedChanged(buttonView, isChecked);
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        AppMethodBeat.o(6167);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.rb_big_size, "field 'rbBigSize' and method 'onCheckedChanged'");
    target.rbBigSize = Utils.castView(view, com.xh.abrustu.math.R.id.rb_big_size, "field 'rbBigSize'", RadioButton.class);
    rbBigSizeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppMethodBeat.i(6168);
        target.onCheckedChanged(buttonView, isChecked);
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        AppMethodBeat.o(6168);
      }
    });
    view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.rb_biggest_size, "field 'rbBiggestSize' and method 'onCheckedChanged'");
    target.rbBiggestSize = Utils.castView(view, com.xh.abrustu.math.R.id.rb_biggest_size, "field 'rbBiggestSize'", RadioButton.class);
    rbBiggestSizeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppMethodBeat.i(6169);
        target.onCheckedChanged(buttonView, isChecked);
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        AppMethodBeat.o(6169);
      }
    });
    // Bound last and without listeners; the activity drives these two directly.
    target.chooseTextSizeView = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.choose_text_size_view, "field 'chooseTextSizeView'", SetTextSizeView.class);
    target.vsReloadView = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.vs_reload_view, "field 'vsReloadView'", ViewStub.class);
    AppMethodBeat.o(6173);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(6175);
    QuestionViewTextSizeSettingActivity target = this.target;
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(6175);
      throw e;
    }
    this.target = null;

    // Fields are cleared before the listeners are removed; the listener views are the same objects
    // as the radio button fields, held separately because those fields are already null by then.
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
    AppMethodBeat.o(6175);
  }
}
