/*
 * Wires the note-question row's holder to its inflated views and later releases them. The
 * constructor looks up five views in the given source view and stores them on the holder. unbind
 * clears those fields and the stored target, and may be called only once.
 */
package com.xh.abrustu.biology.homepage.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;
import com.xh.common.widget.FlowTagView;
import com.xh.questiontype.QTQuestionView;
import com.xh.richtext.XHRichText;

public class NoteQuestionListAdapter$NoteQuestionListViewHolder_ViewBinding implements Unbinder {
    private NoteQuestionListAdapter.NoteQuestionListViewHolder target;

    public NoteQuestionListAdapter$NoteQuestionListViewHolder_ViewBinding(NoteQuestionListAdapter.NoteQuestionListViewHolder target, View source) {
        AppMethodBeat.i(4255);
        this.target = target;
        // Each required lookup throws an exception naming the holder field when the id is absent
        // or the view has another type, so a layout change shows up at bind time rather than as a
        // null later.
        target.questionView = Utils.findRequiredViewAsType(source, R.id.qt_question_view, "field 'questionView'", QTQuestionView.class);
        target.flowTagView = Utils.findRequiredViewAsType(source, R.id.flow_tag_view, "field 'flowTagView'", FlowTagView.class);
        target.llExplain = Utils.findRequiredView(source, R.id.ll_explain, "field 'llExplain'");
        target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", XHRichText.class);
        target.questionIndexText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.questionIndexText, "field 'questionIndexText'", TextView.class);
        AppMethodBeat.o(4255);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(4256);
        NoteQuestionListAdapter.NoteQuestionListViewHolder target = this.target;
        // A second unbind finds target already null and throws. The trace exit call runs first, so
        // every AppMethodBeat.i keeps a matching o.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(4256);
            throw e;
        } else {
            this.target = null;
            target.questionView = null;
            target.flowTagView = null;
            target.llExplain = null;
            target.tvExplain = null;
            target.questionIndexText = null;
            AppMethodBeat.o(4256);
        }
    }
}
