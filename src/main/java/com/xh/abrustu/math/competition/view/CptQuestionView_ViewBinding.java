/*
 * Binds the two question child views of CptQuestionView by resource id, using ButterKnife's
 * required lookup, which throws if a view is missing or has the wrong type. The one-argument
 * constructor searches inside the target itself. unbind clears both fields and the target
 * reference, so a second unbind throws IllegalStateException.
 */
package com.xh.abrustu.math.competition.view;

import com.xh.abrustu.chinese.competition.view.CptEnglishQuestionView;
import com.xh.abrustu.chinese.competition.view.CptScienceQuestionView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrustu.math.R;

public class CptQuestionView_ViewBinding implements Unbinder {
    private CptQuestionView target;

    public CptQuestionView_ViewBinding(CptQuestionView target) {
        this(target, target);
    }

    public CptQuestionView_ViewBinding(CptQuestionView target, View source) {
        this.target = target;

        target.scienceQuestionView = Utils.findRequiredViewAsType(source, R.id.scienceQuestionView, "field 'scienceQuestionView'", CptScienceQuestionView.class);
        target.englishQuestionView = Utils.findRequiredViewAsType(source, R.id.englishQuestionView, "field 'englishQuestionView'", CptEnglishQuestionView.class);
     }

    @Override
    public void unbind() {
        CptQuestionView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scienceQuestionView = null;
        target.englishQuestionView = null;
     }
}
