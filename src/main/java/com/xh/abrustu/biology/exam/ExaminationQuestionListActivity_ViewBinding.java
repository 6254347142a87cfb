/*
 * Connects the views of an exam question list screen to fields of ExaminationQuestionListActivity,
 * and clears them again later. The two-argument constructor looks up each view by id under a
 * source view and stores it in the activity. It also wires both checkbox views to the activity's
 * single onClick. unbind later nulls those fields and detaches the two listeners through view
 * references kept here. Construction must come before unbind, and unbind may run only once.
 */
package com.xh.abrustu.biology.exam;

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
     * Held until unbind. A null value afterwards marks the bindings as cleared, which is how a
     * second unbind call is detected.
     */
    private ExaminationQuestionListActivity target;
    /**
     * Kept so unbind can remove the click listener from the view bound to tvControlWrong, after
     * the activity's own field has been nulled.
     */
    private View tvControlWrongView;
    private View tvControlNoteView;

    /**
     * Uses the activity window's decor view as the lookup root, so every bound id must already be
     * present in that window's layout.
     */
    public ExaminationQuestionListActivity_ViewBinding(ExaminationQuestionListActivity target) {
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(3871);
        AppMethodBeat.o(3871);
    }

    /**
     * Each findRequired call throws an exception naming the field when the id is absent. The typed
     * variants also throw when the view has another class. A layout missing any of these views
     * therefore stops binding at that point. Ids come from both the app's R and the common
     * module's R.
     */
    public ExaminationQuestionListActivity_ViewBinding(final ExaminationQuestionListActivity target, View source) {
        AppMethodBeat.i(3874);
        this.target = target;
        target.brushLayoutTitle = Utils.findRequiredView(source, R.id.brush_layout_title, "field 'brushLayoutTitle'");
        target.leftImage = Utils.findRequiredViewAsType(source, com.xh.common.R.id.leftImage, "field 'leftImage'", ImageButton.class);
        target.ivOpenNumber = Utils.findRequiredViewAsType(source, R.id.iv_openNumber, "field 'ivOpenNumber'", ImageView.class);
        // The view is fetched once as a plain View and then cast, so the same object serves both
        // as the CheckBox field and as the listener reference kept for unbind.
        View view = Utils.findRequiredView(source, R.id.tv_control_wrong, "field 'tvControlWrong' and method 'onClick'");
        target.tvControlWrong = Utils.castView(view, R.id.tv_control_wrong, "field 'tvControlWrong'", CheckBox.class);
        this.tvControlWrongView = view;
        // DebouncingOnClickListener drops clicks that arrive too close together, so a double tap
        // reaches onClick once. Both checkboxes route to the same onClick, which receives the
        // clicked view to tell them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                AppMethodBeat.i(3863);
                target.onClick(p0);
                AppMethodBeat.o(3863);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tv_control_note, "field 'tvControlNote' and method 'onClick'");
        target.tvControlNote = Utils.castView(view2, R.id.tv_control_note, "field 'tvControlNote'", CheckBox.class);
        this.tvControlNoteView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                AppMethodBeat.i(3868);
                target.onClick(p0);
                AppMethodBeat.o(3868);
            }
        });
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, com.xh.common.R.id.refreshFrameLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.contentView = Utils.findRequiredViewAsType(source, com.xh.common.R.id.contentView, "field 'contentView'", ListView.class);
        target.ivAnswerCard = Utils.findRequiredViewAsType(source, R.id.iv_answer_card, "field 'ivAnswerCard'", ImageView.class);
        AppMethodBeat.o(3874);
    }

    /**
     * Throws IllegalStateException on a second call, because the first call nulled target.
     */
    public void unbind() {
        AppMethodBeat.i(3877);
        ExaminationQuestionListActivity target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(3877);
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
        // Listener removal goes through the stored views rather than the activity fields, which
        // have just been set to null.
        this.tvControlWrongView.setOnClickListener((View.OnClickListener) null);
        this.tvControlWrongView = null;
        this.tvControlNoteView.setOnClickListener((View.OnClickListener) null);
        this.tvControlNoteView = null;
        AppMethodBeat.o(3877);
    }
}
