/*
 * Fills each view field of CptQuestionContentView by looking up its id under a source view, with
 * ids taken from three R classes. It gives the lecture and ask views debounced click listeners
 * that call the target's onClick. Those two views are kept so unbind can remove their listeners,
 * after it has nulled every bound field and the target reference. Paired AppMethodBeat i and o
 * calls with matching ids bracket each method body.
 */
package com.xh.abrustu.chinese.competition.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrutchrank.R;
import com.xh.common.widget.FlowTagView;
import com.xh.questiontype.QTQuestionView;
import com.xh.richtext.XHRichText;

public class CptQuestionContentView_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind is detected.
   */
  private CptQuestionContentView target;

  /**
   * Lecture view, kept only so unbind can remove its click listener.
   */
  private View view7f0a0ace;

  /**
   * Ask view, kept only so unbind can remove its click listener.
   */
  private View view7f0a08c8;

  /**
   * Uses the target itself as the search root, so its layout must already be inflated.
   */
  public CptQuestionContentView_ViewBinding(CptQuestionContentView target) {
    this(target, target);
  }

  /**
   * Each required lookup throws if the id is missing or the view has the wrong type, and the error
   * names the field from its description string.
   */
  public CptQuestionContentView_ViewBinding(final CptQuestionContentView target, View source) {
    AppMethodBeat.i(3391);
    this.target = target;

    View view;
    target.mTxtTopicIndex = Utils.findRequiredViewAsType(source, R.id.txt_topic_index, "field 'mTxtTopicIndex'", TextView.class);
    target.mTxtTopicDifficulty = Utils.findRequiredViewAsType(source, R.id.txt_topic_difficulty, "field 'mTxtTopicDifficulty'", TextView.class);
    target.mTxtTopicScore = Utils.findRequiredViewAsType(source, R.id.txt_topic_score, "field 'mTxtTopicScore'", TextView.class);
    target.mTxtTopicType = Utils.findRequiredViewAsType(source, R.id.txt_topic_type, "field 'mTxtTopicType'", TextView.class);
    target.mExtraTime = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.img_extra_time, "field 'mExtraTime'");
    target.mHomeExit = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.img_homeExit, "field 'mHomeExit'");
    // One lookup serves both the field and the listener; castView checks the type before it is
    // assigned.
    view = Utils.findRequiredView(source, R.id.txt_topic_lecture, "field 'mTxtTopicLecture' and method 'onClick'");
    target.mTxtTopicLecture = Utils.castView(view, R.id.txt_topic_lecture, "field 'mTxtTopicLecture'", ImageView.class);
    view7f0a0ace = view;
    // Repeated quick taps are debounced before they reach onClick, which then sends code 3.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(3481);
        target.onClick(p0);
        AppMethodBeat.o(3481);
      }
    });
    target.mImgMultiSelect = Utils.findRequiredViewAsType(source, R.id.img_multi_select, "field 'mImgMultiSelect'", ImageView.class);
    target.mQtQuestionView = Utils.findRequiredViewAsType(source, R.id.qt_question_view, "field 'mQtQuestionView'", QTQuestionView.class);
    target.mQtQuestionRl = Utils.findRequiredViewAsType(source, R.id.qt_question_rl, "field 'mQtQuestionRl'", RelativeLayout.class);
    target.mFlowTagView = Utils.findRequiredViewAsType(source, R.id.flow_tag_view, "field 'mFlowTagView'", FlowTagView.class);
    target.mLLTopicComplain = Utils.findRequiredViewAsType(source, com.xh.common.R.id.ll_topic_complain, "field 'mLLTopicComplain'", LinearLayout.class);
    target.mLLTopicReportError = Utils.findRequiredViewAsType(source, R.id.ll_topic_report_error, "field 'mLLTopicReportError'", LinearLayout.class);
    target.mTxtTopicReportError = Utils.findRequiredViewAsType(source, R.id.txt_topic_report_error, "field 'mTxtTopicReportError'", TextView.class);
    target.mSpaceLineOne = Utils.findRequiredView(source, R.id.space_line_one, "field 'mSpaceLineOne'");
    target.mLLExplain = Utils.findRequiredViewAsType(source, R.id.ll_explain, "field 'mLLExplain'", ViewGroup.class);
    target.mTvExplain = Utils.findRequiredViewAsType(source, R.id.txt_explain, "field 'mTvExplain'", XHRichText.class);
    target.parentDividerLine = Utils.findRequiredView(source, R.id.parent_divider_line, "field 'parentDividerLine'");
    target.sonDividerLine = Utils.findRequiredView(source, R.id.son_divider_line, "field 'sonDividerLine'");
    // The ask id comes from the common R class, matching the id on the view's own field and click
    // annotation.
    view = Utils.findRequiredView(source, com.xh.common.R.id.tv_ask, "field 'tvAsk' and method 'onClick'");
    target.tvAsk = Utils.castView(view, com.xh.common.R.id.tv_ask, "field 'tvAsk'", TextView.class);
    view7f0a08c8 = view;
    // Debounced like the lecture listener; onClick sends code 14 for this view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(3389);
        target.onClick(p0);
        AppMethodBeat.o(3389);
      }
    });
    AppMethodBeat.o(3391);
  }

  /**
   * Allowed once per binding; a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    AppMethodBeat.i(3392);
    CptQuestionContentView target = this.target;
    if (target == null) {
      // Closes the trace pair before throwing, so the error path stays balanced.
      AppMethodBeat.o(3392);
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so any later call hits the already-cleared check.
    this.target = null;

    // After this, every bound field on the view is null, so calling update on it would fail.
    target.mTxtTopicIndex = null;
    target.mTxtTopicDifficulty = null;
    target.mTxtTopicScore = null;
    target.mTxtTopicType = null;
    target.mExtraTime = null;
    target.mHomeExit = null;
    target.mTxtTopicLecture = null;
    target.mImgMultiSelect = null;
    target.mQtQuestionView = null;
    target.mQtQuestionRl = null;
    target.mFlowTagView = null;
    target.mLLTopicComplain = null;
    target.mLLTopicReportError = null;
    target.mTxtTopicReportError = null;
    target.mSpaceLineOne = null;
    target.mLLExplain = null;
    target.mTvExplain = null;
    target.parentDividerLine = null;
    target.sonDividerLine = null;
    target.tvAsk = null;

    // Removing the listeners drops the last references these views hold to the target.
    view7f0a0ace.setOnClickListener(null);
    view7f0a0ace = null;
    view7f0a08c8.setOnClickListener(null);
    view7f0a08c8 = null;
    AppMethodBeat.o(3392);
  }
}
