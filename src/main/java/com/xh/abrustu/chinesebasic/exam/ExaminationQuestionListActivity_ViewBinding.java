/*
 * Butter Knife-style binder that looks up the question-list screen's title area, back button,
 * number toggle, two control checkboxes, refresh layout, list and answer-card image in a root view
 * and stores them in the activity's fields. The two checkboxes also get debounced click listeners
 * that both call the activity's single onClick, so that method must tell them apart by the view
 * passed in. Construction binds everything at once. unbind clears the fields and detaches the
 * listeners, and it may be called only once per binder.
 */
package com.xh.abrustu.chinesebasic.exam;

import com.xh.abrustu.chinese.exam.ExaminationQuestionListActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class ExaminationQuestionListActivity_ViewBinding implements Unbinder {

    /**
     * Activity being bound. It is set to null by unbind, which is how a second unbind call is
     * detected.
     */
    private ExaminationQuestionListActivity target;

    public ExaminationQuestionListActivity_ViewBinding(ExaminationQuestionListActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole window. The tracing calls run only after the delegated constructor has finished
        // binding.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(3892);
        AppMethodBeat.o(3892);
    }

    public ExaminationQuestionListActivity_ViewBinding(ExaminationQuestionListActivity target, View source) {
        AppMethodBeat.i(3893);
        this.target = target;

        // The findRequired helpers throw with the given description if the id is absent (or, for
        // the typed variants, of the wrong class), so a layout change fails at bind time rather
        // than later.
        target.brushLayoutTitle = Utils.findRequiredView(source, R.id.brush_layout_title, "field 'brushLayoutTitle'");
        target.leftImage = Utils.findRequiredViewAsType(source, com.xh.common.R.id.leftImage, "field 'leftImage'", ImageButton.class);

        target.ivOpenNumber = Utils.findRequiredViewAsType(source, R.id.iv_open_number, "field 'ivOpenNumber'", ImageView.class);
        View view;
        // The view is found once as a plain View and then cast. That way the same instance is
        // stored in the field, kept for unbind and given the click listener.
        view = Utils.findRequiredView(source, R.id.tv_control_wrong, "field 'tvControlWrong' and method 'onClick'");
        target.tvControlWrong = Utils.castView(view,R.id.tv_control_wrong,"field 'tvControlWrong'",CheckBox.class);
        // The raw view is kept separately because unbind nulls the activity field and still needs
        // this reference to remove the listener.
        tvControlWrongView = view;
        // The debouncing listener drops rapid repeat clicks. It captures target, so it keeps the
        // activity reachable until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(3891);
                target.onClick(p0);
                AppMethodBeat.o(3891);
            }
        });
        // Same pattern as the wrong-answer toggle: both checkboxes forward to the same
        // target.onClick.
        view = Utils.findRequiredView(source,R.id.tv_control_note,"field 'tvControlNote' and method 'onClick'");
        target.tvControlNote = Utils.castView(view,R.id.tv_control_note,"field 'tvControlNote'",CheckBox.class);
        tvControlNoteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(3897);
                target.onClick(p0);
                AppMethodBeat.o(3897);
            }
        });
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, com.xh.common.R.id.refreshFrameLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.contentView = Utils.findRequiredViewAsType(source, com.xh.common.R.id.contentView, "field 'contentView'", ListView.class);
        target.ivAnswerCard = Utils.findRequiredViewAsType(source,R.id.iv_answer_card,"field 'ivAnswerCard'",ImageView.class);
        AppMethodBeat.o(3893);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3894);
        ExaminationQuestionListActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(3894);
            throw e;
        }
        // Cleared before the fields, so even a partial unbind leaves this binder marked as used.
        this.target = null;

        target.brushLayoutTitle = null;
        target.leftImage = null;
        target.ivOpenNumber = null;
        target.tvControlWrong = null;
        target.tvControlNote = null;
        target.mSwipeRefreshLayout = null;
        target.contentView = null;
        target.ivAnswerCard = null;

        // Removing the listeners drops the anonymous listeners, and with them their captured
        // reference to the activity.
        tvControlWrongView.setOnClickListener(null);
        tvControlWrongView = null;
        tvControlNoteView.setOnClickListener(null);
        tvControlNoteView = null;

        AppMethodBeat.o(3894);
    }

    /**
     * Declared after the methods but assigned in the constructor before any listener is attached.
     */
    private View tvControlWrongView;

    private View tvControlNoteView;
}
