/*
 * Binds CptEnglishQuestionView's @BindView fields and routes its three buttons to onButtonClick,
 * using ButterKnife. The constructor looks up every view under the given source and assigns it
 * into the target's package-private fields; unbind reverses this, clearing the fields and
 * detaching the click listeners. Only one unbind is allowed per binding.
 */
package com.xh.abrustu.chinese.competition.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.pk.view.PkAnswerView;
import com.xh.abrustu.math.R;

public class CptEnglishQuestionView_ViewBinding implements Unbinder {
    private CptEnglishQuestionView target;

    private View clearImageView;
    private View deleteImageView;
    private View centerSoundImageView;

    public CptEnglishQuestionView_ViewBinding(CptEnglishQuestionView target) {
        // Uses the view itself as the lookup root, so ids are searched among its own children.
        this(target, target);
    }

    public CptEnglishQuestionView_ViewBinding(CptEnglishQuestionView target, View source) {
        AppMethodBeat.i(3549);
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or the view has a different type,
        // naming the field in the message, so a layout change surfaces here at bind time.
        target.answerView = Utils.findRequiredViewAsType(source, R.id.answerView, "field 'answerView'", PkAnswerView.class);
        target.inputText = Utils.findRequiredViewAsType(source, R.id.inputText, "field 'inputText'", TextView.class);
        target.icon1 = Utils.findRequiredViewAsType(source, R.id.icon1, "field 'icon1'", ImageView.class);
        target.icon2 = Utils.findRequiredViewAsType(source, R.id.icon2, "field 'icon2'", ImageView.class);
        target.icon3 = Utils.findRequiredViewAsType(source, R.id.icon3, "field 'icon3'", ImageView.class);
        target.titleName = Utils.findRequiredViewAsType(source, com.xh.common.R.id.titleName, "field 'titleName'", TextView.class);
        target.cnDefinitionText = Utils.findRequiredViewAsType(source, R.id.cnDefinitionText, "field 'cnDefinitionText'", TextView.class);
        target.answerInfoText = Utils.findRequiredViewAsType(source, R.id.answerInfoText, "field 'answerInfoText'", TextView.class);
        clearImageView = Utils.findRequiredView(source, R.id.clearImage, "method 'onButtonClick'");
        // ButterKnife's debouncing listener ignores further clicks until the runnable it posts
        // re-enables it, so a quick double tap calls onButtonClick once; all three buttons share
        // that handler, which tells them apart by id.
        clearImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                AppMethodBeat.i(3542);
                target.onButtonClick(clickedView);
                AppMethodBeat.o(3542);
            }
        });
        deleteImageView = Utils.findRequiredView(source, R.id.deleteImage, "method 'onButtonClick'");
        deleteImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                AppMethodBeat.i(3547);
                target.onButtonClick(clickedView);
                AppMethodBeat.o(3547);
            }
        });
        centerSoundImageView = Utils.findRequiredView(source, R.id.centerSoundImage, "method 'onButtonClick'");
        centerSoundImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                AppMethodBeat.i(3548);
                target.onButtonClick(clickedView);
                AppMethodBeat.o(3548);
            }
        });
        AppMethodBeat.o(3549);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3550);
        CptEnglishQuestionView target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(3550);
            throw illegalStateException;
        }
        // Cleared before the fields, so unbind can only succeed once; afterwards the view's bound
        // fields are null and its methods that touch them must not be called.
        this.target = null;

        target.answerView = null;
        target.inputText = null;
        target.icon1 = null;
        target.icon2 = null;
        target.icon3 = null;
        target.titleName = null;
        target.cnDefinitionText = null;
        target.answerInfoText = null;

        // Listeners are detached so the buttons no longer hold references to the target.
        clearImageView.setOnClickListener(null);
        clearImageView = null;
        deleteImageView.setOnClickListener(null);
        deleteImageView = null;
        centerSoundImageView.setOnClickListener(null);
        centerSoundImageView = null;
        AppMethodBeat.o(3550);
    }
}
