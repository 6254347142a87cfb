/*
 * Connects a PkEnglishQuestionView to its layout. Each annotated field is looked up by id and
 * cast. The clear, delete and sound buttons get debouncing click listeners that all call
 * onButtonClick with the clicked view. unbind reverses this by nulling the fields and detaching
 * the three listeners, so the view's fields must not be used afterwards. AppMethodBeat.i and .o
 * pairs mark entry and exit of each method and callback for tracing.
 */
package com.xh.abrustu.chinese.pk.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class PkEnglishQuestionView_ViewBinding implements Unbinder {
    private PkEnglishQuestionView target;

    private View clearImageView;
    private View deleteImageView;
    private View centerSoundImageView;

    @UiThread
    public PkEnglishQuestionView_ViewBinding(PkEnglishQuestionView target) {
        // The target view is also the root searched for children.
        this(target, target);
    }

    @UiThread
    public PkEnglishQuestionView_ViewBinding(PkEnglishQuestionView target, View source) {
        AppMethodBeat.i(6675);
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is absent, so a
        // layout missing any of these views cannot be bound.
        target.answerView = Utils.findRequiredViewAsType(source, R.id.answerView, "field 'answerView'", PkAnswerView.class);
        target.inputText = Utils.findRequiredViewAsType(source, R.id.inputText, "field 'inputText'", TextView.class);
        target.icon1 = Utils.findRequiredViewAsType(source, R.id.icon1, "field 'icon1'", ImageView.class);
        target.icon2 = Utils.findRequiredViewAsType(source, R.id.icon2, "field 'icon2'", ImageView.class);
        target.icon3 = Utils.findRequiredViewAsType(source, R.id.icon3, "field 'icon3'", ImageView.class);
        // titleName comes from the shared common resources, not this module's R, so the layout
        // must contain a view with that id.
        target.titleName = Utils.findRequiredViewAsType(source, com.xh.common.R.id.titleName, "field 'titleName'", TextView.class);
        target.cnDefinitionText = Utils.findRequiredViewAsType(source, R.id.cnDefinitionText, "field 'cnDefinitionText'", TextView.class);
        target.answerInfoText = Utils.findRequiredViewAsType(source, R.id.answerInfoText, "field 'answerInfoText'", TextView.class);
        // One local is reused for the three buttons. Each button is also kept in its own field so
        // unbind can remove its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.clearImage, "method 'onButtonClick'");
        clearImageView = view;
        // The debouncing listener drops repeat clicks that arrive too quickly, before
        // onButtonClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(6662);
                target.onButtonClick(p0);
                AppMethodBeat.o(6662);
            }
        });
        view = Utils.findRequiredView(source, R.id.deleteImage, "method 'onButtonClick'");
        deleteImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(6671);
                target.onButtonClick(p0);
                AppMethodBeat.o(6671);
            }
        });
        view = Utils.findRequiredView(source, R.id.centerSoundImage, "method 'onButtonClick'");
        centerSoundImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(6674);
                target.onButtonClick(p0);
                AppMethodBeat.o(6674);
            }
        });
        AppMethodBeat.o(6675);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(6676);
        PkEnglishQuestionView target = this.target;
        // Calling unbind twice throws, since target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.answerView = null;
        target.inputText = null;
        target.icon1 = null;
        target.icon2 = null;
        target.icon3 = null;
        target.titleName = null;
        target.cnDefinitionText = null;
        target.answerInfoText = null;

        // Listeners are detached too, so the buttons no longer hold a reference to the target.
        clearImageView.setOnClickListener(null);
        clearImageView = null;
        deleteImageView.setOnClickListener(null);
        deleteImageView = null;
        centerSoundImageView.setOnClickListener(null);
        centerSoundImageView = null;
        AppMethodBeat.o(6676);
    }
}
