/*
 * Looks up the views an ExaminationQuestionListActivity needs under a root view, stores them in
 * the activity's fields, and routes clicks on its two CheckBoxes to the activity's onClick. The
 * constructor does all the binding at once. unbind reverses it by nulling the same fields and
 * detaching both listeners, and it may run only once per binder. The two click views are also kept
 * in this binder's own fields, so unbind can still reach them after the activity's references are
 * cleared.
 */
package com.xh.abrustu.chemistry.exam;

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
     * Set by the constructor and nulled by unbind; null here means the bindings were already
     * cleared.
     */
    private ExaminationQuestionListActivity target;
    private View viewTvControlWrong;
    private View viewTvControlNote;

    /**
     * Uses the window's decor view as the search root, so the activity's layout must already be
     * set or every lookup fails.
     */
    public ExaminationQuestionListActivity_ViewBinding(ExaminationQuestionListActivity target) {
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(3870);
        AppMethodBeat.o(3870);
    }

    /**
     * Each required lookup throws if its id is absent under source, with the quoted description in
     * the message. A layout missing any of these ids therefore fails here at bind time rather than
     * later on first use.
     */
    public ExaminationQuestionListActivity_ViewBinding(final ExaminationQuestionListActivity target, View source) {
        AppMethodBeat.i(3874);
        this.target = target;

        View view;
        target.brushLayoutTitle = Utils.findRequiredView(source, R.id.brush_layout_title, "field 'brushLayoutTitle'");
        target.leftImage = Utils.findRequiredViewAsType(source, com.xh.common.R.id.leftImage, "field 'leftImage'", ImageButton.class);
        target.ivOpenNumber = Utils.findRequiredViewAsType(source, R.id.iv_open_number, "field 'ivOpenNumber'", ImageView.class);
        // Found as a plain View first, so the same instance can be cast for the field, kept for
        // unbind and given the listener.
        view = Utils.findRequiredView(source, R.id.tv_control_wrong, "field 'tvControlWrong' and method 'onClick'");
        target.tvControlWrong = Utils.castView(view, R.id.tv_control_wrong, "field 'tvControlWrong'", CheckBox.class);
        viewTvControlWrong = view;
        // The debouncing listener drops clicks that follow too quickly after a previous one, so a
        // fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                AppMethodBeat.i(3861);
                target.onClick(clicked);
                AppMethodBeat.o(3861);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_control_note, "field 'tvControlNote' and method 'onClick'");
        target.tvControlNote = Utils.castView(view, R.id.tv_control_note, "field 'tvControlNote'", CheckBox.class);
        viewTvControlNote = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                AppMethodBeat.i(3860);
                target.onClick(clicked);
                AppMethodBeat.o(3860);
            }
        });

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, com.xh.common.R.id.refreshFrameLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.contentView = Utils.findRequiredViewAsType(source, com.xh.common.R.id.contentView, "field 'contentView'", ListView.class);
        target.ivAnswerCard = Utils.findRequiredViewAsType(source, R.id.iv_answer_card, "field 'ivAnswerCard'", ImageView.class);

        AppMethodBeat.o(3874);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3877);

        // Copied to a local before the field is cleared, so the activity's view fields can still
        // be nulled below.
        ExaminationQuestionListActivity target = this.target;
        if (this.target == null) {
            AppMethodBeat.o(3877);
            // The end marker is emitted before throwing, so the trace begin/end pair stays
            // balanced.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.brushLayoutTitle = null;
        target.leftImage = null;
        target.ivOpenNumber = null;
        target.tvControlWrong = null;
        target.tvControlNote = null;
        target.mSwipeRefreshLayout = null;
        target.contentView = null;
        target.ivAnswerCard = null;

        // Detaching the listeners stops the views from holding the activity through the anonymous
        // listener objects.
        viewTvControlWrong.setOnClickListener(null);
        viewTvControlWrong = null;
        viewTvControlNote.setOnClickListener(null);
        viewTvControlNote = null;

        AppMethodBeat.o(3877);
    }
}
