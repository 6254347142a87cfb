/*
 * Binds rvHomeworkRange in the activity by id and type, and searches the window decor view when no
 * root is given. The field is set back to null on unbind.
 */
package com.xh.abrustu.chemistry.spelling.ui.impl;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrustu.math.R;

/**
 * @package : com.xh.abrustu.chemistry.spelling.ui.impl
 * @class : WordsHomeworkRangeActivity_ViewBinding
 */
public class WordsHomeworkRangeActivity_ViewBinding implements Unbinder {
    private WordsHomeworkRangeActivity target;

    @UiThread
    public WordsHomeworkRangeActivity_ViewBinding(WordsHomeworkRangeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WordsHomeworkRangeActivity_ViewBinding(WordsHomeworkRangeActivity target, View source) {
        this.target = target;

        target.rvHomeworkRange = Utils.findRequiredViewAsType(source, R.id.rv_homework_range, "field 'rvHomeworkRange'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        WordsHomeworkRangeActivity target = this.target;
        // unbind works once; target is cleared first, so a repeat call throws here and leaves the
        // activity's field null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvHomeworkRange = null;
    }
}
