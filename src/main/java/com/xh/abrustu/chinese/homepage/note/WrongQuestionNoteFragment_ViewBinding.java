/*
 * Connects a WrongQuestionNoteFragment to its inflated layout. The constructor looks up views by
 * id in source and stores three of them in the fragment's fields. It also attaches a debouncing
 * click listener to four views, and all four forward to target.onClick. Those four clickable views
 * are kept in fields so that unbind can later detach their listeners and drop the references,
 * along with the fragment fields. The constructor must run before the fragment touches
 * removeImage, examWritingView or titleView. unbind may run only once, and a second call throws.
 */
package com.xh.abrustu.chinese.homepage.note;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.chinese.exam.view.ExamNoteHandwritingView;
import com.xh.abrustu.chemistry.exam.view.ExamNoteTitleView;
import com.xh.abrustu.math.R;

public class WrongQuestionNoteFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null here marks the bindings as already
     * released.
     */
    private WrongQuestionNoteFragment target;

    /**
     * Holds the removeImage view so unbind can clear its listener; the same view is also stored in
     * target.removeImage.
     */
    private View view7f0a071b;

    private View view7f0a0756;

    private View view7f0a0180;

    private View view7f0a006a;

    public WrongQuestionNoteFragment_ViewBinding(final WrongQuestionNoteFragment target, View source) {
        AppMethodBeat.i(4557);
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source; the description string names
        // both the field and the handler for that error message.
        view = Utils.findRequiredView(source, R.id.removeImage, "field 'removeImage' and method 'onClick'");
        target.removeImage = Utils.castView(view, R.id.removeImage, "field 'removeImage'", ImageView.class);
        view7f0a071b = view;
        // DebouncingOnClickListener ignores repeat clicks delivered before it re-enables itself,
        // so rapid taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(4550);
                // All four views share this one handler, so the view passed as v is what
                // distinguishes which was tapped.
                target.onClick(v);
                AppMethodBeat.o(4550);
            }
        });
        target.examWritingView = Utils.findRequiredViewAsType(source, R.id.examWritingView, "field 'examWritingView'", ExamNoteHandwritingView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", ExamNoteTitleView.class);
        // saveImage, deleteImage and addImage are bound only for clicks; the fragment gets no
        // field for them.
        view = Utils.findRequiredView(source, R.id.saveImage, "method 'onClick'");
        view7f0a0756 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(4554);
                target.onClick(v);
                AppMethodBeat.o(4554);
            }
        });
        view = Utils.findRequiredView(source, R.id.deleteImage, "method 'onClick'");
        view7f0a0180 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(4555);
                target.onClick(v);
                AppMethodBeat.o(4555);
            }
        });
        view = Utils.findRequiredView(source, R.id.addImage, "method 'onClick'");
        view7f0a006a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(4556);
                target.onClick(v);
                AppMethodBeat.o(4556);
            }
        });
        AppMethodBeat.o(4557);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(4558);
        WrongQuestionNoteFragment target = this.target;
        // Guards against a second unbind; the trace exit call comes before the throw so the i/o
        // pair stays balanced.
        if (target == null) {
            AppMethodBeat.o(4558);
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so any later unbind fails the guard above.
        this.target = null;

        target.removeImage = null;
        target.examWritingView = null;
        target.titleView = null;

        // The anonymous listeners capture target, so detaching them stops the views from keeping
        // the fragment reachable.
        view7f0a071b.setOnClickListener(null);
        view7f0a071b = null;
        view7f0a0756.setOnClickListener(null);
        view7f0a0756 = null;
        view7f0a0180.setOnClickListener(null);
        view7f0a0180 = null;
        view7f0a006a.setOnClickListener(null);
        view7f0a006a = null;
        AppMethodBeat.o(4558);
    }
}
