/*
 * Binds the views of com.xh.abrustu.chinese.exam.ExaminationQuestionListActivity and wires its two
 * checkboxes to that activity's onClick; unbind later detaches all of it. The constructor fills
 * the activity's fields straight from the layout, mixing ids from the math R and the common R. It
 * keeps its own references to the two clickable views so that unbind can remove their listeners.
 * AppMethodBeat.i and AppMethodBeat.o calls with matching numbers bracket each method for Matrix
 * method tracing, and each exit path gets its own o call.
 */
package com.xh.abrustu.physics.exam;

import com.xh.abrustu.chinese.exam.ExaminationQuestionListActivity;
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

  private View tvControlWrongView;

  private View tvControlNoteView;

  public ExaminationQuestionListActivity_ViewBinding(ExaminationQuestionListActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window. The trace calls come after the delegation because this(...) must be the
    // first statement.
    this(target, target.getWindow().getDecorView());
    AppMethodBeat.i(3866);
    AppMethodBeat.o(3866);
  }

  public ExaminationQuestionListActivity_ViewBinding(final ExaminationQuestionListActivity target,
      View source) {
    AppMethodBeat.i(3868);
    this.target = target;
    // findRequiredView throws if the id is not in the hierarchy, and the quoted text names the
    // field in that error. findRequiredViewAsType also checks the view's class.
    target.brushLayoutTitle = Utils.findRequiredView(source, R.id.brush_layout_title, "field 'brushLayoutTitle'");
    target.leftImage = Utils.findRequiredViewAsType(source, com.xh.common.R.id.leftImage, "field 'leftImage'", ImageButton.class);
    target.ivOpenNumber = Utils.findRequiredViewAsType(source, R.id.iv_open_number, "field 'ivOpenNumber'", ImageView.class);
    View view;
    // The view is found once and then cast to CheckBox. The raw reference is also kept in
    // tvControlWrongView so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.tv_control_wrong, "field 'tvControlWrong' and method 'onClick'");
    target.tvControlWrong = Utils.castView(view, R.id.tv_control_wrong, "field 'tvControlWrong'", CheckBox.class);
    tvControlWrongView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession. Both checkboxes
    // forward to the same target.onClick, so that method has to tell them apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(3863);
        target.onClick(p0);
        AppMethodBeat.o(3863);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_control_note, "field 'tvControlNote' and method 'onClick'");
    target.tvControlNote = Utils.castView(view, R.id.tv_control_note, "field 'tvControlNote'", CheckBox.class);
    tvControlNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(3986);
        target.onClick(p0);
        AppMethodBeat.o(3986);
      }
    });
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, com.xh.common.R.id.refreshFrameLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.contentView = Utils.findRequiredViewAsType(source, com.xh.common.R.id.contentView, "field 'contentView'", ListView.class);
    target.ivAnswerCard = Utils.findRequiredViewAsType(source, R.id.iv_answer_card, "field 'ivAnswerCard'", ImageView.class);
    AppMethodBeat.o(3868);
  }

  /**
   * Clears target first, so a second call finds null and throws IllegalStateException. The exit
   * marker is written before the throw so the trace stays paired.
   */
  @Override
  public void unbind() {
    AppMethodBeat.i(3870);
    ExaminationQuestionListActivity target = this.target;
    if (target == null) {
      IllegalStateException localIllegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3870);
      throw localIllegalStateException;
    }
    this.target = null;

    // Nulling the activity's fields stops it holding views after unbind.
    target.brushLayoutTitle = null;
    target.leftImage = null;
    target.ivOpenNumber = null;
    target.tvControlWrong = null;
    target.tvControlNote = null;
    target.mSwipeRefreshLayout = null;
    target.contentView = null;
    target.ivAnswerCard = null;

    // The listeners are anonymous classes that capture target, so they are removed before the
    // stored view references are dropped.
    tvControlWrongView.setOnClickListener(null);
    tvControlWrongView = null;
    tvControlNoteView.setOnClickListener(null);
    tvControlNoteView = null;

    AppMethodBeat.o(3870);
  }
}
