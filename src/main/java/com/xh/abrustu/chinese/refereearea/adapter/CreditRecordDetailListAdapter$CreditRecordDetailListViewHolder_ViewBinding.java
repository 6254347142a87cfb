/*
 * Binds the eleven views of one row in the detail list into CreditRecordDetailListViewHolder,
 * looking each one up under the row's root view, and nulls them all on unbind. The ids come from
 * three R classes, so each view must exist in the row layout under the id from the class named on
 * its line. Seven lookups also check the view type, while lineView, topicComplainView,
 * footerLayout and spaceView are taken as plain Views. Each i call has a matching o call on every
 * exit path, including just before the throw in unbind.
 */
package com.xh.abrustu.chinese.refereearea.adapter;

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

    /**
     * There is no constructor that takes only the holder, so callers must pass the row view.
     */
    public CreditRecordDetailListAdapter$CreditRecordDetailListViewHolder_ViewBinding(CreditRecordDetailListAdapter.CreditRecordDetailListViewHolder target, View source) {
        AppMethodBeat.i(6956);
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class, and the quoted field name appears in that message.
        target.questionTypeText = Utils.findRequiredViewAsType(source, R.id.questionTypeText, "field 'questionTypeText'", TextView.class);
        target.difficultyText = Utils.findRequiredViewAsType(source, R.id.difficultyText, "field 'difficultyText'", TextView.class);
        target.lectureImage = Utils.findRequiredViewAsType(source, R.id.lectureImage, "field 'lectureImage'", ImageView.class);
        target.lineView = Utils.findRequiredView(source, com.xh.common.R.id.lineView, "field 'lineView'");
        target.shenSuImage = Utils.findRequiredViewAsType(source, R.id.shenSuImage, "field 'shenSuImage'", ImageView.class);
        target.questionView = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.qt_question_view, "field 'questionView'", QTQuestionView.class);
        target.flowTagView = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.flow_tag_view, "field 'flowTagView'", FlowTagView.class);
        target.txtTopicComplain = Utils.findRequiredViewAsType(source, com.xh.common.R.id.txt_topic_complain, "field 'txtTopicComplain'", TextView.class);
        target.topicComplainView = Utils.findRequiredView(source, com.xh.common.R.id.ll_topic_complain, "field 'topicComplainView'");
        target.footerLayout = Utils.findRequiredView(source, R.id.footerLayout, "field 'footerLayout'");
        target.spaceView = Utils.findRequiredView(source, com.xh.abrutchrank.R.id.spaceView, "field 'spaceView'");
        AppMethodBeat.o(6956);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(6957);
        CreditRecordDetailListAdapter.CreditRecordDetailListViewHolder target = this.target;
        if (target == null) {
            AppMethodBeat.o(6957);
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind take the throwing branch above.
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
        AppMethodBeat.o(6957);
    }
}
