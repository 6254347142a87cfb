/*
 * Connects ExaminationQuestionListActivity's view fields to views found under a root view, and
 * removes those links again. The constructor looks up each id, casts the view to the field's type
 * and stores it on the target. It also gives the two checkboxes click listeners that forward to
 * target.onClick. Ids come from both the math module's R and the common module's R. unbind may be
 * called once after construction: it nulls every field the constructor set and detaches both
 * listeners through the views kept in this object.
 */
package com.xh.abrustu.chinese.exam;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class ExaminationQuestionListActivity_ViewBinding implements Unbinder {
  private ExaminationQuestionListActivity target;

  /**
   * Kept only so unbind can detach the click listener after the target's own field has been
   * nulled.
   */
  private View tvControlWrongView;

  private View tvControlNoteView;

  public ExaminationQuestionListActivity_ViewBinding(ExaminationQuestionListActivity target) {
    // Searches from the activity window's decor view, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(3869);
    AppMethodBeat.o(3869);
  }

  public ExaminationQuestionListActivity_ViewBinding(final ExaminationQuestionListActivity target,
                                                     View source) {
    AppMethodBeat.i(3872);
    this.target = target;

    View view;
    target.brushLayoutTitle = Utils.findRequiredView(source, R.id.brush_layout_title, "field 'brushLayoutTitle'");
    target.leftImage = Utils.findRequiredViewAsType(source, com.xh.common.R.id.leftImage, "field 'leftImage'", ImageButton.class);
    target.ivOpenNumber = Utils.findRequiredViewAsType(source, R.id.iv_open_number, "field 'ivOpenNumber'", ImageView.class);
    // Looked up as a plain View first, because the same view is cast into the field and is also
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tv_control_wrong, "field 'tvControlWrong' and method 'onClick'");
    target.tvControlWrong = Utils.castView(view, R.id.tv_control_wrong, "field 'tvControlWrong'", CheckBox.class);
    tvControlWrongView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
    // rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(3849);
        target.onClick(p0);
        AppMethodBeat.o(3849);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_control_note, "field 'tvControlNote' and method 'onClick'");
    target.tvControlNote = Utils.castView(view, R.id.tv_control_note, "field 'tvControlNote'", CheckBox.class);
    tvControlNoteView = view;
    // Both checkboxes forward to the same target.onClick, which must tell them apart by the view
    // it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(3861);
        target.onClick(p0);
        AppMethodBeat.o(3861);
      }
    });
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, com.xh.common.R.id.refreshFrameLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.contentView = Utils.findRequiredViewAsType(source, com.xh.common.R.id.contentView, "field 'contentView'", ListView.class);
    target.ivAnswerCard = Utils.findRequiredViewAsType(source, R.id.iv_answer_card, "field 'ivAnswerCard'", ImageView.class);
    AppMethodBeat.o(3872);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3875);
    ExaminationQuestionListActivity target = this.target;
    // A second call finds target null and throws; the exit trace call runs before the throw so
    // each enter/exit pair stays balanced.
    if (target == null) {
      IllegalStateException ise = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3875);
      throw ise;
    }
    this.target = null;

    target.brushLayoutTitle = null;
    target.leftImage = null;
    target.ivOpenNumber = null;
    target.tvControlWrong = null;
    target.tvControlNote = null;
    target.mSwipeRefreshLayout = null;
    target.contentView = null;
    target.ivAnswerCard = null;

    tvControlWrongView.setOnClickListener(null);
    tvControlWrongView = null;
    tvControlNoteView.setOnClickListener(null);
    tvControlNoteView = null;

    AppMethodBeat.o(3875);
  }
}
