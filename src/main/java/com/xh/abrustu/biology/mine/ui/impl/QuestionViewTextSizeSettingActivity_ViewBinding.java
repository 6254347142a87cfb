/*
 * Binds QuestionViewTextSizeSettingActivity's annotated fields to views under a root view. It
 * routes each size radio button's check changes to the activity's onCheckedChanged and reports
 * each change to SensorsDataAutoTrackHelper as a click. The three radio buttons are also stored
 * here so unbind can detach their listeners. unbind clears the activity's fields and can succeed
 * only once; a second call throws.
 */
package com.xh.abrustu.biology.mine.ui.impl;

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

    private View view7f1102a5;

    private View view7f1102a6;

    private View view7f1102a7;

    public QuestionViewTextSizeSettingActivity_ViewBinding(QuestionViewTextSizeSettingActivity activity) {
        // Uses the window's decor view as the root, so the layout must already be set on the
        // window when this constructor runs.
        this(activity, activity.getWindow().getDecorView());
        AppMethodBeat.i(6177);
        AppMethodBeat.o(6177);
    }

    public QuestionViewTextSizeSettingActivity_ViewBinding(final QuestionViewTextSizeSettingActivity target, View source) {
        AppMethodBeat.i(6178);
        this.target = target;

        View view;
        // qtQuestionView resolves through com.xh.abrutchrank.R and the remaining ids through
        // com.xh.abrustu.math.R. A missing id makes findRequiredView throw.
        target.qtQuestionView = Utils.findRequiredViewAsType(source, R.id.qt_question_view, "field 'qtQuestionView'", QTQuestionView.class);

        view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.rb_normal_size, "field 'rbNormalSize' and method 'onCheckedChanged'");
        target.rbNormalSize = Utils.castView(view, com.xh.abrustu.math.R.id.rb_normal_size, "field 'rbNormalSize'", RadioButton.class);
        // The raw view is stored and then cast to CompoundButton to register the check listener.
        // unbind casts it again to remove the listener.
        view7f1102a5 = view;
        ((CompoundButton)view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                AppMethodBeat.i(6174);
                target.onCheckedChanged(button, isChecked);
                // Tracking runs after the activity handles the change and on both checked and
                // unchecked calls. Moving the selection from one button to another is therefore
                // reported twice.
                SensorsDataAutoTrackHelper.trackViewOnClick(button);
                AppMethodBeat.o(6174);
            }
        });

        view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.rb_big_size, "field 'rbBigSize' and method 'onCheckedChanged'");
        target.rbBigSize = Utils.castView(view, com.xh.abrustu.math.R.id.rb_big_size, "field 'rbBigSize'", RadioButton.class);
        view7f1102a6 = view;
        ((CompoundButton)view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                AppMethodBeat.i(6175);
                target.onCheckedChanged(button, isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(button);
                AppMethodBeat.o(6175);
            }
        });

        view = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.rb_biggest_size, "field 'rbBiggestSize' and method 'onCheckedChanged'");
        target.rbBiggestSize = Utils.castView(view, com.xh.abrustu.math.R.id.rb_biggest_size, "field 'rbBiggestSize'", RadioButton.class);
        view7f1102a7 = view;
        ((CompoundButton)view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                AppMethodBeat.i(6176);
                target.onCheckedChanged(button, isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(button);
                AppMethodBeat.o(6176);
            }
        });
        // The slider and the stub get no listener here; the activity wires the slider itself in
        // initView.
        target.chooseTextSizeView = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.choose_text_size_view, "field 'chooseTextSizeView'", SetTextSizeView.class);
        target.vsReloadView = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.vs_reload_view, "field 'vsReloadView'", ViewStub.class);
        AppMethodBeat.o(6178);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(6179);
        // Same single-use pattern as the constructor's counterpart: take a local copy, null
        // this.target, then clear. A second call throws IllegalStateException.
        QuestionViewTextSizeSettingActivity target = this.target;
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(6179);
            throw e;
        }
        this.target = null;

        // The activity's fields are cleared first. Then the check listeners, which capture target,
        // are detached from the three stored buttons.
        target.qtQuestionView = null;

        target.rbNormalSize = null;
        target.rbBigSize = null;
        target.rbBiggestSize = null;
        target.chooseTextSizeView = null;
        target.vsReloadView = null;

        ((CompoundButton)view7f1102a5).setOnCheckedChangeListener(null);
        view7f1102a5 = null;
        ((CompoundButton)view7f1102a6).setOnCheckedChangeListener(null);
        view7f1102a6 = null;
        ((CompoundButton)view7f1102a7).setOnCheckedChangeListener(null);
        view7f1102a7 = null;
        AppMethodBeat.o(6179);
    }
}
