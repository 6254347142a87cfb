/*
 * Binds the question view's fields to children of a source view by id and routes three buttons to
 * the view's single onButtonClick handler through debounced listeners. unbind reverses this: it
 * clears the fields and detaches the listeners, and a second unbind throws. Each handler and
 * unbind are wrapped in matching AppMethodBeat in/out calls for method tracing.
 */
package com.xh.abrustu.english.competition.view;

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
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private CptEnglishQuestionView target;

    /**
     * Kept only so unbind can detach the listeners set on these three buttons.
     */
    private View clearImageView;
    private View deleteImageView;
    private View centerSoundImageView;

    public CptEnglishQuestionView_ViewBinding(CptEnglishQuestionView target) {
        // Searches the target view's own hierarchy.
        this(target, target);
    }

    public CptEnglishQuestionView_ViewBinding(CptEnglishQuestionView target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the field, if the id is missing or has another type, so the
        // layout must contain all eight views.
        target.answerView = Utils.findRequiredViewAsType(source, R.id.answerView, "field 'answerView'", PkAnswerView.class);
        target.inputText = Utils.findRequiredViewAsType(source, R.id.inputText, "field 'inputText'", TextView.class);
        target.icon1 = Utils.findRequiredViewAsType(source, R.id.icon1, "field 'icon1'", ImageView.class);
        target.icon2 = Utils.findRequiredViewAsType(source, R.id.icon2, "field 'icon2'", ImageView.class);
        target.icon3 = Utils.findRequiredViewAsType(source, R.id.icon3, "field 'icon3'", ImageView.class);
        target.titleName = Utils.findRequiredViewAsType(source, com.xh.common.R.id.titleName, "field 'titleName'", TextView.class);
        target.cnDefinitionText = Utils.findRequiredViewAsType(source, R.id.cnDefinitionText, "field 'cnDefinitionText'", TextView.class);
        target.answerInfoText = Utils.findRequiredViewAsType(source, R.id.answerInfoText, "field 'answerInfoText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.clearImage, "method 'onButtonClick'");
        clearImageView = view;
        // DebouncingOnClickListener filters repeat clicks in quick succession; all three buttons
        // call the same onButtonClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Each in call is paired with an out call carrying the same id, bracketing the
                // handler for tracing.
                AppMethodBeat.i(3532);
                target.onButtonClick(clickedView);
                AppMethodBeat.o(3532);
            }
        });
        view = Utils.findRequiredView(source, R.id.deleteImage, "method 'onButtonClick'");
        deleteImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                AppMethodBeat.i(3547);
                target.onButtonClick(clickedView);
                AppMethodBeat.o(3547);
            }
        });
        view = Utils.findRequiredView(source, R.id.centerSoundImage, "method 'onButtonClick'");
        centerSoundImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                AppMethodBeat.i(3551);
                target.onButtonClick(clickedView);
                AppMethodBeat.o(3551);
            }
        });
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3553);
        CptEnglishQuestionView target = this.target;
        // A second unbind finds target null and throws; the trace is closed before the throw so
        // the in/out pair stays balanced.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(3553);
            throw illegalStateException;
        }
        // Cleared first so any later unbind fails, then the view's fields are released.
        this.target = null;

        target.answerView = null;
        target.inputText = null;
        target.icon1 = null;
        target.icon2 = null;
        target.icon3 = null;
        target.titleName = null;
        target.cnDefinitionText = null;
        target.answerInfoText = null;

        // Removing the listeners stops the buttons from keeping a reference to the released
        // target.
        clearImageView.setOnClickListener(null);
        clearImageView = null;
        deleteImageView.setOnClickListener(null);
        deleteImageView = null;
        centerSoundImageView.setOnClickListener(null);
        centerSoundImageView = null;

        AppMethodBeat.o(3553);
    }
}
