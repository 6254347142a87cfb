/*
 * Binds CptQuestionContentView's annotated fields and click handler to the views under a root,
 * using ButterKnife's Utils lookups, and unbind undoes this. The constructor finds each id, casts
 * the view to the field's type and stores it on the target. The two clickable views get debouncing
 * listeners that forward to target.onClick, and those views are kept so unbind can detach the
 * listeners. unbind nulls every bound field, and a second call throws. AppMethodBeat i/o calls
 * mark entry and exit of each method and its click callbacks.
 */
package com.xh.abrustu.englishword.competition.dialog;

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
   * Becomes null in unbind. A null target then signals that the bindings are already cleared.
   */
  private CptQuestionContentView target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View viewTxtTopicLecture;

  private View viewTvAsk;

  public CptQuestionContentView_ViewBinding(CptQuestionContentView target) {
    // Uses the target itself as the lookup root, so ids are searched within its own view
    // hierarchy.
    this(target, target);
  }

  public CptQuestionContentView_ViewBinding(final CptQuestionContentView target, View source) {
    AppMethodBeat.i(3395);
    this.target = target;

    View view;
    // A required lookup throws when the id is absent or the view has another type. The quoted
    // field description goes into that error.
    target.mTxtTopicIndex = Utils.findRequiredViewAsType(source, R.id.txt_topic_index, "field 'mTxtTopicIndex'", TextView.class);
    target.mTxtTopicDifficulty = Utils.findRequiredViewAsType(source, R.id.txt_topic_difficulty, "field 'mTxtTopicDifficulty'", TextView.class);
    target.mTxtTopicScore = Utils.findRequiredViewAsType(source, R.id.txt_topic_score, "field 'mTxtTopicScore'", TextView.class);
    target.mTxtTopicType = Utils.findRequiredViewAsType(source, R.id.txt_topic_type, "field 'mTxtTopicType'", TextView.class);
    // Ids come from three R classes, depending on where each id is declared.
    target.mExtraTime = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.img_extra_time, "field 'mExtraTime'");
    target.mHomeExit = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.img_homeExit, "field 'mHomeExit'");
    // The view is looked up once, cast for the field, and kept for unbind. The description names
    // both the field and the onClick handler that need it.
    view = Utils.findRequiredView(source, R.id.txt_topic_lecture, "field 'mTxtTopicLecture' and method 'onClick'");
    target.mTxtTopicLecture = Utils.castView(view, R.id.txt_topic_lecture, "field 'mTxtTopicLecture'", ImageView.class);
    viewTxtTopicLecture = view;
    // The debouncing listener drops rapid repeat clicks before calling the target's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(3386);
        target.onClick(v);
        AppMethodBeat.o(3386);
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
    view = Utils.findRequiredView(source, com.xh.common.R.id.tv_ask, "field 'tvAsk' and method 'onClick'");
    target.tvAsk = Utils.castView(view, com.xh.common.R.id.tv_ask, "field 'tvAsk'", TextView.class);
    viewTvAsk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(3387);
        target.onClick(v);
        AppMethodBeat.o(3387);
      }
    });
    // Matches the entry marker at the start of this constructor.
    AppMethodBeat.o(3395);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3396);
    CptQuestionContentView target = this.target;
    if (target == null) {
      // The exit marker is recorded before throwing, so the trace pair stays balanced on a second
      // unbind.
      AppMethodBeat.o(3396);
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields are nulled, so any later unbind call fails the check above.
    this.target = null;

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

    // Listeners are detached through the kept view references, because the target's own fields are
    // already null here.
    viewTxtTopicLecture.setOnClickListener(null);
    viewTxtTopicLecture = null;
    viewTvAsk.setOnClickListener(null);
    viewTvAsk = null;
    AppMethodBeat.o(3396);
  }
}
