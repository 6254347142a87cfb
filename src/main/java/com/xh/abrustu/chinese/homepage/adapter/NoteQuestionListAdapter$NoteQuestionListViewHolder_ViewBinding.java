/*
 * Connects a note-question row's view holder to the views of its item layout and later releases
 * them. The constructor looks up five views by id inside the given row view and stores each in the
 * matching holder field. The views go through Butter Knife's required-view helpers, so a missing
 * id or a view of the wrong type fails here at bind time rather than later when the holder uses
 * the field. unbind is the matching teardown: it nulls every field it set and may run only once
 * per binding.
 */
package com.xh.abrustu.chinese.homepage.adapter;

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

    public NoteQuestionListAdapter$NoteQuestionListViewHolder_ViewBinding(NoteQuestionListAdapter.NoteQuestionListViewHolder noteQuestionListViewHolder, View view) {
        // Each method is wrapped in Matrix AppMethodBeat enter/exit calls with a fixed tag, and
        // every exit path calls o before leaving.
        AppMethodBeat.i(4241);
        this.target = noteQuestionListViewHolder;
        noteQuestionListViewHolder.questionView = Utils.findRequiredViewAsType(view, R.id.qt_question_view, "field 'questionView'", QTQuestionView.class);
        noteQuestionListViewHolder.flowTagView = Utils.findRequiredViewAsType(view, R.id.flow_tag_view, "field 'flowTagView'", FlowTagView.class);
        noteQuestionListViewHolder.llExplain = Utils.findRequiredView(view, R.id.ll_explain, "field 'llExplain'");
        noteQuestionListViewHolder.tvExplain = Utils.findRequiredViewAsType(view, R.id.tv_explain, "field 'tvExplain'", XHRichText.class);
        // This view's id comes from the math module's R class, while the other four ids come from
        // the abrutchrank R class.
        noteQuestionListViewHolder.questionIndexText = Utils.findRequiredViewAsType(view, com.xh.abrustu.math.R.id.questionIndexText, "field 'questionIndexText'", TextView.class);
        AppMethodBeat.o(4241);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        AppMethodBeat.i(4242);
        NoteQuestionListAdapter.NoteQuestionListViewHolder noteQuestionListViewHolder = this.target;
        // The target field is the only guard: after the first unbind it is null, so a second call
        // skips the clearing.
        if (noteQuestionListViewHolder != null) {
            this.target = null;
            noteQuestionListViewHolder.questionView = null;
            noteQuestionListViewHolder.flowTagView = null;
            noteQuestionListViewHolder.llExplain = null;
            noteQuestionListViewHolder.tvExplain = null;
            noteQuestionListViewHolder.questionIndexText = null;
            AppMethodBeat.o(4242);
            return;
        }
        // The trace exit is recorded before the throw so the enter/exit pair stays balanced even
        // on this failure path.
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(4242);
        throw illegalStateException;
    }
}
