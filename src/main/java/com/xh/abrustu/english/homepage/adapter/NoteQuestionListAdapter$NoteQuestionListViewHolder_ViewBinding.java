/*
 * Binds the five views of a note-question row to the matching fields of its view holder, and
 * clears them again. The constructor looks up each view by id in the row's root view and keeps the
 * holder. unbind nulls the kept holder and then every field, so it can run only once per binding,
 * and a second call throws.
 */
package com.xh.abrustu.english.homepage.adapter;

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

    /**
     * Each lookup is required, so a missing id fails here instead of leaving a field null. The
     * quoted field name is used in that failure's message.
     */
    public NoteQuestionListAdapter$NoteQuestionListViewHolder_ViewBinding(NoteQuestionListAdapter.NoteQuestionListViewHolder target, View source) {
        AppMethodBeat.i(4258);
        this.target = target;
        target.questionView = Utils.findRequiredViewAsType(source, R.id.qt_question_view, "field 'questionView'", QTQuestionView.class);
        target.flowTagView = Utils.findRequiredViewAsType(source, R.id.flow_tag_view, "field 'flowTagView'", FlowTagView.class);
        target.llExplain = Utils.findRequiredView(source, R.id.ll_explain, "field 'llExplain'");
        target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", XHRichText.class);
        target.questionIndexText = Utils.findRequiredViewAsType(source, com.xh.abrustu.math.R.id.questionIndexText, "field 'questionIndexText'", TextView.class);
        AppMethodBeat.o(4258);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(4259);
        NoteQuestionListAdapter.NoteQuestionListViewHolder target = this.target;
        // The trace exit call is made before throwing so that the entry call at the top of the
        // method stays paired.
        if (target == null) {
            IllegalStateException throwable = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(4259);
            throw throwable;
        }
        this.target = null;
        target.questionView = null;
        target.flowTagView = null;
        target.llExplain = null;
        target.tvExplain = null;
        target.questionIndexText = null;
        AppMethodBeat.o(4259);
    }
}
