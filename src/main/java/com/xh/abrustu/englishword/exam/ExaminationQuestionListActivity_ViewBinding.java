/*
 * Wires the question-list screen's views into the activity's fields after layout inflation, and
 * detaches them again later. The constructor looks each view up by id under the given root and
 * assigns it to the activity. It also attaches debounced click listeners to the two checkboxes,
 * both routed to the activity's onClick. Those two checkbox views are kept here as well, so unbind
 * can remove their listeners. unbind may be called once, after the constructor.
 */
package com.xh.abrustu.englishword.exam;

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
     * Set by the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    private ExaminationQuestionListActivity target;

    /**
     * Held so unbind can still reach the view and detach its click listener after the activity's
     * own field has been nulled.
     */
    private View  tvControlWrongView;
    private View  tvControlNoteView;

    public ExaminationQuestionListActivity_ViewBinding(ExaminationQuestionListActivity target) {
        // Delegates with the window's decor view as root, so lookups search the whole window; the
        // tracing calls below run only after all binding is done.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(3879);
        AppMethodBeat.o(3879);
    }

    public ExaminationQuestionListActivity_ViewBinding(ExaminationQuestionListActivity target, View source) {
        AppMethodBeat.i(3882);
        this.target = target;

        target.brushLayoutTitle = Utils.findRequiredView(source, R.id.brush_layout_title, "field 'brushLayoutTitle'");
        target.leftImage = Utils.findRequiredViewAsType(source, com.xh.common.R.id.leftImage, "field 'leftImage'", ImageButton.class);
        target.ivOpenNumber = Utils.findRequiredViewAsType(source, R.id.ivOpenNumber, "field 'ivOpenNumber'", ImageView.class);
        View view;
        // One lookup serves both the field and the click listener; findRequiredView throws an
        // exception naming the field and method if the id is absent, and castView then checks that
        // the view is a CheckBox.
        view = Utils.findRequiredView(source, R.id.tv_control_wrong, "field 'tvControlWrong' and method 'onClick'");
        target.tvControlWrong = Utils.castView(view, R.id.tv_control_wrong, "field 'tvControlWrong'", CheckBox.class);
        tvControlWrongView = view;
        // The debouncing listener drops repeat clicks that land before the previous click has
        // settled, so rapid taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(3863);
                target.onClick(p0);
                AppMethodBeat.o(3863);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_control_note, "field 'tvControlNote' and method 'onClick'");
        target.tvControlNote = Utils.castView(view, R.id.tv_control_note, "field 'tvControlNote'", CheckBox.class);
        tvControlNoteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(3867);
                target.onClick(p0);
                AppMethodBeat.o(3867);
            }
        });
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, com.xh.common.R.id.refreshFrameLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.contentView = Utils.findRequiredViewAsType(source, com.xh.common.R.id.contentView, "field 'contentView'", ListView.class);
        target.ivAnswerCard = Utils.findRequiredViewAsType(source, R.id.iv_answer_card, "field 'ivAnswerCard'", ImageView.class);
        AppMethodBeat.o(3882);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3883);
        ExaminationQuestionListActivity target = this.target;
        // A second unbind call fails here instead of clearing the fields twice.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(3883);
            throw illegalStateException;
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

        // Removing the listeners drops the views' references to the anonymous listeners, which in
        // turn hold the activity.
        tvControlWrongView.setOnClickListener(null);
        tvControlWrongView = null;
        tvControlNoteView.setOnClickListener(null);
        tvControlNoteView = null;

        AppMethodBeat.o(3883);
    }
}
