/*
 * Binds the views of an ExaminationQuestionListActivity from a root view into the activity's
 * fields and wires its two CheckBoxes to the activity's onClick. The constructor looks up each
 * view by id and casts it to the field's type. It also keeps the two clickable views so that
 * unbind can later detach their listeners and clear every field. unbind may run only once per
 * binding; a second call throws.
 */
package com.xh.abrustu.english.exam;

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
     * Set to null by unbind, which then serves as the sign that unbind has already run.
     */
    private ExaminationQuestionListActivity target;
    /**
     * Kept only so unbind can remove the click listener installed here; the CheckBox field on the
     * activity is cleared separately.
     */
    private View tvControlWrongView;
    private View tvControlNoteView;

    public ExaminationQuestionListActivity_ViewBinding(ExaminationQuestionListActivity target) {
        // Uses the window's decor view as the search root, so every id must exist somewhere in the
        // activity's view tree. The trace calls come afterwards because the delegating this() must
        // be the first statement.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(3865);
        AppMethodBeat.o(3865);
    }

    public ExaminationQuestionListActivity_ViewBinding(final ExaminationQuestionListActivity target, View source) {
        AppMethodBeat.i(3867);
        this.target = target;
        // Each findRequired call throws if the id is absent, so a layout that drops any of these
        // views fails here at bind time rather than later with a null field.
        target.brushLayoutTitle = Utils.findRequiredView(source, R.id.brush_layout_title, "field 'brushLayoutTitle'");
        target.leftImage = Utils.findRequiredViewAsType(source, com.xh.common.R.id.leftImage, "field 'leftImage'", ImageButton.class);
        target.ivOpenNumber = Utils.findRequiredViewAsType(source, R.id.iv_open_number, "field 'ivOpenNumber'", ImageView.class);
        // Found first as a plain View so the same reference can be cast to CheckBox and also
        // stored for unbind.
        View view = Utils.findRequiredView(source, R.id.tv_control_wrong, "field 'tvControlWrong' and method 'onClick'");
        target.tvControlWrong = Utils.castView(view, R.id.tv_control_wrong, "field 'tvControlWrong'", CheckBox.class);
        this.tvControlWrongView = view;
        // DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
        // handled, so rapid taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(3863);
                // Both CheckBoxes share the activity's single onClick, which must tell them apart
                // by the view passed in.
                target.onClick(p0);
                AppMethodBeat.o(3863);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tv_control_note, "field 'tvControlNote' and method 'onClick'");
        target.tvControlNote = Utils.castView(view2, R.id.tv_control_note, "field 'tvControlNote'", CheckBox.class);
        this.tvControlNoteView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(3864);
                target.onClick(p0);
                AppMethodBeat.o(3864);
            }
        });
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, com.xh.common.R.id.refreshFrameLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.contentView = Utils.findRequiredViewAsType(source, com.xh.common.R.id.contentView, "field 'contentView'", ListView.class);
        target.ivAnswerCard = Utils.findRequiredViewAsType(source, R.id.iv_answer_card, "field 'ivAnswerCard'", ImageView.class);
        AppMethodBeat.o(3867);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(3869);
        ExaminationQuestionListActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.brushLayoutTitle = null;
            target.leftImage = null;
            target.ivOpenNumber = null;
            target.tvControlWrong = null;
            target.tvControlNote = null;
            target.mSwipeRefreshLayout = null;
            target.contentView = null;
            target.ivAnswerCard = null;
            // The listeners are removed because the views can outlive this binding, and each
            // anonymous listener holds a reference to the activity.
            this.tvControlWrongView.setOnClickListener(null);
            this.tvControlWrongView = null;
            this.tvControlNoteView.setOnClickListener(null);
            this.tvControlNoteView = null;
            AppMethodBeat.o(3869);
            return;
        }
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(3869);
        throw illegalStateException;
    }
}
