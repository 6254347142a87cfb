/*
 * Connects a `CptQuestionContentView` to its views: it looks up each bound field by id in a source
 * view and attaches debounced click listeners that call the target's `onClick`. `unbind` reverses
 * this by nulling the fields and detaching both listeners. It can run only once per binding. Each
 * constructor and method body is bracketed by `AppMethodBeat` `i`/`o` calls with matching
 * arguments.
 */
package com.xh.abrustu.biology.competition.dialog;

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
   * Set in the constructor and cleared by `unbind`; null means the binding has already been
   * released.
   */
  private CptQuestionContentView target;

  /**
   * Kept so `unbind` can detach the lecture click listener.
   */
  private View viewLecture;

  /**
   * Kept so `unbind` can detach the ask click listener.
   */
  private View viewAsk;

  public CptQuestionContentView_ViewBinding(CptQuestionContentView target) {
    // The target view is its own lookup root.
    this(target, target);
  }

  public CptQuestionContentView_ViewBinding(final CptQuestionContentView target, View source) {
    // Paired with the `o` call with the same argument at the end of this constructor.
    AppMethodBeat.i(3394);
    this.target = target;

    // A missing id or wrong view type makes ButterKnife throw, naming the field from this
    // description.
    target.mTxtTopicIndex = Utils.findRequiredViewAsType(source, R.id.txt_topic_index, "field 'mTxtTopicIndex'", TextView.class);
    target.mTxtTopicDifficulty = Utils.findRequiredViewAsType(source, R.id.txt_topic_difficulty, "field 'mTxtTopicDifficulty'", TextView.class);
    target.mTxtTopicScore = Utils.findRequiredViewAsType(source, R.id.txt_topic_score, "field 'mTxtTopicScore'", TextView.class);
    target.mTxtTopicType = Utils.findRequiredViewAsType(source, R.id.txt_topic_type, "field 'mTxtTopicType'", TextView.class);
    // These two ids come from a different `R` class than most others and are kept as plain `View`s
    // without a cast.
    target.mExtraTime = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.img_extra_time, "field 'mExtraTime'");
    target.mHomeExit = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.img_homeExit, "field 'mHomeExit'");
    View view;
    // The lecture view is found once and used for the field, the saved reference and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.txt_topic_lecture, "field 'mTxtTopicLecture' and method 'onClick'");
    target.mTxtTopicLecture = Utils.castView(view, R.id.txt_topic_lecture, "field 'mTxtTopicLecture'", ImageView.class);
    viewLecture = view;
    // ButterKnife's `DebouncingOnClickListener` drops clicks that arrive in quick succession
    // before forwarding to the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(3385);
        target.onClick(p0);
        AppMethodBeat.o(3385);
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
    viewAsk = view;
    // Ask clicks use the same debounced route to `onClick`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(3387);
        target.onClick(p0);
        AppMethodBeat.o(3387);
      }
    });
    AppMethodBeat.o(3394);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3396);
    CptQuestionContentView target = this.target;
    // A second call throws; the exit marker is recorded first so the trace pair stays balanced.
    if (target == null) {
      IllegalStateException obj = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3396);
      throw obj;
    }
    // Clearing the target first makes any later `unbind` hit the check above.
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

    // Detaching the listeners stops the views from calling into the released target.
    viewLecture.setOnClickListener(null);
    viewLecture = null;
    viewAsk.setOnClickListener(null);
    viewAsk = null;

    AppMethodBeat.o(3396);
  }
}
