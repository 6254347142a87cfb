/*
 * Binds the detail row holder's views by id to its fields and clears them on unbind. Each lookup
 * is required: the binding utility fails when a view is absent or, for the typed lookups, has
 * another class, and the description string names the field in that failure. The ids come from
 * several resource packages, so the holder's layout must contain views from each of them.
 */
package com.xh.abrustu.english.refereearea.adapter;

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
   * All eleven holder fields are set here from views under source.
   */
  public CreditRecordDetailListAdapter$CreditRecordDetailListViewHolder_ViewBinding(CreditRecordDetailListAdapter.CreditRecordDetailListViewHolder target,
      View source) {
    this.target = target;

    target.questionTypeText = Utils.findRequiredViewAsType(source, R.id.questionTypeText, "field 'questionTypeText'", TextView.class);
    target.difficultyText = Utils.findRequiredViewAsType(source, R.id.difficultyText, "field 'difficultyText'", TextView.class);
    target.lectureImage = Utils.findRequiredViewAsType(source, R.id.lectureImage, "field 'lectureImage'", ImageView.class);
    // lineView, topicComplainView, footerLayout and spaceView are plain Views, so their lookups
    // skip the type check.
    target.lineView = Utils.findRequiredView(source, com.xh.common.R.id.lineView, "field 'lineView'");
    target.shenSuImage = Utils.findRequiredViewAsType(source, R.id.shenSuImage, "field 'shenSuImage'", ImageView.class);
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
    // Unbinding twice throws; the target reference is dropped before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
