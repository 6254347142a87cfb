/*
 * Fills the eleven view fields of the detail-list row holder from the row's view, and nulls each
 * of them when unbound. The ids are drawn from several modules' R classes and must all exist in
 * the inflated row layout, or construction throws. unbind works only once and throws if called
 * again.
 */
package com.xh.abrustu.chemistry.refereearea.adapter;

import com.xh.abrustu.chinese.refereearea.adapter.CreditRecordDetailListAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrustu.math.R;
import com.xh.common.widget.FlowTagView;
import com.xh.questiontype.QTQuestionView;

public class CreditRecordDetailListAdapter$CreditRecordDetailListViewHolder_ViewBinding implements Unbinder {

    private CreditRecordDetailListAdapter.CreditRecordDetailListViewHolder target;


    /**
     * There is no decor-view constructor here, so the caller must pass the holder's own row view
     * as source.
     */
    public CreditRecordDetailListAdapter$CreditRecordDetailListViewHolder_ViewBinding(CreditRecordDetailListAdapter.CreditRecordDetailListViewHolder target, View source) {
        this.target = target;

        target.questionTypeText = Utils.findRequiredViewAsType(source, R.id.questionTypeText, "field 'questionTypeText'", TextView.class);
        target.difficultyText = Utils.findRequiredViewAsType(source, R.id.difficultyText, "field 'difficultyText'", TextView.class);
        target.lectureImage = Utils.findRequiredViewAsType(source, R.id.lectureImage, "field 'lectureImage'", ImageView.class);
        // findRequiredView only checks that the view exists and returns it as a plain View, with
        // no type check. The same applies to topicComplainView, footerLayout and spaceView.
        target.lineView = Utils.findRequiredView(source, com.xh.common.R.id.lineView, "field 'lineView'");
        target.shenSuImage = Utils.findRequiredViewAsType(source, R.id.shenSuImage, "field 'shenSuImage'", ImageView.class);
        // These ids come from a different module's R class than the ones above, so that module's
        // layout must supply these views.
        target.questionView = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.qt_question_view, "field 'questionView'", QTQuestionView.class);
        target.flowTagView = Utils.findRequiredViewAsType(source, com.xh.abrutchrank.R.id.flow_tag_view, "field 'flowTagView'", FlowTagView.class);
        target.txtTopicComplain = Utils.findRequiredViewAsType(source, com.xh.common.R.id.txt_topic_complain, "field 'txtTopicComplain'", TextView.class);
        target.topicComplainView = Utils.findRequiredView(source, com.xh.common.R.id.ll_topic_complain, "field 'topicComplainView'");
        target.footerLayout = Utils.findRequiredView(source, R.id.footerLayout, "field 'footerLayout'");
        target.spaceView = Utils.findRequiredView(source, com.xh.abrutchrank.R.id.spaceView, "field 'spaceView'");
    }

    @Override
    public void unbind() {
        CreditRecordDetailListAdapter.CreditRecordDetailListViewHolder target = this.target;
        // A null target means unbind has already run once.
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
    }
}
