/*
 * Wires CptEnglishQuestionView to its layout. The constructor looks up each required child by id,
 * stores it in the view's fields, and attaches click listeners that route the clear, delete and
 * sound buttons to onButtonClick. The clicked views are kept so that unbind can detach their
 * listeners and drop every reference. unbind may be called only once.
 */
package com.xh.abrustu.physics.competition.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.R;
import com.xh.abrustu.chinese.pk.view.PkAnswerView;

public class CptEnglishQuestionView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the binding as released.
   */
  private CptEnglishQuestionView target;

  /**
   * Kept only so that unbind can remove the listener set below.
   */
  private View clearImageView;

  private View deleteImageView;

  private View centerSoundImageView;

  public CptEnglishQuestionView_ViewBinding(CptEnglishQuestionView target) {
    // Uses the view itself as the root searched for its child views.
    this(target, target);
  }

  public CptEnglishQuestionView_ViewBinding(final CptEnglishQuestionView target, View source) {
    AppMethodBeat.i(3552);
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in its message.
    target.answerView = Utils.findRequiredViewAsType(source, R.id.answerView, "field 'answerView'", PkAnswerView.class);
    target.inputText = Utils.findRequiredViewAsType(source, R.id.inputText, "field 'inputText'", TextView.class);
    target.icon1 = Utils.findRequiredViewAsType(source, R.id.icon1, "field 'icon1'", ImageView.class);
    target.icon2 = Utils.findRequiredViewAsType(source, R.id.icon2, "field 'icon2'", ImageView.class);
    target.icon3 = Utils.findRequiredViewAsType(source, R.id.icon3, "field 'icon3'", ImageView.class);
    target.titleName = Utils.findRequiredViewAsType(source, com.xh.common.R.id.titleName, "field 'titleName'", TextView.class);
    target.cnDefinitionText = Utils.findRequiredViewAsType(source, R.id.cnDefinitionText, "field 'cnDefinitionText'", TextView.class);
    target.answerInfoText = Utils.findRequiredViewAsType(source, R.id.answerInfoText, "field 'answerInfoText'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.clearImage, "method 'onButtonClick'");
    clearImageView = view;
    // DebouncingOnClickListener drops clicks arriving in quick succession, so a double tap does
    // not run onButtonClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(3526);
        target.onButtonClick(clicked);
        AppMethodBeat.o(3526);
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteImage, "method 'onButtonClick'");
    deleteImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(3531);
        target.onButtonClick(clicked);
        AppMethodBeat.o(3531);
      }
    });
    view = Utils.findRequiredView(source, R.id.centerSoundImage, "method 'onButtonClick'");
    centerSoundImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        AppMethodBeat.i(3547);
        target.onButtonClick(clicked);
        AppMethodBeat.o(3547);
      }
    });
    AppMethodBeat.o(3552);
  }

  @Override
  public void unbind() {
    AppMethodBeat.i(3553);
    CptEnglishQuestionView target = this.target;
    // A second unbind call throws IllegalStateException instead of repeating the cleanup.
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      AppMethodBeat.o(3553);
      throw e;
    }
    this.target = null;

    target.answerView = null;
    target.inputText = null;
    target.icon1 = null;
    target.icon2 = null;
    target.icon3 = null;
    target.titleName = null;
    target.cnDefinitionText = null;
    target.answerInfoText = null;

    // Each listener is removed before the reference is dropped, so the buttons no longer hold a
    // listener that points back at target.
    clearImageView.setOnClickListener(null);
    clearImageView = null;
    deleteImageView.setOnClickListener(null);
    deleteImageView = null;
    centerSoundImageView.setOnClickListener(null);
    centerSoundImageView = null;
    AppMethodBeat.o(3553);
  }
}
