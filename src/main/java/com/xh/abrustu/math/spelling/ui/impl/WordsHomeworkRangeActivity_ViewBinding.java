/*
 * Links WordsHomeworkRangeActivity's rvHomeworkRange field to the RecyclerView in its layout and
 * clears the field on unbind.
 */
package com.xh.abrustu.math.spelling.ui.impl;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.abrustu.math.R;

public class WordsHomeworkRangeActivity_ViewBinding implements Unbinder {
    private WordsHomeworkRangeActivity target;

    @UiThread
    public WordsHomeworkRangeActivity_ViewBinding(WordsHomeworkRangeActivity target) {
        // Uses the window's decor view as the search root, which covers the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WordsHomeworkRangeActivity_ViewBinding(WordsHomeworkRangeActivity target, View source) {
        this.target = target;

        // Fails at once if rv_homework_range is missing or is not a RecyclerView, so a successful
        // bind never leaves this field null.
        target.rvHomeworkRange = Utils.findRequiredViewAsType(source, R.id.rv_homework_range, "field 'rvHomeworkRange'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WordsHomeworkRangeActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second unbind throws "Bindings already cleared." instead of running
        // twice.
        this.target = null;

        target.rvHomeworkRange = null;
    }
}
