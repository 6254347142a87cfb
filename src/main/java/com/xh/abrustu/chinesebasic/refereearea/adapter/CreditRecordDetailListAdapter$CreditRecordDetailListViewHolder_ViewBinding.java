/*
 * Binds the eleven view fields of a credit record detail row holder to views found under the row,
 * and clears them on unbind. The ids come from three different resource classes, so the row layout
 * must contain ids from each of them. The holder reads these fields only between binding and
 * unbind.
 */
package com.xh.abrustu.chinesebasic.refereearea.adapter;

import com.xh.abrustu.chinese.refereearea.adapter.CreditRecordDetailListAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.common.widget.FlowTagView;
import com.xh.questiontype.QTQuestionView;

/**
 * Unbinder
 */
public class CreditRecordDetailListAdapter$CreditRecordDetailListViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    private CreditRecordDetailListAdapter.CreditRecordDetailListViewHolder target;

    /**
     * Typed fields are checked against their class, while lineView, topicComplainView,
     * footerLayout and spaceView are bound as plain View with no type check. Every lookup is
     * required, so a row layout lacking any of these ids fails while the holder is being bound.
     */
    public CreditRecordDetailListAdapter$CreditRecordDetailListViewHolder_ViewBinding(CreditRecordDetailListAdapter.CreditRecordDetailListViewHolder target, View source) {
        AppMethodBeat.i(6937);
        this.target = target;

        target.questionTypeText = Utils.findRequiredViewAsType(source, R.id.questionTypeText, "field 'questionTypeText'", TextView.class);
        target.difficultyText = Utils.findRequiredViewAsType(source, R.id.difficultyText, "field 'difficultyText'", TextView.class);
        target.lectureImage = Utils.findRequiredViewAsType(source, R.id.lectureImage, "field 'lectureImage'", ImageView.class);
        target.lineView = Utils.findRequiredView(source, com.xh.common.R.id.lineView, "field 'lineView'");
        target.shenSuImage = Utils.findRequiredViewAsType(source, R.id.shenSuImage, "field 'shenSuImage'", ImageView.class);
        target.questionView = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.qt_question_view, "field 'questionView'", QTQuestionView.class);
        target.flowTagView = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.flow_tag_view, "field 'flowTagView'", FlowTagView.class);
        target.txtTopicComplain = Utils.findRequiredViewAsType(source, com.xh.common.R.id.txt_topic_complain, "field 'txtTopicComplain'", android.widget.TextView.class);
        target.topicComplainView = Utils.findRequiredView(source, com.xh.common.R.id.ll_topic_complain, "field 'topicComplainView'");
        target.footerLayout = Utils.findRequiredView(source, R.id.footerLayout, "field 'footerLayout'");
        target.spaceView = Utils.findRequiredView(source, com.xh.abrutchrank.R.id.spaceView, "field 'spaceView'");
        AppMethodBeat.o(6937);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(6939);
        // Copies target locally so it can be nulled first; a repeat call then throws. The
        // remaining statements null every field so the holder drops its references to the row's
        // views.
        CreditRecordDetailListAdapter.CreditRecordDetailListViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.questionTypeText = null;
        target.difficultyText = null;
        target.lectureImage = null;
        target.lineView = null;
        target.shenSuImage = null;
        target.questionView = null;
        target.flowTagView = null;
        target.txtTopicComplain = null;
        target.topicComplainView = null;
        target.footerLayout = null;
        target.spaceView = null;
        AppMethodBeat.o(6939);
    }
}
