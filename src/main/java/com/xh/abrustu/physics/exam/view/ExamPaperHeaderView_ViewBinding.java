/*
 * Wires ExamPaperHeaderView to its inflated layout. The constructor looks up every annotated child
 * view by id and assigns it to the target's fields. It attaches debouncing click listeners that
 * forward taps on the bat image, the exam detail text and the error-count area to the target's
 * onClick. unbind, allowed only once, nulls all those fields and removes the three listeners. A
 * missing or wrongly typed view makes binding throw at construction.
 */
package com.xh.abrustu.physics.exam.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;

public class ExamPaperHeaderView_ViewBinding implements Unbinder {
  private ExamPaperHeaderView target;

  /**
   * These hold only the three clickable views, so that unbind can detach their listeners.
   */
  private View view12e8;
  private View view1ee5;
  private View view12ea;

  public ExamPaperHeaderView_ViewBinding(ExamPaperHeaderView target) {
    // The header view itself is the search root for all child lookups.
    this(target, target);
  }

  public ExamPaperHeaderView_ViewBinding(final ExamPaperHeaderView target, View source) {
    AppMethodBeat.i(4095);
    this.target = target;

    View view;
    // Each typed lookup both requires the id to exist and checks that the found view is of the
    // given class.
    target.scoreImages = Utils.findRequiredViewAsType(source, R.id.scoreImages, "field 'scoreImages'", ViewGroup.class);
    target.examNameText = Utils.findRequiredViewAsType(source, R.id.examNameText, "field 'examNameText'", TextView.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.timeText, "field 'timeText'", TextView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    // The second rank text is looked up through a different R class than most other views here.
    target.text2 = Utils.findRequiredViewAsType(source, com.R.id.text2, "field 'text2'", TextView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
    target.text4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'text4'", TextView.class);
    target.tv_error_count_name = Utils.findRequiredViewAsType(source, R.id.tv_error_count_name, "field 'tv_error_count_name'", TextView.class);
    target.iv_error_count_name = Utils.findRequiredViewAsType(source, R.id.iv_error_count_name, "field 'iv_error_count_name'", ImageView.class);
    target.text5 = Utils.findRequiredViewAsType(source, R.id.text5, "field 'text5'", TextView.class);
    target.text6 = Utils.findRequiredViewAsType(source, R.id.text6, "field 'text6'", TextView.class);
    target.gongGuIcon = Utils.findRequiredViewAsType(source, R.id.gongGuIcon, "field 'gongGuIcon'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, com.xh.common.R.id.titleText, "field 'titleText'", TextView.class);
    // The bat image is both a field and a click source, so it is found once, cast and then given a
    // listener.
    view = Utils.findRequiredView(source, R.id.batImage, "field 'batImage' and method 'onClick'");
    target.batImage = Utils.castView(view, R.id.batImage, "field 'batImage'", ImageView.class);
    view12e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(4085);
        target.onClick(p0);
        AppMethodBeat.o(4085);

      }
    });
    // The title layout is bound as a plain View with no cast, since the field is declared as View.
    target.titleLayout = Utils.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'");
    // The detail text and the error-count area are bound only for clicks and are not stored in the
    // target.
    view = Utils.findRequiredView(source, R.id.examDetailText, "method 'onClick'");
    view1ee5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(4087);
        target.onClick(p0);
        AppMethodBeat.o(4087);

      }
    });
    view = Utils.findRequiredView(source, R.id.v_tv_error_count, "method 'onClick'");
    view12ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        AppMethodBeat.i(4088);
        target.onClick(p0);
        AppMethodBeat.o(4088);

      }
    });
    AppMethodBeat.o(4095);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(4096);
    ExamPaperHeaderView target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) {
      IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(4096);

      throw illegalStateException;
    }
    this.target = null;

    // Every field the constructor assigned is nulled so the view no longer holds its children
    // through these bindings.
    target.scoreImages = null;
    target.examNameText = null;
    target.timeText = null;
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.text4 = null;
    target.tv_error_count_name = null;
    target.iv_error_count_name = null;
    target.text5 = null;
    target.text6 = null;
    target.gongGuIcon = null;
    target.titleText = null;
    target.batImage = null;
    target.titleLayout = null;

    // Removing the listeners stops later taps from calling onClick on the unbound view.
    view12e8.setOnClickListener(null);
    view12e8 = null;
    view1ee5.setOnClickListener(null);
    view1ee5 = null;
    view12ea.setOnClickListener(null);
    view12ea = null;
    AppMethodBeat.o(4096);

  }
}
