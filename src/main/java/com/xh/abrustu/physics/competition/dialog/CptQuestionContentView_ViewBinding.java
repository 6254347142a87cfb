/*
 * Connects CptQuestionContentView's annotated fields and its onClick handler to views found inside
 * a source view, and undoes that on unbind. The constructor looks up each required view by id,
 * casting it where the field declares a type. For the lecture and ask views it also installs a
 * debouncing click listener that calls target.onClick. Those two views are kept so unbind can
 * remove their listeners. unbind nulls every bound field on the target and clears both listeners;
 * it may run once, and a second call throws.
 */
package com.xh.abrustu.physics.competition.dialog;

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
  private CptQuestionContentView target;

  private View txtTopicLectureView;
  private View tvAskView;

  public CptQuestionContentView_ViewBinding(CptQuestionContentView target) {
    // Uses the target itself as the source, so ids are looked up within the content view's own
    // hierarchy.
    this(target, target);
  }

  public CptQuestionContentView_ViewBinding(final CptQuestionContentView target, View source) {
    // AppMethodBeat.i and AppMethodBeat.o bracket this constructor with a matching id for tracing.
    AppMethodBeat.i(3389);
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, when an id is absent or the view has
    // a different type, so the layout and the field types must agree.
    target.mTxtTopicIndex = Utils.findRequiredViewAsType(source, R.id.txt_topic_index, "field 'mTxtTopicIndex'", TextView.class);
    target.mTxtTopicDifficulty = Utils.findRequiredViewAsType(source, R.id.txt_topic_difficulty, "field 'mTxtTopicDifficulty'", TextView.class);
    target.mTxtTopicScore = Utils.findRequiredViewAsType(source, R.id.txt_topic_score, "field 'mTxtTopicScore'", TextView.class);
    target.mTxtTopicType = Utils.findRequiredViewAsType(source, R.id.txt_topic_type, "field 'mTxtTopicType'", TextView.class);
    // These two ids come from a different R class than the rest, matching the field annotations;
    // the views are stored as plain View with no cast.
    target.mExtraTime = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.img_extra_time, "field 'mExtraTime'");
    target.mHomeExit = Utils.findRequiredView(source, com.xh.abrustu.math.R.id.img_homeExit, "field 'mHomeExit'");
    // A single lookup serves both the field and the click handler, hence the combined description.
    // The raw view is kept for unbind.
    View view = Utils.findRequiredView(source, R.id.txt_topic_lecture, "field 'mTxtTopicLecture' and method 'onClick'");
    target.mTxtTopicLecture = Utils.castView(view, R.id.txt_topic_lecture, "field 'mTxtTopicLecture'", ImageView.class);
    txtTopicLectureView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after one already being handled.
    // doClick forwards to the target's onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(3385);
        target.onClick(v);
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
    tvAskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        AppMethodBeat.i(3386);
        target.onClick(v);
        AppMethodBeat.o(3386);
      }
    });
    AppMethodBeat.o(3389);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3391);
    CptQuestionContentView target = this.target;
    // A null target means unbind already ran. The exit trace call is made before throwing so the
    // trace bracket stays balanced.
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3391);
      throw illegalStateException;
    }
    // Clearing target first makes any later unbind call hit the check above.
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

    // Listeners are removed from the kept views because they capture the target and would
    // otherwise still call its onClick.
    txtTopicLectureView.setOnClickListener(null);
    txtTopicLectureView = null;
    tvAskView.setOnClickListener(null);
    tvAskView = null;
    AppMethodBeat.o(3391);
  }
}
