/*
 * Binds the eleven view fields of the view holder in CreditRecordDetailListAdapter, a class
 * imported from another package, and clears them on unbind. The ids come from several R classes,
 * so a view missing from the inflated item layout fails at bind time rather than later.
 */
package com.xh.abrustu.physics.refereearea.adapter;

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

  /**
   * Runs once per holder, with the holder's inflated item view as the source. The AppMethodBeat
   * entry and exit calls share one number.
   */
  public CreditRecordDetailListAdapter$CreditRecordDetailListViewHolder_ViewBinding(CreditRecordDetailListAdapter.CreditRecordDetailListViewHolder target,
      View source) {
    AppMethodBeat.i(6956);
    this.target = target;

    // Typed lookups cast to the field's type and throw if the view under the id has another class.
    target.questionTypeText = Utils.findRequiredViewAsType(source, R.id.questionTypeText, "field 'questionTypeText'", TextView.class);
    target.difficultyText = Utils.findRequiredViewAsType(source, R.id.difficultyText, "field 'difficultyText'", TextView.class);
    target.lectureImage = Utils.findRequiredViewAsType(source, R.id.lectureImage, "field 'lectureImage'", ImageView.class);
    // Untyped lookups only need the id to exist, since lineView, topicComplainView, footerLayout
    // and spaceView are held as plain View.
    target.lineView = Utils.findRequiredView(source, com.xh.common.R.id.lineView, "field 'lineView'");
    target.shenSuImage = Utils.findRequiredViewAsType(source, R.id.shenSuImage, "field 'shenSuImage'", ImageView.class);
    // questionView must be a QTQuestionView and flowTagView a FlowTagView, or binding throws.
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
    AppMethodBeat.i(6958);
    CreditRecordDetailListAdapter.CreditRecordDetailListViewHolder target = this.target;
    // Unbinding twice throws IllegalStateException; the exit trace call is made before the throw.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(6958);
      throw e;
    }

    // Dropping the holder reference first makes a repeat call fail the null check.
    this.target = null;

    // Sets each of the eleven fields bound in the constructor to null.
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
    AppMethodBeat.o(6958);
  }
}
