/*
 * Binds the eleven view fields of CreditRecordDetailListAdapter's view holder to views found under
 * a row's root view and clears them again in unbind. Ids come from three resource classes
 * (com.xh.abrustu.math, com.xh.common and com.xh.abrutchrank), so every id must stay present under
 * source when the row layout is edited. Typed lookups also check the view's class, while lineView,
 * topicComplainView, footerLayout and spaceView are taken as plain Views. unbind can run once; a
 * second call throws IllegalStateException.
 */
package com.xh.abrustu.biology.refereearea.adapter;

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

public class CreditRecordDetailListAdapter$CreditRecordDetailListViewHolder_ViewBinding implements Unbinder {

    private CreditRecordDetailListAdapter.CreditRecordDetailListViewHolder target;

    public CreditRecordDetailListAdapter$CreditRecordDetailListViewHolder_ViewBinding(CreditRecordDetailListAdapter.CreditRecordDetailListViewHolder target,
                                                                                      View source) {
        AppMethodBeat.i(6900);
        this.target = target;

        // A missing id, or a view of a different class, makes findRequiredViewAsType throw, so the
        // holder cannot be built from a layout that lacks any of these views.
        target.questionTypeText = Utils.findRequiredViewAsType(source, R.id.questionTypeText, "field 'questionTypeText'", TextView.class);
        target.difficultyText = Utils.findRequiredViewAsType(source, R.id.difficultyText, "field 'difficultyText'", TextView.class);
        target.lectureImage = Utils.findRequiredViewAsType(source, R.id.lectureImage, "field 'lectureImage'", ImageView.class);
        // Found without a type check because the field is a plain View; only its presence is
        // required.
        target.lineView = Utils.findRequiredView(source, com.xh.common.R.id.lineView, "field 'lineView'");
        target.shenSuImage = Utils.findRequiredViewAsType(source, R.id.shenSuImage, "field 'shenSuImage'", ImageView.class);
        target.questionView = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.qt_question_view, "field 'questionView'", QTQuestionView.class);
        target.flowTagView = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.flow_tag_view, "field 'flowTagView'", FlowTagView.class);
        target.txtTopicComplain = Utils.findRequiredViewAsType(source, com.xh.common.R.id.txt_topic_complain, "field 'txtTopicComplain'", TextView.class);
        target.topicComplainView = Utils.findRequiredView(source, com.xh.common.R.id.ll_topic_complain, "field 'topicComplainView'");
        target.footerLayout = Utils.findRequiredView(source, R.id.footerLayout, "field 'footerLayout'");
        target.spaceView = Utils.findRequiredView(source, com.xh.abrutchrank.R.id.spaceView, "field 'spaceView'");
        AppMethodBeat.o(6900);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(6902);
        CreditRecordDetailListAdapter.CreditRecordDetailListViewHolder target = this.target;
        if (target == null) {
            AppMethodBeat.o(6902);
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first is what makes a repeated unbind fail at the check above.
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
        AppMethodBeat.o(6902);
    }
}
